/*
 * Runnable that, when enabled, reads the stored PGHEAD value. If that value contains "CUTA", it
 * shows a yes/no alert on the home fragment, and choosing yes opens the hardware settings screen.
 */
package app.fragment.callback;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.fragment.HomeFragment;

import app.base.common.util.PrefsHelper;
import app.common.lib.widget.dialog.DialogBuilder;

public class HomeFirmwareCheckTask implements Runnable {
    public final HomeFragment fragment;
    public final boolean checkEnabled;

    public HomeFirmwareCheckTask(HomeFragment fragment, boolean checkEnabled) {
        this.fragment = fragment;
        this.checkEnabled = checkEnabled;
    }

    @Override
    public void run() {
        String pgHead = PrefsHelper.getString("PGHEAD");
        // When checkEnabled is false, nothing is shown, whatever value is stored.
        if (checkEnabled && pgHead.contains("CUTA")) {
            new DialogBuilder.Builder(fragment.getContext())
                    .setTitle(fragment.getString(R.string.alerts))
                    .setMessage(fragment.getString(R.string.log_firmware_error))
                    .setPositiveButton(fragment.getString(R.string.yes), (dialog, which) -> {
                        // Yes navigates first and then closes the dialog; no only closes it.
                        fragment.navigateTo("/app/setting/hard");
                        dialog.dismiss();
                    })
                    .setNegativeButton(fragment.getString(R.string.no), (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }
}
