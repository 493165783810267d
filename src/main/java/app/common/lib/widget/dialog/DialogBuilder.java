/*
 * Builder only hands the context to the support library's AlertDialog.Builder, so dialogs made
 * with it behave exactly as that builder's do.
 */
package app.common.lib.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's title/message/two-button dialogs.
 */
public class DialogBuilder {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
