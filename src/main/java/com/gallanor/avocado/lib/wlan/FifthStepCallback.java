/*
 * Fifth link of the write chain. If the previous write succeeded, it writes fifthStepData and
 * hands the result to SixthStepCallback. A failure ends the chain with onSendInfo(false).
 */
package com.gallanor.avocado.lib.wlan;

public class FifthStepCallback implements BleAuthController.WriteResultCallback {
    public final FourthStepCallback chain;

    public FifthStepCallback(FourthStepCallback chain) {
        this.chain = chain;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // The controller sits four links back, in the FirstStepCallback that started the
            // chain.
            BleAuthController connector = chain.chain.chain.chain.connector;
            BleAuthController.writeData(connector, BleAuthController.fifthStepData(connector), new SixthStepCallback(this));
        } else {
            BleAuthController.getListener(chain.chain.chain.chain.connector).onSendInfo(false);
        }
    }
}
