package com.solravo.alralin_devia.util;

import com.blankj.utilcode.util.FileIOUtils;

import app.device.BluetoothManager;

/**
 * Sends files and data to the cutter over the current link. Cut data goes out with send(data,
 * true), so message 103 follows once it is written and the handshake's origin-mode step can run.
 */
public class SendBluetoothService {

    /** Sends the whole cut file at the path; nothing is sent when it cannot be read. */
    public static void sendFile(String path) {
        byte[] data = FileIOUtils.readFile2BytesByStream(path);
        // A null read means the file could not be read, and nothing is sent.
        if (data != null) {
            sendBytes(data);
        }
    }

    /** Sends cut data; message 103 reports that it was written. */
    public static void sendBytes(byte[] data) {
        BluetoothManager.getInstance().connection.send(data, true);
    }

    /**
     * Sends a firmware file as it is stored, its header copy included, after the cutter's loader
     * answered the header with PGREADY; the loader reports the result itself (PGOK or PGERR).
     */
    public static void sendFileWhole(String path) {
        byte[] data = FileIOUtils.readFile2BytesByStream(path);
        if (data != null) {
            // Sent with false, unlike cut data; the loader's own PGOK or PGERR reply reports the
            // outcome.
            BluetoothManager.getInstance().connection.send(data, false);
        }
    }

    /** The file's text, or "" when it cannot be read. */
    public static String readTextFile(String path) {
        String text = FileIOUtils.readFile2String(path, "UTF-8");
        // Callers get "" for an unreadable file, so they cannot tell it apart from an empty one.
        return text == null ? "" : text;
    }
}
