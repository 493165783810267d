/*
 * Acts on the values it is given. 0 starts network discovery with the dialog's discover callback.
 * 1 stops discovery if the dialog is still searching and then disposes the dialog's search. Any
 * other value does nothing.
 */
package app.print.dialog;

import com.gallanor.avocado.lib.AvocadoManager;

import io.reactivex.functions.Consumer;

public class WlanDiscoverTask implements Consumer<Long> {

    final DeviceSearchDialog dialog;

    public WlanDiscoverTask(DeviceSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Long l) {
        if (l == 0) {
            AvocadoManager.getInstance().startWlanDiscover(DeviceSearchDialog.getDiscoverCallback(dialog));
        }
        if (l == 1) {
            if (DeviceSearchDialog.isSearching(dialog)) {
                DeviceSearchDialog.setSearching(dialog, false);
                try {
                    AvocadoManager.getInstance().stopWlanDiscover();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DeviceSearchDialog.disposeSearchOf(dialog);
        }
    }
}
