/*
 * Third link of the write chain. After a successful second write it writes thirdStepData and
 * passes FourthStepCallback as the next link. A failure reports onSendInfo(false) and ends it.
 */
package com.gallanor.avocado.lib.wlan;

public class ThirdStepCallback implements BleAuthController.WriteResultCallback {
    public final SecondStepCallback chain;

    public ThirdStepCallback(SecondStepCallback chain) {
        this.chain = chain;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            BleAuthController connector = chain.chain.connector;
            BleAuthController.writeData(connector, BleAuthController.thirdStepData(connector), new FourthStepCallback(this));
        } else {
            BleAuthController.getListener(chain.chain.connector).onSendInfo(false);
        }
    }
}
