/*
 * Top-level editing menu. It inflates the main-menu layout and wires its five buttons to host
 * actions: pick an image, switch the bottom pager to page 1 or 5, reset the user panel, and print.
 * It releases the view references when its view is destroyed.
 */
package photo.editor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.greenmnky.alralin.R;

public class MainMenuFragment extends EditBaseFragment {
    public static final String TAG = "e.q.c.d.a.d.m";
    public static final int DEFAULT_TAB = 0;
    public View loadButton;
    public ImageView clearButton;
    public View rootView;
    public ImageView saveButton;
    public View stickersButton;
    public View textButton;


    /**
     * No-op, unlike the other panels, which change zoomState or view visibility here.
     */
    @Override
    public void returnToMain() {
    }

    @Override
    public void activatePanel() {
    }

    private void loadImage() {
        // The activity field is set in the base onActivityCreated. These handlers only run from
        // buttons wired after that call.
        this.activity.pickImage();
    }

    private void openStickers() {
        this.activity.switchPage(1);
    }

    private void openTextEditor() {
        this.activity.switchPage(5);
    }

    private void clearImage() {
        this.activity.resetUserPanel();
    }

    private void saveDefault(){
        this.activity.startPrint(0);
    }

    private void saveAlternate(){
        this.activity.startPrint(1);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // super must run first so the activity field is non-null before any listener can fire.
        super.onActivityCreated(bundle);
        // rootView comes from onCreateView, which runs before onActivityCreated.
        this.loadButton = this.rootView.findViewById(R.id.btn_loadBit);
        this.stickersButton = this.rootView.findViewById(R.id.btn_stickers);
        this.textButton = this.rootView.findViewById(R.id.btn_text);
        this.clearButton = (ImageView) this.rootView.findViewById(R.id.tv_clear);
        this.saveButton = (ImageView) this.rootView.findViewById(R.id.save_btn);
        this.loadButton.setOnClickListener(view -> loadImage());
        this.stickersButton.setOnClickListener(view -> openStickers());
        this.textButton.setOnClickListener(view -> openTextEditor());
        this.clearButton.setOnClickListener(view -> clearImage());
        this.saveButton.setOnClickListener(view -> {
            // The print type code at the activity's printTypeIndex chooses the mode. "3" calls
            // startPrint(1); any other code calls startPrint(0).
            if (this.activity.printTypeCodes.get(this.activity.printTypeIndex).equals("3")){
                saveAlternate();
            }else{
                saveDefault();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so layout params of the XML root are not resolved against a
        // container.
        this.rootView = layoutInflater.inflate(R.layout.fragment_edit_image_main_menu, null);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops view references so the fragment does not hold the destroyed hierarchy.
        // onCreateView and onActivityCreated set them again.
        this.rootView = null;
        this.loadButton = null;
        this.stickersButton = null;
        this.textButton = null;
        this.clearButton = null;
        this.saveButton = null;
        super.onDestroyView();
    }
}
