/*
 * Final link of the write chain, run when the seventh write finishes. On success it reports
 * onSendInfo(true) at once and posts a SendTimeoutCheckTask for 5000 ms. If the device's
 * confirmation notification never arrives, the listener still hears a failure.
 */
package com.gallanor.avocado.lib.wlan;

public class SendDataCallback implements BleAuthController.WriteResultCallback {
    public final SeventhStepCallback chain;

    public SendDataCallback(SeventhStepCallback chain) {
        this.chain = chain;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            com.orhanobut.logger.Logger.d("发送数据结束", new Object[0]);
            // True here means only that every write completed. The device's own verdict arrives
            // through BleNotifyCallback.onCharacteristicChanged.
            BleAuthController.getListener(chain.chain.chain.chain.chain.chain.chain.connector).onSendInfo(true);

            // 异常情况，Notify没有返回，取消等待
            BleAuthController.getHandler(chain.chain.chain.chain.chain.chain.chain.connector)
                    .postDelayed(new SendTimeoutCheckTask(this), 5000);
        } else {
            BleAuthController.getListener(chain.chain.chain.chain.chain.chain.chain.connector).onSendInfo(false);
        }
    }
}
