/*
 * Sends one hand-built SNMP v1 GetRequest and turns each fitting answer into a PrinterInfo.
 * startSearch sends the bytes getRequest builds from tlv, integer, oid and concat, then receives
 * for one second and decodes each answer with values. values walks the BER with enter, skip and
 * length, which share one position held in a one-element array. Each host is reported to the
 * listener at most once, and onDone gets the number of hosts found.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.search;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.printer.PrinterInfo;
import app.printer.model.PrinterSearch;

/**
 * Finds printers over SNMP v1 (UDP 161, community "public"): one GetRequest for the printer's
 * description (hrDeviceDescr.1) and MAC address (ifPhysAddress.1) to the search address; every
 * answer within one second is a printer reached over BJNP.
 */
public class SnmpSearch extends PrinterSearch {
    static final int PORT = 161;
    /**
     * Each OID is kept as its list of arcs; oid packs it into BER content bytes when the request
     * is built.
     */
    static final int[] DESCRIPTION = {1, 3, 6, 1, 2, 1, 25, 3, 2, 1, 3, 1};
    static final int[] MAC = {1, 3, 6, 1, 2, 1, 2, 2, 1, 6, 1};

    public final String address;

    public SnmpSearch(String address) {
        super();
        this.address = address;
    }

    @Override
    public int startSearch(PrinterSearchListener listener) {
        // Hosts already reported. Its size is the count passed to onDone, and clearing it on an
        // I/O error makes the result -1.
        List<String> seen = new ArrayList<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            // Broadcast is enabled so the search address may also be a broadcast address that
            // several printers answer.
            socket.setBroadcast(true);
            // The 200 ms receive timeout only wakes the loop so it can check the one-second
            // deadline; a timeout just goes round again.
            socket.setSoTimeout(200);
            byte[] request = getRequest(1);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(address), PORT));
            long end = System.currentTimeMillis() + 1000;
            byte[] buffer = new byte[4096];
            while (System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String host = packet.getAddress().getHostAddress();
                // The buffer is reused for every packet, so the packet's length is passed to bound
                // the parse.
                List<byte[]> values = values(packet.getData(), packet.getLength());
                // An answer counts only with exactly two bindings whose second value is six bytes
                // long, the size of a MAC; a second answer from the same host is dropped.
                if (values.size() == 2 && values.get(1).length == 6 && !seen.contains(host)) {
                    seen.add(host);
                    PrinterInfo printer = new PrinterInfo();
                    printer.ipAddress = host;
                    printer.deviceName = new String(values.get(0), StandardCharsets.UTF_8);
                    StringBuilder mac = new StringBuilder();
                    for (byte b : values.get(1)) {
                        // b & 0xFF keeps a byte with its top bit set from printing as FFFFFFxx;
                        // for example the bytes {0x0A, 0xFF} give "0A:FF", with the colon added
                        // before every byte but the first.
                        mac.append(mac.length() == 0 ? "" : ":").append(String.format(Locale.ENGLISH, "%02X", b & 0xFF));
                    }
                    printer.primaryAddress = mac.toString();
                    printer.setSearchMode(1);
                    printer.setTransportType(0);
                    listener.onFound(printer);
                }
            }
        } catch (IOException e) {
            // An I/O error while opening, resolving, sending or receiving drops the found hosts,
            // so onDone gets 0 and the method returns -1 even if onFound has already run.
            seen.clear();
        }
        listener.onDone(seen.size());
        return seen.isEmpty() ? -1 : 0;
    }

    /**
     * Builds SEQUENCE { version 0, community, GetRequest (tag 0xA0) { request-id, error-status 0,
     * error-index 0, SEQUENCE of bindings } }; each binding pairs an OID with NULL (05 00),
     * because a Get sends no value.
     */
    static byte[] getRequest(int requestId) {
        ByteArrayOutputStream bindings = new ByteArrayOutputStream();
        for (int[] oid : new int[][] {DESCRIPTION, MAC}) {
            byte[] binding = concat(tlv(0x06, oid(oid)), new byte[] {0x05, 0x00});
            write(bindings, tlv(0x30, binding));
        }
        byte[] pdu = concat(concat(integer(requestId), integer(0)), concat(integer(0), tlv(0x30, bindings.toByteArray())));
        byte[] message = concat(concat(integer(0), tlv(0x04, "public".getBytes(StandardCharsets.US_ASCII))), tlv(0xA0, pdu));
        return tlv(0x30, message);
    }

    /** The values of a GetResponse's variable bindings, in order; empty when it is none or an error. */
    static List<byte[]> values(byte[] d, int n) {
        List<byte[]> out = new ArrayList<>();
        try {
            // One-element array, so enter and skip can move the position that this method keeps
            // reading.
            int[] p = {0};
            // Steps into the message, skips version and community, steps into the GetResponse PDU
            // (tag 0xA2) and skips its request-id.
            enter(d, p, 0x30);
            skip(d, p);
            skip(d, p);
            enter(d, p, 0xA2);
            skip(d, p);
            // The byte two past the error-status tag is its first content byte, assuming a
            // short-form length; any non-zero error-status means the reply carries no usable
            // values.
            if (d[p[0] + 2] != 0) {
                return out;
            }
            // Skips error-status and error-index, leaving the position on the binding list's
            // header.
            skip(d, p);
            skip(d, p);
            // The binding list ends after its 2 header bytes, its extra length bytes and its
            // content; for the header 30 81 C8, length gives {200, 1} and end is p + 2 + 1 + 200.
            int end = p[0] + 2 + length(d, p[0] + 1)[0] + length(d, p[0] + 1)[1];
            enter(d, p, 0x30);
            // The loop is also bounded by the received length n, not only by the declared end.
            while (p[0] < end && p[0] < n) {
                enter(d, p, 0x30);
                // Skips the binding's OID; the value that follows is copied raw whatever its tag,
                // which is how both the text description and the MAC bytes come out.
                skip(d, p);
                int[] len = length(d, p[0] + 1);
                int start = p[0] + 2 + len[1];
                byte[] value = new byte[len[0]];
                System.arraycopy(d, start, value, 0, len[0]);
                out.add(value);
                p[0] = start + len[0];
            }
        } catch (RuntimeException e) {
            // Any index past the array or any unexpected tag throws, and a partly parsed list is
            // emptied so the caller sees no values.
            out.clear();
        }
        return out;
    }

    /**
     * Steps into a constructed value: checks its tag, then moves past the header only, to the
     * first content byte.
     */
    static void enter(byte[] d, int[] p, int tag) {
        if ((d[p[0]] & 0xFF) != tag) {
            throw new IllegalArgumentException("unexpected tag");
        }
        p[0] += 2 + length(d, p[0] + 1)[1];
    }

    /**
     * Moves past a whole element, header and content, without looking at its tag.
     */
    static void skip(byte[] d, int[] p) {
        int[] len = length(d, p[0] + 1);
        p[0] += 2 + len[1] + len[0];
    }

    /** A BER length at i: {length, number of extra length bytes}. */
    static int[] length(byte[] d, int i) {
        // Short form when the first byte is below 0x80; otherwise its low 7 bits count the
        // big-endian length bytes that follow, so 82 01 2C gives {300, 2}.
        int first = d[i] & 0xFF;
        if (first < 0x80) {
            return new int[] {first, 0};
        }
        int count = first & 0x7F;
        int value = 0;
        for (int k = 1; k <= count; k++) {
            value = (value << 8) | (d[i + k] & 0xFF);
        }
        return new int[] {value, count};
    }

    static byte[] oid(int[] oid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two arcs share one byte as 40 * first + second, so 1.3 becomes 43.
        out.write(oid[0] * 40 + oid[1]);
        for (int i = 2; i < oid.length; i++) {
            int v = oid[i];
            // An arc of 128 or more takes two base-128 bytes, the first with its high bit set;
            // every arc in DESCRIPTION and MAC is below 128, so each takes one byte.
            if (v >= 128) {
                out.write(0x80 | (v >> 7));
            }
            out.write(v & 0x7F);
        }
        return out.toByteArray();
    }

    static byte[] integer(int value) {
        // Values below 128 take one content byte, others two bytes high then low; the request uses
        // 1 and 0, giving 02 01 01 and 02 01 00.
        return tlv(0x02, value < 128 ? new byte[] {(byte) value} : new byte[] {(byte) (value >> 8), (byte) value});
    }

    static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        // Content below 128 bytes gets a one-byte length; longer content gets 0x82 and a two-byte
        // length, which covers up to 65535 bytes.
        if (value.length < 128) {
            out.write(value.length);
        } else {
            out.write(0x82);
            out.write(value.length >> 8);
            out.write(value.length);
        }
        write(out, value);
        return out.toByteArray();
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
