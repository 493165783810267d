/*
 * Second link of the write chain. After the first step's write succeeds, it writes secondStepData
 * with ThirdStepCallback as the next link. A failed write reports onSendInfo(false) and nothing
 * further is written.
 */
package com.gallanor.avocado.lib.wlan;

public class SecondStepCallback implements BleAuthController.WriteResultCallback {
    public final FirstStepCallback chain;

    public SecondStepCallback(FirstStepCallback chain) {
        this.chain = chain;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            BleAuthController connector = chain.connector;
            BleAuthController.writeData(connector, BleAuthController.secondStepData(connector), new ThirdStepCallback(this));
        } else {
            BleAuthController.getListener(chain.connector).onSendInfo(false);
        }
    }
}
