/*
 * A Runnable posted by BleWriteCallback that calls BleAuthController.continueWrite on that
 * callback's controller when the handler runs it.
 */
package com.gallanor.avocado.lib.wlan;

public class ContinueWriteTask implements Runnable {
    public final BleWriteCallback owner;

    public ContinueWriteTask(BleWriteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BleAuthController.continueWrite(owner.connector);
    }
}
