/*
 * Processes messages from the Bluetooth connection on the main looper, keyed by what: 102 carries
 * device text, 103 ends a pending handshake, 104 reports a connect with the device name and 105
 * reports a failure with a toast text. For device text it stores each known key=value field in
 * PrefsHelper and sets the matching MyApp flag, posts EventBus events for command and page-status
 * replies, answers binding queries and runs the handshake: a challenge is encoded and sent back,
 * and a rejection retries with the next encoding. Shared state lives in BluetoothManager fields,
 * which this handler reads and changes.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.MainActivity;
import com.solravo.alralin_devia.MyApp;

import org.greenrobot.eventbus.EventBus;

import app.base.common.util.PrefsHelper;

public class BluetoothMessageHandler extends Handler {
    public final BluetoothManager manager;

    public BluetoothMessageHandler(BluetoothManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with what 0 are dropped before any logging or handling.
        if (msg.what == 0) return;
        LogUtils.i("BluetoothManager", "msg.obj--" + msg.what + " data--" + msg.getData().toString());
        if (msg.obj != null)
            LogUtils.i("BluetoothManager", "msg.obj--" + msg.what + " data--" + msg.obj.toString());

        switch (msg.what) {
            // 设备返回的数据
            case 102:
                // Device text may hold several semicolon-separated fields, e.g. "PID=7;SVER=2;".
                // Each block below scans for its own key, so one message can update several
                // values.
                String code = (String) msg.obj;
                LogUtils.i("BluetoothManager", "ble---msg.obj--" + msg.what + " code--" + code);
                if (code.trim().contains("PID=")) {
                    String[] split = code.trim().split(";");
                    for (int i = 0; i < split.length; i++) {
                        String result = split[i];
                        if (result.contains("PID=")) {
                            String[] split2 = result.split("=");
                            // Only a field that splits into exactly two parts is stored, e.g.
                            // "PID=7" stores 7, while "PID=" splits into one part and is skipped.
                            if (split2.length == 2 && !TextUtils.isEmpty(split2[1])) {
                                PrefsHelper.put("PID", split2[1].replaceAll(";", ""));
                                MyApp.pidReceived = true;
                            }
                        }

                    }
                }
                if (code.trim().contains("CBM=")) {
                    String[] split = code.trim().split(";");
                    for (int i = 0; i < split.length; i++) {
                        String result = split[i];
                        if (result.contains("CBM=")) {
                            String[] split2 = result.split("=");
                            if (split2.length == 2) {
                                // An id longer than 6 characters counts as present: it is stored
                                // as device_id, deviceIdStatus becomes 1 and DeviceIdEvent is
                                // posted. A shorter one sets the status to 0.
                                if (!TextUtils.isEmpty(split2[1]) && split2[1].length() > 6) {
                                    MyApp.deviceIdStatus = 1;
                                    PrefsHelper.put("device_id", split2[1]);
                                    EventBus.getDefault().post(new DeviceIdEvent());
                                } else {
                                    MyApp.deviceIdStatus = 0;
                                }
                            }
                        }

                    }
                }
                if (code.trim().contains("SVER=")) {
                    String[] split = code.trim().split(";");
                    for (int i = 0; i < split.length; i++) {
                        String result = split[i];
                        if (result.contains("SVER=")) {
                            String[] split2 = result.split("=");
                            if (split2.length == 2 && !TextUtils.isEmpty(split2[1])) {
                                PrefsHelper.put("SVER", split2[1]);
                                MyApp.sverReceived = true;
                            }
                        }

                    }
                }
                if (code.trim().contains("HVER=")) {
                    String[] split = code.trim().split(";");
                    for (int i = 0; i < split.length; i++) {
                        String result = split[i];
                        if (result.contains("HVER=")) {
                            String[] split2 = result.split("=");
                            // Unlike the other fields, this loop stops at the first HVER value;
                            // the other loops overwrite on each match, so the last one in the
                            // message wins.
                            if (split2.length == 2) {
                                PrefsHelper.put("HVER", split2[1]);
                                MyApp.hverReceived = true;
                                break;
                            }
                        }
                    }
                }
                if (code.trim().contains("MODE=")) {
                    String[] split = code.trim().split(";");
                    for (int i = 0; i < split.length; i++) {
                        String result = split[i];
                        if (result.contains("MODE=")) {
                            String[] split2 = result.split("=");
                            if (split2.length == 2) {
                                PrefsHelper.put("MODE", split2[1]);
                                MyApp.modeReceived = true;
                            }
                        }
                    }
                }
                if (code.trim().contains("PGHEAD=")) {
                    String[] split = code.trim().split(";");
                    for (int i = 0; i < split.length; i++) {
                        String result = split[i];
                        if (result.contains("PGHEAD=")) {
                            String[] split2 = result.split("=");
                            if (split2.length == 2) {
                                PrefsHelper.put("PGHEAD", split2[1]);
                                MyApp.pgHeadReceived = true;
                            }
                        }
                    }
                }
                if (code.trim().contains("ERR=")) {
                    String[] split = code.trim().split(";");
                    for (int i = 0; i < split.length; i++) {
                        String result = split[i];
                        if (result.contains("ERR=")) {
                            String[] split2 = result.split("=");
                            if (split2.length == 2) {
                                // The ERR value is stored under faultCode rather than under its
                                // own key name.
                                PrefsHelper.put("faultCode", split2[1]);
                                MyApp.faultReceived = true;
                            }
                        }
                    }
                }
                if (code.trim().contains("RCMD=34")) {
                    String[] split = code.trim().split(";");
                    for (int i = 0; i < split.length; i++) {
                        String str = split[i];
                        if (str.contains("RCMD=34")) {
                            // Within a segment the value follows a comma, e.g. "RCMD=34,5" posts
                            // CommandEvent(0, "5"); any other comma count posts nothing.
                            String[] split2 = str.split(",");
                            if (split2.length == 2) {
                                EventBus.getDefault().postSticky(new CommandEvent(0, split2[1]));
                            }
                        } else if (str.contains("RCMD=101")) {
                            EventBus.getDefault().postSticky(new CommandEvent(1, str));
                        }
                    }
                }
                // This check and the next post the whole trimmed text as a type-1 CommandEvent,
                // not just the matching field.
                if (code.trim().contains("RCMD=101")) {
                    String trim = code.trim();
                    EventBus.getDefault().postSticky(new CommandEvent(1, trim));
                }
                if (code.trim().contains("RCMD=13")) {
                    String trim = code.trim();
                    EventBus.getDefault().postSticky(new CommandEvent(1, trim));
                }
                // A reset reply ends handling of this message, so no later field, binding or
                // handshake check sees it.
                if (code.contains("RSTR=10,0;")) {
                    if (MainActivity.instance != null) {
                        MainActivity.instance.onDeviceReset();
                    }
                    return;
                }
                if (code.trim().contains("RCMD=100,20")) {
                    String[] split = code.trim().split(";");
                    for (int i = 0; i < split.length; i++) {
                        String str = split[i];
                        if (str.contains("RCMD=100,20")) {
                            // Strips the prefix and all commas, e.g. "RCMD=100,20,12,000" gives
                            // 12000, which is above 500 and becomes 12000 / 40 = 300;
                            // "RCMD=100,20,300" is stored as 300. A value that is not an integer
                            // is logged and skipped.
                            String replace = str.replaceAll("RCMD=100,20,", "").replaceAll(",", "").replaceAll(";", "");
                            try {
                                Integer integer = Integer.parseInt(replace);
                                if (integer > 500) {
                                    integer /= 40;
                                }
                                PrefsHelper.put("MaxWidth", integer.intValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // awaitingReply is cleared only when the whole trimmed message is exactly
                // "RCMD=10,0;" and no handshake is running; then ConnectionEvent(1, "") is posted.
                if (manager.awaitingReply) {
                    try {
                        LogUtils.d("ble---接收到的消息：" + code.trim() + "---RCMD=10,0;");
                        if (code.trim().equals("RCMD=10,0;") && !manager.handshaking) {
                            manager.awaitingReply = false;
                            LogUtils.d("ble---接收到的消息：-------");
                            EventBus.getDefault().post(new ConnectionEvent(1, ""));
                        } else {
                            LogUtils.d("ble---接收到的消息：000000");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Page-status replies map to PageStatusEvent 2, 3 or 4 and end handling. If
                // several appear, only the first in this order, starting with PGREADY, is acted
                // on.
                if (code.indexOf("PGREADY;") != -1) {
                    manager.connection.onProgramReady();
                    EventBus.getDefault().postSticky(new PageStatusEvent(2));
                    return;
                } else if (code.indexOf("PGOK;") != -1) {
                    EventBus.getDefault().postSticky(new PageStatusEvent(3));
                    return;
                } else if (code.indexOf("PGERR;") != -1) {
                    EventBus.getDefault().postSticky(new PageStatusEvent(4));
                    return;
                } else if (code.contains("CBM")) {
                    MyApp.needsBinding = true;
                    // 统计分号个数
                    int indexOf = 0;
                    int times = 0;
                    // Counts semicolons, e.g. "CBM=123;" gives 1 and "CBM=123;PID=7;" gives 2.
                    while ((indexOf = code.indexOf(";", indexOf)) != -1) {
                        indexOf++;
                        times++;
                    }
                    boolean isSingle = false;
                    if (times == 1) {
                        // With a single semicolon the text itself is cut down to the bare value.
                        // From here on, the programCode check and the handshake checks see that
                        // value instead of the original text.
                        code = code.replace("CBM=", "").replace(";", "");
                        isSingle = code.length() < 10;
                    } else {
                        String[] split = code.trim().split(";");

                        // Only the first CBM= segment is measured; if none is found, isSingle
                        // stays false.
                        boolean fineCbm = false;
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].contains("CBM=")) {
                                String cbm = split[i].replace("CBM=", "");
                                fineCbm = cbm.length() < 10;
                                break;
                            }
                        }
                        isSingle = fineCbm;
                    }
                    if (isSingle) {
                        MyApp.needsBinding = false;
                    } else if (PrefsHelper.getString("device_id").length() > 10) {
                        MyApp.needsBinding = false;
                    } else if (!code.contains(MyApp.programCode)) {
                        ToastUtils.showShort("机器程序不对，无法配对切割");
                        return;
                    }
                    if (MyApp.needsBinding) {
                        String id = manager.generateId();
                        // Sends a fresh 10-digit id from generateId in a BD:9 command. A later
                        // message containing RCMD=9, is answered with BD:10 by the branch below.
                        manager.connection.write((";BD:9," + id + ";").getBytes());
                    }
                } else if (code.contains("RCMD=9,")) {
                    manager.connection.write((";BD:10;").getBytes());
                }
                // The checks below form one else-if chain in this order: a working device, then
                // origin mode, then a challenge, acceptance and rejection. Each case takes
                // priority over the ones after it.
                boolean deviceWorking = code.indexOf("RCMD=10,1;") != -1;
                if (deviceWorking) {
                    manager.handshaking = false;
                    ToastUtils.showShort(manager.context.getString(R.string.device_work));
                } else if (manager.originMode && !deviceWorking) {
                    LogUtils.i("BluetoothManager", "进入原点模式-----");
                    //进入原点状态
                    manager.connection.write(("BD:100,16;").getBytes());
                } else if (!deviceWorking && code.trim().contains("RCMD=11,")) {
                    manager.setHandshakeDone(true);
                    LogUtils.e("ble---2222222" + code);
                    // Parses the challenge, e.g. "RCMD=11,48213;" becomes "RCMD=11,48213" and
                    // split[1] "48213" is stored as handshakeCode. Because semicolons are removed,
                    // a field that follows joins the value; a value containing "=" then ends
                    // handling with no reply, although handshakeDone is already set.
                    String substring = code.trim().substring(code.trim().indexOf("RCMD=11,"));
                    substring = substring.replace(";", "");
                    String[] split = substring.split(",");
                    if (split.length >= 2 && !deviceWorking) {
                        LogUtils.i("BluetoothManager", "device_param--111 - " + deviceWorking);

                        if (split[1].contains("=")) {
                            return;
                        }
                        manager.setHandshakeRetry(0);
                        manager.setHandshakeCode(split[1]);

                        // 按上次成功的握手方式计算回复
                        long num2 = 0;
                        // The stored HandshakeType chooses the encoding: 1 and 2 select the first
                        // two and any other value selects the third. The reply is
                        // "BD:12,<encoded>;".
                        switch (PrefsHelper.getInt("HandshakeType")) {
                            case 1:
                                num2 = HandshakeCodec.encodeType1(Long.parseLong(manager.getHandshakeCode()));
                                LogUtils.i("BluetoothManager", "老握手-----3");
                                break;
                            case 2:
                                num2 = HandshakeCodec.encodeType2(Long.parseLong(manager.getHandshakeCode()));
                                LogUtils.i("BluetoothManager", "老握手-----1");
                                break;
                            default:
                                num2 = HandshakeCodec.encodeType3(Long.parseLong(manager.getHandshakeCode()));
                                LogUtils.i("BluetoothManager", "新握手-----");
                                break;
                        }
                        String result = "BD:12," + num2 + ";";
                        manager.connection.write((result).getBytes());
                    }
                    // handshakeState goes back to 0 whenever a challenge is seen, even when no
                    // reply was sent.
                    manager.handshakeState = 0;
                } else if (!deviceWorking && code.trim().contains("RCMD=12,0;") && manager.handshaking) {
                    // On acceptance while handshaking, a nonzero retry count is saved as
                    // HandshakeType, so the encoding that worked is tried first next time. For
                    // example, one rejection moves the retry count to 1, the first encoding is
                    // accepted, and HandshakeType becomes 1. handshakeState 1 is then consumed by
                    // the what 103 case.
                    if (manager.getHandshakeRetry() != 0)
                        PrefsHelper.put("HandshakeType", manager.getHandshakeRetry());
                    manager.setHandshakeRetry(0);
                    manager.setHandshakeCode("");
                    LogUtils.i("BluetoothManager", "ble----device_param--222 - " + deviceWorking);

                    EventBus.getDefault().postSticky(new FlagHolder(false));
                    manager.handshakeState = 1;
                } else if (!deviceWorking && code.trim().contains("RCMD=12,1;")) {
                    // 握手失败，换下一种方式重试
                    int handshakeRetry = manager.incrementHandshakeRetry();
                    if (handshakeRetry == 1) {
                        long num3 = HandshakeCodec.encodeType1(Long.parseLong(manager.getHandshakeCode()));
                        LogUtils.i("BluetoothManager", "老握手-----3");
                        String result = "BD:12," + num3 + ";";
                        manager.connection.write((result).getBytes());
                    } else if (handshakeRetry == 2) {
                        long num4 = HandshakeCodec.encodeType2(Long.parseLong(manager.getHandshakeCode()));
                        LogUtils.i("BluetoothManager", "老握手-----1");
                        String result = "BD:12," + num4 + ";";
                        manager.connection.write((result).getBytes());
                    } else if (handshakeRetry == 3) {
                        long num5 = HandshakeCodec.encodeType3(Long.parseLong(manager.getHandshakeCode()));
                        LogUtils.i("BluetoothManager", "老握手-----2");
                        String result = "BD:12," + num5 + ";";
                        manager.connection.write((result).getBytes());
                    }
                } else if (!manager.isHandshakeDone()) {
                    LogUtils.i("BluetoothManager", "ble----device_param--555 - " + deviceWorking + "  " + code.trim());

                    if (deviceWorking) {
                        ToastUtils.showShort(manager.context.getString(R.string.device_work));
                        manager.handshakeState = 0;
                        manager.handshaking = false;
                    } else if (manager.handshaking) {
                        LogUtils.i("BluetoothManager", "ble----device_param--666---" + code);
                        EventBus.getDefault().postSticky(new FlagHolder(false));
                        manager.handshakeState = 1;
                    }
                }
                break;
            case 103:
                LogUtils.i("BluetoothManager", "ble----device_param--444 - " + manager.handshakeState);
                // Acts once per accepted handshake: handshakeState returns to 0, so a repeated 103
                // posts nothing.
                if (manager.handshakeState == 1) {
                    manager.handshakeState = 0;
                    EventBus.getDefault().postSticky(new OriginModeEvent(true));
                }
                break;
            // 连接成功，返回设备名
            case 104:
                // A new connection resets handshakeDone and clears the stored device_id before
                // sendInitQueries asks the device for fresh values.
                MyApp.connected = true;
                MyApp.needsBinding = false;
                manager.setHandshakeDone(false);
                String name = msg.getData().getString("device_name");
                PrefsHelper.put("device_name", name);
                PrefsHelper.put("device_id", "");
                manager.sendInitQueries();
                LogUtils.i("BluetoothManager", "srver--" + ";RSVER;");
                if (MainActivity.instance != null) {
                    MainActivity.instance.onDeviceConnected();
                }
                // The device object, success toast, ConnectionStateEvent and indicator update come
                // only when the name matches a device in the manager's list; otherwise only the
                // steps above take effect.
                for (int i = 0; i < manager.getDeviceList().size(); i++) {
                    if (!TextUtils.isEmpty(name) && name.equals(manager.getDeviceList().get(i).getName())) {
                        MyApp.setDevice(manager.getDeviceList().get(i));
                        ToastUtils.showShort(manager.context.getString(R.string.connect_success));
                        EventBus.getDefault().postSticky(new ConnectionStateEvent(MyApp.connected));
                        if (MainActivity.instance != null) {
                            MainActivity.instance.connectionIndicator.setConnected(MyApp.connected);
                        }
                        if (MainActivity.instance != null) {
                            MainActivity.instance.deviceStatusView.refresh();
                        }
                        break;
                    }
                }
                break;
            // 连接提示
            case 105:
                // Marks the link down and clears the saved name, so register finds no bonded
                // device by name next time. The extra toast appears only when the text equals the
                // connect_failed string.
                MyApp.connected = false;
                PrefsHelper.put("device_name", "");
                String toast = msg.getData().getString("toast");
                if (!TextUtils.isEmpty(toast) && toast.equals(manager.context.getString(R.string.connect_failed))) {
                    ToastUtils.showShort(manager.context.getString(R.string.choose_other_device));
                }
                EventBus.getDefault().postSticky(new ConnectionStateEvent(MyApp.connected));
                if (MainActivity.instance != null) {
                    MainActivity.instance.connectionIndicator.setConnected(MyApp.connected);
                }
                if (MainActivity.instance != null) {
                    MainActivity.instance.deviceStatusView.refresh();
                }
                break;
            default:
                break;
        }
    }
}
