/*
 * Seventh link of the write chain. After a successful sixth write it writes seventhStepData and
 * hands completion to SendDataCallback, which closes the sequence. A failure reports
 * onSendInfo(false).
 */
package com.gallanor.avocado.lib.wlan;

public class SeventhStepCallback implements BleAuthController.WriteResultCallback {
    public final SixthStepCallback chain;

    public SeventhStepCallback(SixthStepCallback chain) {
        this.chain = chain;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // Six links back lead to the FirstStepCallback, which holds the controller.
            BleAuthController connector = chain.chain.chain.chain.chain.chain.connector;
            BleAuthController.writeData(connector, BleAuthController.seventhStepData(connector), new SendDataCallback(this));
        } else {
            BleAuthController.getListener(chain.chain.chain.chain.chain.chain.connector).onSendInfo(false);
        }
    }
}
