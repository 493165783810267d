/*
 * Sixth link of the write chain. When the fifth write succeeds it writes sixthStepData and chains
 * SeventhStepCallback. Otherwise it reports onSendInfo(false) and stops the sequence.
 */
package com.gallanor.avocado.lib.wlan;

public class SixthStepCallback implements BleAuthController.WriteResultCallback {
    public final FifthStepCallback chain;

    public SixthStepCallback(FifthStepCallback chain) {
        this.chain = chain;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // Five links back lead to the FirstStepCallback, which holds the controller.
            BleAuthController connector = chain.chain.chain.chain.chain.connector;
            BleAuthController.writeData(connector, BleAuthController.sixthStepData(connector), new SeventhStepCallback(this));
        } else {
            BleAuthController.getListener(chain.chain.chain.chain.chain.connector).onSendInfo(false);
        }
    }
}
