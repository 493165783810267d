/*
 * Timeout guard posted 5000 ms after the last write. If no notification has marked the send
 * finished by then, it sets the flag itself and reports onSendInfo(false) to the listener.
 */
package com.gallanor.avocado.lib.wlan;

public class SendTimeoutCheckTask implements Runnable {
    public final SendDataCallback sendStep;

    public SendTimeoutCheckTask(SendDataCallback sendStep) {
        this.sendStep = sendStep;
    }

    @Override
    public void run() {
        if (!BleAuthController.isSendFinished(sendStep.chain.chain.chain.chain.chain.chain.chain.connector)) {
            BleAuthController.setSendFinished(sendStep.chain.chain.chain.chain.chain.chain.chain.connector, true);
            BleAuthController.getListener(sendStep.chain.chain.chain.chain.chain.chain.chain.connector).onSendInfo(false);
        }
    }
}
