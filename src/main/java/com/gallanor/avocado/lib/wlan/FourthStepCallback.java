/*
 * Fourth link of the write chain. After a successful third write it writes fourthStepData and
 * chains FifthStepCallback. A failure reports onSendInfo(false) and stops.
 */
package com.gallanor.avocado.lib.wlan;

public class FourthStepCallback implements BleAuthController.WriteResultCallback {
    public final ThirdStepCallback chain;

    public FourthStepCallback(ThirdStepCallback chain) {
        this.chain = chain;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // Three links back lead to the FirstStepCallback, which holds the controller.
            BleAuthController connector = chain.chain.chain.connector;
            BleAuthController.writeData(connector, BleAuthController.fourthStepData(connector), new FifthStepCallback(this));
        } else {
            BleAuthController.getListener(chain.chain.chain.connector).onSendInfo(false);
        }
    }
}
