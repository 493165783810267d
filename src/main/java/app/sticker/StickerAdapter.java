/*
 * Shows sticker images from the app's assets in a RecyclerView. loadStickers lists one asset
 * folder, builds a path for each entry and refreshes the list. Each bind decodes its asset into a
 * bitmap and tags the image view with the path. A shared click listener then passes that tag to
 * the host fragment's addStickerFromAsset.
 */
package app.sticker;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.greenmnky.alralin.R;

import photo.editor.ui.StickerFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public StickerFragment host;

    public StickerClickListener clickListener = new StickerClickListener();
    public List<String> stickerPaths = new ArrayList<>();

    public StickerAdapter(StickerFragment host) {
        this.host = host;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return stickerPaths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerHolder stickerHolder = ((StickerHolder) holder);
        String imgPath = stickerPaths.get(position);

        InputStream openStream;
        Bitmap bitmap;
        try {
            // The full asset is decoded on every bind, with no caching or scaling. On an
            // IOException the trace is printed and a recycled view keeps the bitmap from its
            // previous bind.
            openStream = host.getActivity().getResources().getAssets().open("" + imgPath);
            if (openStream != null) {
                bitmap = BitmapFactory.decodeStream(openStream);
                stickerHolder.image.setImageBitmap(bitmap);
                openStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The tag is set even when loading failed, so a click still sends the path.
        stickerHolder.image.setTag(imgPath);
        stickerHolder.image.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new StickerHolder(layoutInflater.inflate(R.layout.view_sticker_item, parent,false));
    }

    /**
     * 装载贴纸
     * @param pathPrefix 贴纸路径
     */
    public void loadStickers(String pathPrefix) {

        // Clearing comes first, so a failed listing leaves an empty list, which
        // notifyDataSetChanged still shows.
        stickerPaths.clear();

        AssetManager am = host.getActivity().getAssets();

        String imgPath;
        try {
            // list returns entry names relative to pathPrefix, so a prefix "stickers" and an entry
            // "a.png" give "stickers/a.png", the path form open() takes.
            String[] files = am.list(pathPrefix);
            for (String s : files) {
                imgPath = pathPrefix + File.separator + s;
                stickerPaths.add(imgPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * 贴纸点击事件
     */
    private final class StickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder carries the asset path, so one listener serves every
            // row.
            String stickerPath = (String) v.getTag();

            host.addStickerFromAsset(stickerPath);
        }
    }

    public class StickerHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public StickerHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.img);
        }
    }

}
