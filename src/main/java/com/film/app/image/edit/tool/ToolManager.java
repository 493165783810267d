/*
 * A single shared instance owns at most one adjustment dialog and one colour picker. showSettings
 * first releases any open pair, then binds six step buttons and a colour button that opens a
 * picker seeded from the activity's tint. The editor receives each change through EventBus.
 * release must be called when the editor closes so that neither window outlives it.
 */
package com.film.app.image.edit.tool;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.film.app.event.DeviceEvent;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import app.photo.film.editor.image.color.ColorPicker;

import org.greenrobot.eventbus.EventBus;

/**
 * The editor's adjustment panel (its settings button): small turns and moves of the selected
 * sticker, or of the picture when none is selected, and the preview colour, each posted to the
 * editor as a DeviceEvent.
 */
public class ToolManager {
    /**
     * The step for each tap is 1 for turns and 5 for moves, sent with a sign for its direction.
     */
    public static final int ROTATE_STEP = 1;
    public static final int MOVE_STEP = 5;
    private static final ToolManager INSTANCE = new ToolManager();

    private Dialog dialog;
    private ColorPicker colorPicker;

    public static ToolManager getInstance() {
        return INSTANCE;
    }

    public void showSettings(EditImageActivity activity) {
        release();
        dialog = new Dialog(activity);
        dialog.setTitle(R.string.editor_tools);
        dialog.setContentView(R.layout.dialog_image_tools);
        post(R.id.tool_rotate_left, "image_set_rotate", -ROTATE_STEP);
        post(R.id.tool_rotate_right, "image_set_rotate", ROTATE_STEP);
        post(R.id.tool_left, "image_set_h_move", -MOVE_STEP);
        post(R.id.tool_right, "image_set_h_move", MOVE_STEP);
        // Up posts a negative vertical step and down a positive one.
        post(R.id.tool_up, "image_set_v_move", -MOVE_STEP);
        post(R.id.tool_down, "image_set_v_move", MOVE_STEP);
        dialog.findViewById(R.id.tool_color).setOnClickListener(view -> {
            // A tint of 0 counts as unset and starts the picker at black; otherwise the tint's
            // red, green and blue channels seed the picker.
            int tint = activity.tintColor == 0 ? Color.BLACK : activity.tintColor;
            colorPicker = new ColorPicker(activity, Color.red(tint), Color.green(tint), Color.blue(tint));
            colorPicker.show();
            // Bound after show, this posts the picker's colour value itself, unlike the step
            // buttons, which post their value as a string.
            colorPicker.findViewById(R.id.okColorButton).setOnClickListener(ok -> {
                EventBus.getDefault().post(new DeviceEvent("image_set_color", colorPicker.getColor()));
                colorPicker.dismiss();
            });
        });
        dialog.show();
    }

    /**
     * Values are posted as decimal strings; for example, -5 is sent as "-5".
     */
    private void post(int buttonId, String method, int value) {
        dialog.findViewById(buttonId).setOnClickListener(view ->
                EventBus.getDefault().post(new DeviceEvent(method, String.valueOf(value))));
    }

    /** Closes the panel and its colour picker (the editor is going away). */
    public void release() {
        if (colorPicker != null) {
            colorPicker.dismiss();
            colorPicker = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
