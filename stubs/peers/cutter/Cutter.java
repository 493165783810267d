// Stand-in for the film cutter the app drives over Bluetooth Classic (RFCOMM/SPP): a test/run peer, not part
// of the app. It speaks the cutter's text protocol (app.device.BluetoothMessageHandler reads the replies) over a
// pair of streams, in practice those of the BluetoothSocket that Robolectric's ShadowBluetoothSocket gives the
// app (its output-stream sink in, its input-stream feeder out). Codes are checked with app.device.HandshakeCodec.
package peers.cutter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.device.HandshakeCodec;

/**
 * A cutter: its identity is set before start(), then one thread of its own reads the app's bytes and writes
 * every reply (piped streams want one long-lived thread on each side).
 * <p>
 * Input: commands end with ';' (a leading ';' is an empty command and ignored); text without ';' that ends
 * with "@ " is cut data ("IN WSJP=key U.. D.. @ "). Replies, each written as its own frame:
 * <ul>
 * <li>RHVER, RCBM, RPID, RPGHEAD, RSVER, RMODE → "HVER=..;", "CBM=..;", "PID=..;", "PGHEAD=..;",
 * "SVER=..;", "MODE=..;"; BD:100,20,0 → "RCMD=100,20,maxWidth;".</li>
 * <li>BD:9,id (binding) → stores the id, "RCMD=9,0;".</li>
 * <li>BD:10 → "RCMD=10,1;" while a cut runs, else a challenge "RCMD=11,c;"; BD:12,r → "RCMD=12,0;" when r
 * is HandshakeCodec.encodeType{handshakeType}(c), else "RCMD=12,1;" (the challenge stays for retries).</li>
 * <li>Cut data → stored; "RCMD=10,0;" when the cut is done (after cutMillis, 0 by default).</li>
 * <li>BD:13 → "RCMD=13,y,tLevel;"; BD:101,9 → "RCMD=101,9,y,speed;"; BD:101,1,level,k / BD:101,2,speed,k
 * (k checked with HandshakeCodec.check) set pressure / speed and answer like BD:101,9; BD:13,1,level /
 * BD:13,2,speed set them without an answer; BD:34,1 / BD:34,0 set the feed, BD:34 → "RCMD=34,feed;".</li>
 * <li>STR=10,email#sign → when sign is HandshakeCodec.sign(email, pid) the cutter is registered to the email
 * (its CBM becomes the email), "RSTR=10,0;"; else "RSTR=10,1;".</li>
 * <li>Firmware: the header fields PGXB=..;HEADLEN=..;DATLEN=n;CHECKSUM=s;HDSUM=..; → "PGREADY;"; then n data
 * bytes (a copy of the header followed by ";;;;" in front of them, as in the firmware file, is skipped) →
 * "PGOK;" when their byte sum modulo 10^8 is s, else "PGERR;".</li>
 * <li>Anything else (BD:10,2, BD:31,0, BD:100,100, BD:100,16, a prepaid code...) is only recorded.</li>
 * </ul>
 */
public class Cutter {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String name;
    private final String mac;
    private String hver = "V9.1F";
    private String sver = "V2.3";
    private String pid = "SN-1001";
    private String pgHead = "CUTB";
    private String mode = "0";
    private String cbm = "";
    private int maxWidth = 200;
    private int handshakeType = 3;
    private long cutMillis;
    private int pressure = 2;
    private int speed = 45;
    private int feed;

    private final Object lock = new Object();
    private final List<String> commands = new ArrayList<>();
    private final List<String> cuts = new ArrayList<>();
    private final LinkedList<String> outbox = new LinkedList<>();
    private String boundId;
    private byte[] firmware;
    private final Random random = new Random();

    private InputStream in;
    private OutputStream out;
    private Thread thread;
    private volatile boolean running;

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private byte previous;
    private Long challenge;
    private long cutDoneAt = -1;
    private Map<String, String> header;
    private ByteArrayOutputStream program;
    private long programLength;
    private Long programChecksum;
    private long programSum;
    /** 0: deciding whether a header copy comes first, 1: skipping it, 2: taking data. */
    private int programState;
    private int semicolons;
    private static final byte[] HEADER_START = "PGXB=".getBytes(UTF8);

    public Cutter(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String name() {
        return name;
    }

    public String mac() {
        return mac;
    }

    // Identity and behaviour, set before start().
    public Cutter hver(String v) { hver = v; return this; }
    public Cutter sver(String v) { sver = v; return this; }
    public Cutter pid(String v) { pid = v; return this; }
    public Cutter pgHead(String v) { pgHead = v; return this; }
    public Cutter mode(String v) { mode = v; return this; }
    /**
     * The CBM value: one to six characters = no id (the app then writes the account's serial); empty = an
     * answer the app cannot read (its id check stays unanswered); ten characters asks the app to bind.
     */
    public Cutter cbm(String v) { cbm = v; return this; }
    public Cutter maxWidth(int v) { maxWidth = v; return this; }
    /** Which HandshakeCodec.encodeTypeN answer it accepts (1, 2 or 3; any other accepts none). */
    public Cutter handshakeType(int v) { handshakeType = v; return this; }
    /** How long a cut keeps the cutter busy before "RCMD=10,0;". */
    public Cutter cutMillis(long v) { cutMillis = v; return this; }
    public Cutter pressure(int level) { pressure = level; return this; }
    public Cutter speed(int mmPerSecond) { speed = mmPerSecond; return this; }

    /** Starts answering: fromApp carries what the app writes, toApp what the app reads. */
    public void start(InputStream fromApp, OutputStream toApp) {
        in = fromApp;
        out = toApp;
        running = true;
        thread = new Thread(this::run, "cutter-" + mac);
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops and ends the stream to the app, which the app sees as the link going down. */
    public void close() {
        running = false;
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
            // already gone
        }
    }

    /** Reports a fault code to the app ("ERR=code;"), as the cutter does when one occurs. */
    public void reportFault(String code) {
        synchronized (lock) {
            outbox.add("ERR=" + code + ";");
        }
    }

    // What it received and holds.

    /** Every command received, in order, without its ';' (e.g. "RHVER", "BD:12,123"). */
    public List<String> commands() {
        synchronized (lock) {
            return new ArrayList<>(commands);
        }
    }

    /** Every cut text received, in order, trimmed (so ending with '@'). */
    public List<String> cuts() {
        synchronized (lock) {
            return new ArrayList<>(cuts);
        }
    }

    public String boundId() {
        synchronized (lock) {
            return boundId;
        }
    }

    /** The current CBM, which becomes the account email once a serial is accepted. */
    public String cbm() {
        synchronized (lock) {
            return cbm;
        }
    }

    /** The data of the last firmware accepted, or null. */
    public byte[] firmware() {
        synchronized (lock) {
            return firmware == null ? null : firmware.clone();
        }
    }

    public int pressure() {
        synchronized (lock) {
            return pressure;
        }
    }

    public int speed() {
        synchronized (lock) {
            return speed;
        }
    }

    public int feed() {
        synchronized (lock) {
            return feed;
        }
    }

    /** Waits until the condition holds (checked after each piece of input), at most timeoutMillis. */
    public boolean await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (lock) {
            while (!condition.getAsBoolean()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                lock.wait(Math.min(left, 50));
            }
            return true;
        }
    }

    private void run() {
        byte[] buffer = new byte[4096];
        try {
            while (running) {
                int available = in.available();
                if (available > 0) {
                    int n = in.read(buffer, 0, Math.min(available, buffer.length));
                    synchronized (lock) {
                        for (int i = 0; i < n; i++) {
                            take(buffer[i]);
                        }
                        lock.notifyAll();
                    }
                } else {
                    tick();
                    Thread.sleep(2);
                }
            }
        } catch (IOException e) {
            // The app's side is gone.
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        running = false;
    }

    /** Sends queued frames and finishes a timed cut. */
    private void tick() throws IOException {
        List<String> frames = new ArrayList<>();
        synchronized (lock) {
            if (cutDoneAt >= 0 && System.currentTimeMillis() >= cutDoneAt) {
                cutDoneAt = -1;
                outbox.add("RCMD=10,0;");
            }
            frames.addAll(outbox);
            outbox.clear();
        }
        for (String frame : frames) {
            out.write(frame.getBytes(UTF8));
            out.flush();
        }
    }

    private void reply(String frame) {
        outbox.add(frame);
    }

    private void take(byte b) {
        if (program != null) {
            takeProgram(b);
            return;
        }
        if (b == ';') {
            previous = b;
            String command = new String(pending.toByteArray(), UTF8).trim();
            pending.reset();
            if (!command.isEmpty()) {
                commands.add(command);
                try {
                    command(command);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    // A malformed command gets no answer, as on the device.
                }
            }
            return;
        }
        // Cut data ends with "@ " (an '@' inside a command, as in an email, is followed by a letter).
        boolean endOfCut = previous == '@' && (b == ' ' || b == '\r' || b == '\n');
        previous = b;
        pending.write(b);
        if (endOfCut) {
            cuts.add(new String(pending.toByteArray(), UTF8).trim());
            pending.reset();
            cutDoneAt = System.currentTimeMillis() + cutMillis;
        }
    }

    private boolean busy() {
        return cutDoneAt >= 0;
    }

    private void command(String c) {
        if (c.equals("RHVER")) {
            reply("HVER=" + hver + ";");
        } else if (c.equals("RCBM")) {
            reply("CBM=" + cbm + ";");
        } else if (c.equals("RPID")) {
            reply("PID=" + pid + ";");
        } else if (c.equals("RPGHEAD")) {
            reply("PGHEAD=" + pgHead + ";");
        } else if (c.equals("RSVER")) {
            reply("SVER=" + sver + ";");
        } else if (c.equals("RMODE")) {
            reply("MODE=" + mode + ";");
        } else if (c.equals("BD:100,20,0")) {
            reply("RCMD=100,20," + maxWidth + ";");
        } else if (c.startsWith("BD:9,")) {
            boundId = c.substring("BD:9,".length());
            reply("RCMD=9,0;");
        } else if (c.equals("BD:10")) {
            if (busy()) {
                reply("RCMD=10,1;");
            } else {
                challenge = 10000000L + random.nextInt(90000000);
                reply("RCMD=11," + challenge + ";");
            }
        } else if (c.startsWith("BD:12,")) {
            reply(handshakeAccepted(c.substring("BD:12,".length())) ? "RCMD=12,0;" : "RCMD=12,1;");
        } else if (c.equals("BD:13")) {
            reply("RCMD=13," + pressure + "," + ((speed - 30) / 15 + 1) + ";");
        } else if (c.startsWith("BD:13,1,")) {
            pressure = Integer.parseInt(c.substring("BD:13,1,".length()));
        } else if (c.startsWith("BD:13,2,")) {
            speed = Integer.parseInt(c.substring("BD:13,2,".length()));
        } else if (c.equals("BD:101,9")) {
            reply(settings());
        } else if (c.startsWith("BD:101,1,") || c.startsWith("BD:101,2,")) {
            String[] f = c.substring("BD:101,".length()).split(",");
            int sub = Integer.parseInt(f[0]);
            int value = Integer.parseInt(f[1]);
            if (f.length == 3 && Integer.parseInt(f[2]) == HandshakeCodec.check(sub, value)) {
                if (sub == 1) {
                    pressure = value;
                } else {
                    speed = value;
                }
                reply(settings());
            }
        } else if (c.equals("BD:34")) {
            reply("RCMD=34," + feed + ";");
        } else if (c.equals("BD:34,1") || c.equals("BD:34,0")) {
            feed = c.endsWith("1") ? 1 : 0;
        } else if (c.startsWith("STR=10,")) {
            String body = c.substring("STR=10,".length());
            int hash = body.lastIndexOf('#');
            String email = hash < 0 ? "" : body.substring(0, hash);
            if (hash >= 0 && body.substring(hash + 1).equals(HandshakeCodec.sign(email, pid))) {
                cbm = email;
                reply("RSTR=10,0;");
            } else {
                reply("RSTR=10,1;");
            }
        } else if (c.startsWith("PGXB=")) {
            header = new HashMap<>();
        } else if (header != null && c.contains("=")) {
            header.put(c.substring(0, c.indexOf('=')), c.substring(c.indexOf('=') + 1));
            if (c.startsWith("HDSUM=")) {
                startProgram();
            }
        }
    }

    private boolean handshakeAccepted(String answer) {
        if (challenge == null) {
            return false;
        }
        long expected;
        switch (handshakeType) {
            case 1:
                expected = HandshakeCodec.encodeType1(challenge);
                break;
            case 2:
                expected = HandshakeCodec.encodeType2(challenge);
                break;
            case 3:
                expected = HandshakeCodec.encodeType3(challenge);
                break;
            default:
                // A firmware generation the app does not know: no answer is right.
                return false;
        }
        return answer.equals(String.valueOf(expected));
    }

    private String settings() {
        return "RCMD=101,9," + pressure + "," + speed + ";";
    }

    private void startProgram() {
        String length = header.get("DATLEN");
        String checksum = header.get("CHECKSUM");
        header = null;
        if (length == null) {
            reply("PGERR;");
            return;
        }
        programLength = Long.parseLong(length);
        programChecksum = checksum == null ? null : Long.parseLong(checksum);
        program = new ByteArrayOutputStream();
        programState = 0;
        semicolons = 0;
        programSum = 0;
        reply("PGREADY;");
    }

    private void takeProgram(byte b) {
        if (programState == 0) {
            // The firmware file starts with a copy of its header up to ";;;;": that part is not data.
            program.write(b);
            int n = program.size();
            if (b != HEADER_START[n - 1]) {
                byte[] data = program.toByteArray();
                program.reset();
                programState = 2;
                for (byte d : data) {
                    takeData(d);
                }
            } else if (n == HEADER_START.length) {
                program.reset();
                programState = 1;
            }
        } else if (programState == 1) {
            semicolons = b == ';' ? semicolons + 1 : 0;
            if (semicolons == 4) {
                programState = 2;
            }
        } else {
            takeData(b);
        }
    }

    private void takeData(byte b) {
        if (program == null) {
            return;
        }
        program.write(b);
        programSum = (programSum + (b & 0xff)) % 100000000L;
        if (program.size() < programLength) {
            return;
        }
        byte[] data = program.toByteArray();
        program = null;
        if (programChecksum == null || programChecksum == programSum) {
            firmware = data;
            reply("PGOK;");
        } else {
            reply("PGERR;");
        }
    }
}
