/*
 * Panel offering two ways to add stickers. The local button switches the host pager to page 1, the
 * other button opens an external web page through an ACTION_VIEW intent, and back returns to page
 * 0. Entering sets the host's zoomState to 2, and returning resets it to 0.
 */
package photo.editor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.greenmnky.alralin.R;

public class SunshineFragment extends EditBaseFragment {
    public static final String TAG = "e.q.c.d.a.d.q";
    public static final int SUNSHINE_TAB = 6;
    public View addLocalButton;
    public View addUrlButton;
    public View backButton;
    public View rootView;

    private final class SunshineBackListener implements View.OnClickListener {
        public SunshineBackListener() {
        }

        /**
         * Ignores its argument. onActivityCreated passes null.
         */
        public SunshineBackListener(BackClickMarker backClickMarker) {
            this();
        }

        @Override
        public final void onClick(View view) {
            SunshineFragment.this.returnToMain();
        }
    }

    @Override
    public void returnToMain() {
        this.activity.zoomState = 0;
        this.activity.bottom_gallery.setCurrentItem(0);
    }

    @Override
    public void activatePanel() {
        // Mode 2 identifies this panel, distinct from 1 for stickers. No view visibility changes
        // here.
        this.activity.zoomState = 2;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.backButton = this.rootView.findViewById(R.id.back_to_type);
        this.addLocalButton = this.rootView.findViewById(R.id.add_local_sticker);
        this.addUrlButton = this.rootView.findViewById(R.id.add_url_sticker);
        // Page 1 is the same pager index MainMenuFragment uses for its sticker button.
        this.addLocalButton.setOnClickListener(view -> this.activity.switchPage(1));
        this.addUrlButton.setOnClickListener(view -> {
            Uri content_url = Uri.parse("https://www.sticker-site.example/pictureH5");
            // startActivity throws ActivityNotFoundException if no installed app handles the view
            // intent.
            startActivity(new Intent(Intent.ACTION_VIEW, content_url));
        });
        this.backButton.setOnClickListener(new SunshineBackListener(null));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = layoutInflater.inflate(R.layout.fragment_edit_sunshine, null);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.rootView = null;
        super.onDestroyView();
    }
}
