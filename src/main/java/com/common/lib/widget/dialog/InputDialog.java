/*
 * A Builder collects the title, label, hint, button texts and listeners, and create builds the
 * content views in code and wraps them in an AlertDialog. Values are read when create runs, so
 * setters called afterwards do not change a dialog already made. The positive click reads the
 * field's text at click time.
 */
package com.common.lib.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog asking for one hidden text (a password): a label and a field under the title. The
 * positive button hands the typed text to the input listener, then runs its own click listener.
 */
public class InputDialog {

    /**
     * Receives the field's text, which may be empty, when the positive button is pressed.
     */
    public interface OnInputListener {
        void onInput(String text);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String label;
        private String hint;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private OnInputListener inputListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnInputListener(OnInputListener listener) {
            this.inputListener = listener;
            return this;
        }

        public AlertDialog create() {
            // Converts 16 dp to pixels; for example, at density 2.0 the padding is 32 px. The
            // bottom padding stays 0.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(padding, padding, padding, 0);
            TextView labelView = new TextView(context);
            labelView.setText(label);
            content.addView(labelView);
            EditText input = new EditText(context);
            input.setHint(hint);
            input.setSingleLine(true);
            // Combining the text class with the password variation masks the characters as they
            // are typed.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            content.addView(input);
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(content)
                    .setPositiveButton(positiveText, (dialog, which) -> {
                        // Either listener may be unset, and each is checked, so a builder with
                        // only one of them still works.
                        if (inputListener != null) {
                            inputListener.onInput(input.getText().toString());
                        }
                        // Runs after onInput, so the positive listener can rely on any state the
                        // input listener set.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, which);
                        }
                    })
                    .setNegativeButton(negativeText, negativeListener)
                    .create();
        }
    }
}
