/*
 * A Runnable posted by BleVersionReadCallback that resumes the read sequence on that callback's
 * controller when the handler runs it.
 */
package com.gallanor.avocado.lib.wlan;

public class ContinueReadTask implements Runnable {
    public final BleVersionReadCallback owner;

    public ContinueReadTask(BleVersionReadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BleAuthController.continueRead(owner.connector);
    }
}
