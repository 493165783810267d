/*
 * Sends requests to the printer over the WLAN connection kept by WlanConnector, and, as that
 * connector's listener, receives the replies. An EncryptedJsonRequest goes out as one frame, and
 * the calling thread blocks until handleResponse stores a reply under the same JSON id or the
 * timeout passes. A SendFileRequest streams a file in fixed-size packets without waiting for
 * replies. The two sides meet through waitingLocks and responses, both keyed by request id. Every
 * frame takes its sequence number from one static counter.
 */
package com.gallanor.avocado.lib.wlan;

import android.text.format.DateFormat;

import com.gallanor.avocado.lib.crypto.Rc4Cipher;
import com.gallanor.laser.GallanorError;
import com.gallanor.laser.Request;
import com.gallanor.laser.config.PrinterConfig;
import com.gallanor.laser.frame.Frame;
import com.gallanor.laser.frame.sequence.ByteUtils;
import com.gallanor.laser.net.PayloadResponse;
import com.gallanor.laser.net.Transport;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WlanRequestHandler implements Transport, ResponseListener {

    /**
     * Maps a request id to the object its sender waits on. handleResponse stores a reply only for
     * ids present here.
     */
    public HashMap<Integer, Object> waitingLocks = new LinkedHashMap<>();

    /**
     * Upper bound, in milliseconds, on how long sendAndAwaitReply waits. It is also the cut-off
     * for accepting a reply.
     */
    public static int RESPONSE_TIMEOUT_MS = 5000;

    /**
     * Raw reply frames keyed by request id. handleResponse writes them, and the waiting sender
     * removes them.
     */
    public HashMap<Integer, byte[]> responses = new LinkedHashMap<>();

    /**
     * Bytes of file data per print packet. For example, a 2000-byte file is sent as ceil(2000/892)
     * = 3 packets of 892, 892 and 216 bytes.
     */
    public int packetSize = 892;
    public byte[] lastBuffer;
    public static Object LOCK = new Object();

    /**
     * Static, so it is shared by every instance. Each frame sent by either path takes the current
     * value and then increments it.
     */
    public static int sequenceNumber = 0;
    /**
     * Registers this handler with the WlanConnector singleton, so the connector can hand received
     * frames to handleResponse.
     */
    public WlanRequestHandler() {
        WlanConnector.getInstance().setListener(this);
    }

    /**
     * Sends one JSON request and blocks until its reply arrives or the wait times out. The payload
     * is run through an Rc4Cipher keyed from WlanRequestManager.lastPath, wrapped in a Frame and
     * sent. The reply is matched by the id from getRequestId. perform routes only
     * EncryptedJsonRequest here, so the cast below holds.
     */
    private PayloadResponse sendAndAwaitReply(Request<?> request) throws GallanorError {
        lastBuffer = null;
        // Only the payload is set on this PrinterConfig, so the header fields below take whatever
        // values a new instance holds.
        PrinterConfig packageBuilder = new PrinterConfig();
        byte[] body = request.getPayload();
        Rc4Cipher rc4Cipher = new Rc4Cipher();
        rc4Cipher.initKeyFromString(WlanRequestManager.lastPath);
        byte[] enctyptBody = rc4Cipher.decrypt(body);
        packageBuilder.setData(enctyptBody);
        Logger.d((Object) ("packageBuilder.getBuff().length = " + packageBuilder.getData().length));

        // Session id and both params are 0 and no ack is requested, unlike the print packets.
        byte[] sendBytes = new Frame.Builder()
                .setSender((byte) packageBuilder.getBrightness())
                .setReceiver(packageBuilder.getMode())
                .setCommand(packageBuilder.getDensity())
                .setSubcommand(packageBuilder.getPaperType())
                .setStatus(packageBuilder.getQuality())
                .setSessionId(0)
                .setSequenceNo(sequenceNumber++)
                .setParamA(0)
                .setParamB(0)
                .setAckRequired(false)
                .setEncryptionMode(packageBuilder.getCopies())
                .setPayload(packageBuilder.getData())
                .build();
        int currentID = ((EncryptedJsonRequest) request).getRequestId();
        Logger.d("设置当前id currentID = " + currentID);

        // 每个请求一个等待对象，handleResponse 收到对应 id 的回复后唤醒
        // The waiter is registered before the send, so a reply that comes at once is kept.
        Object requestLock = new Object();
        waitingLocks.put(currentID, requestLock);
        WlanConnector.getInstance().sendData(sendBytes);
        long start = System.currentTimeMillis();
        try {
            synchronized (requestLock) {
                Logger.d((Object) ("等待回复 currentID = " + currentID + " start = " + DateFormat.format("hh:mm:ss", start)));
                // Checking responses while holding the lock covers a reply stored between the send
                // and this point; without that check, the wait would sit out the full timeout. The
                // wait may also end early, so the checks below decide the outcome.
                if (!responses.containsKey(currentID)) requestLock.wait(RESPONSE_TIMEOUT_MS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new GallanorError(e.toString());
        }
        Logger.d((Object) ("收到 currentID = " + currentID + "的回复或时间已超时"));
        // Once the id is deregistered, any reply arriving later is dropped by handleResponse
        // instead of being left in responses.
        waitingLocks.remove(currentID);
        long end = System.currentTimeMillis();
        CharSequence startTimeStr = DateFormat.format("hh:mm:ss", start);
        CharSequence endTimeStr = DateFormat.format("hh:mm:ss", end);
        long timeInterval = end - start;
        boolean containsKey = responses.containsKey(currentID);
        Logger.d((Object) ("startTimeStr = " + startTimeStr + " endTimeStr = " + endTimeStr
                + " timeSoFar = " + timeInterval + " hasResult = " + containsKey));
        // The entry is read and removed whatever the outcome, so a stored reply never outlives its
        // request.
        byte[] bytes = responses.get(currentID);
        responses.remove(currentID);
        // Both conditions must hold, so a reply stored but measured at 5003 ms is still rejected
        // as a timeout. The response wraps the whole raw frame as received, not the decoded body.
        if (timeInterval < RESPONSE_TIMEOUT_MS && containsKey) {
            return new PayloadResponse(bytes);
        } else {
            throw new GallanorError("获取信息超时");
        }
    }

    /**
     * Streams the file named by a SendFileRequest to the printer in packets of up to packetSize
     * bytes, reporting progress after each one. It returns a one-byte payload: 0x01 once every
     * packet was sent, or 0x02 as soon as a send fails. Any exception, such as a missing file,
     * becomes a GallanorError.
     */
    private PayloadResponse sendPrintJob(Request<?> request) throws GallanorError {
        Logger.d("handlePrintJobRequest", new Object[0]);
        SendFileRequest sendFileRequest = (SendFileRequest) request;
        ProgressListener listener = sendFileRequest.getProgressListener();
        PrinterConfig packageBuilder;
        String path = sendFileRequest.getPath();

        try {
            // Progress is reported as 0 before the file is even opened.
            listener.onProgressChange(true, 0, null);
            FileInputStream fis = new FileInputStream(path);
            File file = new File(path);
            long totalBytes = file.length();
            // Packets are counted from the file length before any reading. An empty file gives 0
            // packets, so the loop never runs and the method returns 0x01.
            int totalPacageCount = (int) Math.ceil(totalBytes * 1.0 / packetSize);
            Logger.d("totalBytes = " + totalBytes + " totalPacageCount = " + totalPacageCount, new Object[0]);
            int packageNumberIndex = 1;

            byte[] buff = new byte[packetSize];
            int len = fis.read(buff);
            Rc4Cipher rc4Cipher = new Rc4Cipher();
            rc4Cipher.initKeyFromString(WlanRequestManager.lastPath);
            // read returns -1 at end of file, which ends the loop.
            while (len > 0) {
                Logger.d((Object) ("开始发送第" + packageNumberIndex + "包 " + "总包数 = " + totalPacageCount));
                packageBuilder = new PrinterConfig();

                // The request's timeout is carried in the lastError field and sent ahead of the
                // data in every packet body.
                packageBuilder.setLastError(sendFileRequest.getTimeout());
                packageBuilder.setDuplex(true);
                // Fixed values that feed the command, subcommand and status fields of the frame
                // built below.
                packageBuilder.setDensity( (byte)0b00000010);
                packageBuilder.setPaperType((byte) 0b00000110);
                packageBuilder.setQuality((byte) 0b00000010);

                // A short final chunk is copied out, so bytes left in buff from the previous read
                // are not sent.
                if (len < packetSize) {
                    byte[] availablebuff = new byte[len];
                    System.arraycopy(buff, 0, availablebuff, 0, len);
                    packageBuilder.setData(availablebuff);
                } else {
                    packageBuilder.setData(buff);
                }
                byte[] dataBytes = packageBuilder.getData();
                byte[] lastError = ByteUtils.toBytes((long) packageBuilder.getLastError());
                // Body layout: 4 bytes reserved for the lastError value, then the chunk. An
                // 892-byte chunk gives an 896-byte body before the cipher.
                byte[] finalBuff = new byte[4 + dataBytes.length];
                int dataIndex = 0;
                System.arraycopy(lastError, 0, finalBuff, dataIndex, lastError.length);
                System.arraycopy(dataBytes, 0, finalBuff, dataIndex += lastError.length, dataBytes.length);
                // A new cipher is keyed for each packet, so no cipher state carries over from one
                // packet to the next.
                Rc4Cipher rc4Cipher1 = new Rc4Cipher();
                rc4Cipher1.initKeyFromString(WlanRequestManager.lastPath);
                byte[] encrypt = rc4Cipher1.decrypt(finalBuff);
                Logger.d((Object) ("packageBuilder.getBuff().length = " + packageBuilder.getData().length));

                // paramA carries the total packet count and paramB the 1-based index of this
                // packet, and each packet asks for an ack. In the 3-packet example, packets go out
                // as 3/1, 3/2 and 3/3.
                byte[] sendBytes = new Frame.Builder()
                        .setSender((byte) packageBuilder.getBrightness())
                        .setReceiver(packageBuilder.getMode())
                        .setCommand(packageBuilder.getDensity())
                        .setSubcommand(packageBuilder.getPaperType())
                        .setStatus(packageBuilder.getQuality())
                        .setSessionId(0)
                        .setSequenceNo(sequenceNumber++)
                        .setParamA(totalPacageCount)
                        .setParamB(packageNumberIndex)
                        .setAckRequired(true)
                        .setEncryptionMode(packageBuilder.getCopies())
                        .setPayload(encrypt)
                        .build();
                // The loop waits for no ack or reply. It only checks that the connector accepted
                // the bytes.
                boolean success = WlanConnector.getInstance().sendData(sendBytes);
                if(!success){
                    fis.close();
                    return new PayloadResponse(new byte[]{0x02});
                }
                // Progress is a whole percentage. After packet 2 of 3, 2 * 100 / 3 = 66.67, which
                // truncates to 66.
                listener.onProgressChange(true, (int) (packageNumberIndex * 100.0f / totalPacageCount), null);
                packageNumberIndex++;
                len = fis.read(buff);
            }
            fis.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Read errors and any runtime exception in the loop are wrapped in a GallanorError.
            throw new GallanorError(e);

        }
        return new PayloadResponse(new byte[]{0x01});
    }

    @Override
    public PayloadResponse perform(Request<?> request) throws GallanorError {
        // Dispatches on the request's runtime type. Any other request type yields null rather than
        // an error.
        if (request instanceof EncryptedJsonRequest) {
            return sendAndAwaitReply(request);
        }else if (request instanceof SendFileRequest) {
            return sendPrintJob(request);
        }
        return null;
    }

    /**
     * Decodes an incoming frame and reads its JSON id. If a sender is waiting on that id, it
     * stores the raw frame and wakes that sender. Replies for ids nobody waits on, and bodies that
     * are not JSON or lack an integer id, are only logged and dropped.
     */
    @Override
    public void handleResponse(byte[] buff) {
        try {
            Frame receivedFrame = new Frame(buff,false,false);
            byte[] body = receivedFrame.getBody();
            Rc4Cipher rc4Cipher = new Rc4Cipher();
            rc4Cipher.initKeyFromString(WlanRequestManager.lastPath);
            byte[] decrypt = rc4Cipher.encrypt(body);
            String jsonString = new String(decrypt);
            JSONObject jsonObject = new JSONObject(jsonString);
            int id = jsonObject.getInt("id");
            Logger.d((Object) ("收到回复 id = " + id + " jsonString = " + jsonString));
            if (waitingLocks.containsKey(id)) {
                Object waitingObject = waitingLocks.get(id);
                // Storing and notifying under the waiter's lock pairs with the check-then-wait in
                // sendAndAwaitReply, so a reply cannot land between that check and the wait.
                synchronized (waitingObject) {
                    responses.put(id, buff);
                    waitingObject.notify();
                }
            }

        } catch (JSONException e) {
            Logger.d("handleJsonRequest() JSON解析错误", new Object[0]);
            e.printStackTrace();
        }
    }

}
