package app.mobile.lib.device.net.lan.printer.search;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.base.common.util.PrefsHelper;
import app.printer.PrinterInfo;
import app.printer.model.PrinterSearch;
import device.util.NetworkUtils2;

/**
 * Finds Canon printers over BJNP (UDP 8611): a discover command to the search address (the
 * network's broadcast address, or the setting {@link #ADDRESS_KEY}; one printer's address for the
 * address form), then for each answer (its MAC address and IPv4 address) a get-id command for the
 * printer's IEEE 1284 device id (MDL = model, PSE = serial). Each printer is reported as a
 * PrinterInfo reached over BJNP; answers are collected for one second.
 */
public class PrinterSearcher extends PrinterSearch {
    /** Preference naming the address searches go to instead of the broadcast address. */
    public static final String ADDRESS_KEY = "canon_search_address";
    public static final int PORT = 8611;
    static final int DISCOVER = 0x01;
    static final int GET_ID = 0x30;

    public final String address;

    public PrinterSearcher(Context context) {
        super(context);
        String configured = PrefsHelper.getString(ADDRESS_KEY);
        // An empty or missing setting falls back to the network's broadcast address.
        this.address = configured == null || configured.isEmpty() ? NetworkUtils2.getBroadcastAddress(context) : configured;
    }

    /**
     * Searches one known printer; the discover command goes straight to that address.
     */
    public PrinterSearcher(String address) {
        super();
        this.address = address;
    }

    @Override
    public int startSearch(PrinterSearchListener listener) {
        List<PrinterInfo> found = new ArrayList<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            // Needed to send to a broadcast address.
            socket.setBroadcast(true);
            // A short receive timeout, so the loop checks the one-second deadline about five times
            // a second.
            socket.setSoTimeout(200);
            InetAddress target = InetAddress.getByName(address);
            // Sequence 1 and no payload; get-id uses sequence 2.
            byte[] discover = header(DISCOVER, 1, 0);
            socket.send(new DatagramPacket(discover, discover.length, target, PORT));
            long end = System.currentTimeMillis() + 1000;
            byte[] buffer = new byte[2048];
            // Every answer within the second is read; repeats are dropped by PrinterInfo equality.
            while (System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                PrinterInfo printer = fromDiscoverReply(packet);
                if (printer != null && !found.contains(printer)) {
                    found.add(printer);
                }
            }
            // Ids are asked one printer at a time after the discover window. Each printer gets up
            // to three one-second tries, so a silent printer adds about three seconds.
            for (PrinterInfo printer : found) {
                String id = deviceId(socket, printer.ipAddress);
                // A printer that gives no id is not reported through onFound, but it still counts
                // in onDone.
                if (id != null) {
                    printer.productId = id;
                    printer.deviceId = id;
                    printer.deviceName = NetworkUtils2.extractParam(id, "MDL");
                    printer.context = context;
                    listener.onFound(printer);
                }
            }
        } catch (IOException e) {
            // Any send, receive or name failure reports 0 to onDone, even when printers were
            // already passed to onFound.
            found.clear();
        }
        listener.onDone(found.size());
        // -1 when nothing was found or the search failed, else 0.
        return found.isEmpty() ? -1 : 0;
    }

    /** A BJNP header: "BJNP", printer command type 1, the command, sequence number and payload length. */
    static byte[] header(int command, int sequence, int payloadLength) {
        // 16 bytes with big-endian fields; bytes 6-7 and 10-11 stay zero.
        byte[] h = new byte[16];
        System.arraycopy("BJNP".getBytes(StandardCharsets.US_ASCII), 0, h, 0, 4);
        h[4] = 0x01;
        h[5] = (byte) command;
        // For example, sequence 2 gives bytes 8-9 = 00 02.
        h[8] = (byte) (sequence >> 8);
        h[9] = (byte) sequence;
        h[12] = (byte) (payloadLength >> 24);
        h[13] = (byte) (payloadLength >> 16);
        h[14] = (byte) (payloadLength >> 8);
        h[15] = (byte) payloadLength;
        return h;
    }

    /** Reads a discover answer: "BJNP", response type 0x81, 4 bytes, MAC length, address length, MAC, IPv4. */
    static PrinterInfo fromDiscoverReply(DatagramPacket packet) {
        byte[] d = packet.getData();
        int n = packet.getLength();
        // 22 bytes cover the header, four more bytes and the two length bytes that are read next.
        if (n < 16 + 6 || !"BJNP".equals(new String(d, 0, 4, StandardCharsets.US_ASCII))
                || (d[4] & 0xFF) != 0x81 || d[5] != DISCOVER) {
            return null;
        }
        int macLength = d[20] & 0xFF;
        int addressLength = d[21] & 0xFF;
        // Only the 6-byte MAC with 4-byte IPv4 form is accepted; the fixed offsets below rely on
        // it: MAC at 22-27, address at 28-31.
        if (macLength != 6 || addressLength != 4 || n < 22 + macLength + addressLength) {
            return null;
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Upper-case and colon-separated, for example "00:1A:2B:3C:4D:5E".
            mac.append(i == 0 ? "" : ":").append(String.format(Locale.ENGLISH, "%02X", d[22 + i] & 0xFF));
        }
        PrinterInfo printer = new PrinterInfo();
        printer.primaryAddress = mac.toString();
        printer.ipAddress = (d[28] & 0xFF) + "." + (d[29] & 0xFF) + "." + (d[30] & 0xFF) + "." + (d[31] & 0xFF);
        printer.setSearchMode(0);
        printer.setTransportType(0);
        return printer;
    }

    /** Asks one printer for its device id: the answer's payload is a 2-byte length and the id text. */
    static String deviceId(DatagramSocket socket, String host) throws IOException {
        byte[] request = header(GET_ID, 2, 0);
        InetAddress target = InetAddress.getByName(host);
        byte[] buffer = new byte[2048];
        for (int attempt = 0; attempt < 3; attempt++) {
            socket.send(new DatagramPacket(request, request.length, target, PORT));
            long end = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                byte[] d = packet.getData();
                // Packets that are not a get-id answer, such as late discover answers, are read
                // past.
                if (packet.getLength() >= 18 && (d[4] & 0xFF) == 0x81 && d[5] == GET_ID) {
                    int length = ((d[16] & 0xFF) << 8) | (d[17] & 0xFF);
                    // The length counts its own two bytes, and the text is also cut to what the
                    // packet holds. A length of 0x0010 gives 14 characters.
                    int text = Math.min(length - 2, packet.getLength() - 18);
                    // A length of 2 or less means the printer gave no id.
                    return text <= 0 ? null : new String(d, 18, text, StandardCharsets.US_ASCII);
                }
            }
        }
        return null;
    }
}
