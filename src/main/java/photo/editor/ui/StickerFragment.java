/*
 * Sticker panel of the editor. It inflates a layout with a horizontal RecyclerView, whose
 * StickerAdapter loads the "stickers" asset folder, plus a back button that returns to pager page
 * 0. An add button runs a camera permission check and then opens the PictureSelector gallery.
 * Stickers are drawn into the host's sticker_panel view, and addStickerFromAsset decodes an asset
 * bitmap into it. The host's zoomState is 1 while the panel is active and 0 after returning.
 */
package photo.editor.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.model.StickerBean;
import com.solravo.alralin_devia.imageeditlibrary.editimage.view.StickerView;

import app.sticker.StickerAdapter;

import com.luck.picture.lib.PictureSelector;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends EditBaseFragment {
    public static final String TAG = "e.q.c.d.a.d.o";
    public static final int DEFAULT_MODE = 1;
    public static final int MODE_LOCAL = 1;
    /**
     * Request code for the permission request in openPicker. Because requestPermissions is called
     * on the activity, the result goes to the host activity.
     */
    public static final int REQUEST_CAMERA = 2;
    /**
     * Asset folder name, listed by LoadStickersTask and handed to StickerAdapter.loadStickers.
     */
    public static final String STICKER_FOLDER = "stickers";
    public View addButton;
    public View backButton;
    public LoadStickersTask loadTask;
    public StickerAdapter stickerAdapter;
    public RecyclerView stickerList;
    public final List<StickerBean> stickers = new ArrayList();
    public StickerView stickerView;
    public View rootView;

    /**
     * Returns the live list rather than a copy, so callers see and can change the fragment's
     * contents.
     */
    public static List getStickerList(StickerFragment fragment) {
        return fragment.stickers;
    }

    /**
     * Back button handler. The one-argument constructor ignores its argument, and
     * onActivityCreated passes null.
     */
    private final class StickerBackListener implements View.OnClickListener {
        public StickerBackListener() {
        }

        public StickerBackListener(OpenPickerClickListener openPickerClickListener) {
            this();
        }

        @Override
        public final void onClick(View view) {
            StickerFragment.this.returnToMain();
        }
    }

    /**
     * Clears the sticker list and lists the asset folder on a worker thread. Its pre-execute,
     * post-execute and cancel hooks only call super.
     */
    private final class LoadStickersTask extends AsyncTask<Integer, Void, Void> {
        public LoadStickersTask() {
        }


        @Override
        public Void doInBackground(Integer... numArr) {
            StickerFragment.this.stickers.clear();
            AssetManager assets = StickerFragment.this.getActivity().getAssets();
            try {
                // AssetManager.list returns names relative to the folder, so a full path is
                // STICKER_FOLDER + "/" + name.
                for (String str : assets.list(StickerFragment.STICKER_FOLDER)) {
                }
            } catch (IOException e) {
                // A listing failure is printed, and the task still returns normally.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
        }
    }

    /**
     * Opens the asset at the given full path and decodes it. Returns null when opening fails, and
     * decodeStream also yields null for data it cannot decode.
     */
    private Bitmap loadBitmap(String fullAssetPath) {
        AssetManager assets = getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream open = assets.open(fullAssetPath);
            bitmap = BitmapFactory.decodeStream(open);
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void activatePanel() {
        // Mode 1 marks the sticker panel. returnToMain resets it to 0, and SunshineFragment uses
        // 2.
        this.activity.zoomState = 1;
        this.stickerView.setVisibility(View.VISIBLE);
    }

    private void reloadStickers() {
        // Cancels a running load before starting a new one, so the earlier task is interrupted
        // first.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new LoadStickersTask();
        // doInBackground does not read the Integer argument.
        this.loadTask.execute(new Integer[]{Integer.valueOf(1)});
    }

    /**
     * The adapter is created in onActivityCreated. Calling this earlier dereferences a null
     * stickerAdapter.
     */
    public void loadStickerFolder(String folder) {
        this.stickerAdapter.loadStickers(folder);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The host's sticker_panel, which TextEditFragment also uses, so stickers and text share
        // one view.
        this.stickerView = this.activity.sticker_panel;
        this.backButton = this.rootView.findViewById(R.id.back_to_type);
        this.addButton = this.rootView.findViewById(R.id.sticker_to_add);
        this.stickerList = (RecyclerView) this.rootView.findViewById(R.id.stickers_list);
        // Keeps up to 20 off-screen item views and cached drawings for the horizontal strip.
        this.stickerList.setItemViewCacheSize(20);
        this.stickerList.setDrawingCacheEnabled(true);
        this.stickerList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.stickerList.setLayoutManager(linearLayoutManager);
        this.stickerAdapter = new StickerAdapter(this);
        this.stickerList.setAdapter(this.stickerAdapter);
        this.backButton.setOnClickListener(new StickerBackListener(null));
        // The adapter starts loading the "stickers" asset folder as soon as the list is set up.
        this.stickerAdapter.loadStickers(STICKER_FOLDER);
        this.addButton.setOnClickListener(new OpenPickerClickListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = layoutInflater.inflate(R.layout.fragment_edit_image_sticker_type, null);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels a pending load so it does not keep running for a destroyed fragment.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // stickerView is kept because it belongs to the host activity, not to this fragment's
        // layout.
        this.rootView = null;
        this.stickerList = null;
        this.backButton = null;
        this.addButton = null;
        super.onDestroyView();
    }

    public void addStickerFromAsset(String fullAssetLocation) {
        // A null result from loadBitmap is passed to addBitmap unchanged.
        this.stickerView.addBitmap(loadBitmap(fullAssetLocation));
    }

    public StickerView getStickerView() {
        return this.stickerView;
    }

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void returnToMain() {
        // Resets zoomState, moves the bottom pager back to page 0 and keeps the sticker overlay
        // visible.
        this.activity.zoomState = 0;
        this.activity.bottom_gallery.setCurrentItem(0);
        this.stickerView.setVisibility(View.VISIBLE);
    }

    public void openPicker() {
        // Permission is judged by CAMERA alone. When it is missing, CAMERA and
        // READ_EXTERNAL_STORAGE are requested together, and the picker is not opened on this tap.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);
        } else {
            // Exactly one image, with a camera option and preview. Thumbnails are 160x160, and
            // compressed files go to the activity's save directory. Because the selector is
            // created on the activity, the result reaches the host activity under request code
            // 10000.
            PictureSelector.create(activity)
                    .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .isCamera(true)
                    .previewImage(true)
                    .imageFormat(".png")
                    .compress(true)
                    .synOrAsy(true)
                    .compressSavePath(activity.getSaveDirectory())
                    .glideOverride(160, 160)
                    .forResult(10000);
        }
    }
}
