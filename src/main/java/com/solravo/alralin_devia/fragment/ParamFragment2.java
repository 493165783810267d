/*
 * Device settings screen: print-option switches are restored from and saved to PrefsHelper keys,
 * while two level rows (y and t), a feed switch and a test button send text commands over the
 * Bluetooth connection on background threads. hardwareVersion, parsed from the stored HVER string,
 * picks between an older plain command form and a newer encoded one. Device replies arrive as
 * sticky CommandEvent posts on the main thread; parseStatus reads the levels on a background
 * thread and hands the redraw to refresh tasks run on the UI thread. The enabled flag keeps a feed
 * change made from a reply from being sent back, and EventBus registration in initView is paired
 * with unregistration in onDestroy.
 */
package com.solravo.alralin_devia.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;

import shared.base.kit.ui.fragment.BaseFragment;
import app.base.common.util.PrefsHelper;
import app.fragment.callback.ParamSpinnerListener;
import app.fragment.callback.ParamBluetoothCheckListener;
import app.fragment.callback.ParamRefreshTask;
import app.fragment.callback.ParamRefreshTaskAlt;
import app.device.CommandEvent;
import app.device.HandshakeCodec;
import app.device.BluetoothManager;
import app.device.BluetoothHelper;

import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParamFragment2 extends BaseFragment {

    @BindView(R.id.select_print)
    public Spinner selectPrint;
    @BindView(R.id.sw_uvflim)
    public Switch sw_uvflim;
    @BindView(R.id.sw_rotate)
    public Switch sw_rotate;
    @BindView(R.id.sw_angle)
    public Switch sw_angle;
    @BindView(R.id.sw_mirroring)
    public Switch sw_mirroring;
    @BindView(R.id.sw_brightness)
    public Switch sw_brightness;
    @BindView(R.id.sw_material)
    public Switch sw_material;
    @BindView(R.id.sw_et_lock)
    public Switch sw_et_lock;
    @BindView(R.id.sw_formfeed)
    public Switch sw_feed;
    /**
     * Hidden when the stored MaxWidth is between 1 and 198.
     */
    @BindView(R.id.brightness)
    public LinearLayout brightness;
    @BindView(R.id.formfeed)
    public LinearLayout formfeed;
    @BindView(R.id.ib_y_add)
    public Button ib_y_add;
    @BindView(R.id.ib_t_add)
    public Button ib_t_add;
    @BindView(R.id.ib_y_remove)
    public Button ib_y_remove;
    @BindView(R.id.ib_t_remove)
    public Button ib_t_remove;
    /**
     * Hidden when the parsed hardware version is below 9.0.
     */
    @BindView(R.id.bt_test)
    public Button bt_test;

    /**
     * Indicators for yCount: level n turns the first n blue.
     */
    @BindView(R.id.iv_v_1)
    public Button iv_v_1;
    @BindView(R.id.iv_v_2)
    public Button iv_v_2;
    @BindView(R.id.iv_v_3)
    public Button iv_v_3;
    @BindView(R.id.iv_v_4)
    public Button iv_v_4;

    /**
     * Indicators for tCount, coloured the same way as the y row.
     */
    @BindView(R.id.iv_f_1)
    public Button iv_f_1;
    @BindView(R.id.iv_f_2)
    public Button iv_f_2;
    @BindView(R.id.iv_f_3)
    public Button iv_f_3;
    @BindView(R.id.iv_f_4)
    public Button iv_f_4;

    public String TAG = ParamFragment2.class.getSimpleName();
    /**
     * Set only when the stored MaxWidth is positive; otherwise it stays 0.
     */
    public int maxWidth;
    /**
     * Current y level. The buttons keep it within 1 to 4, but parseStatus stores whatever number
     * the device reports.
     */
    public int yCount = 1;
    /**
     * Current t level, same range rule as yCount; on the older protocol level n is sent as speed
     * 30 + (n - 1) * 15.
     */
    public int tCount = 1;
    /**
     * 9.0 stays in place when HVER is missing or fails to parse, which selects the newer command
     * forms.
     */
    public double hardwareVersion = 9.0;

    /**
     * While false, sendFeedCommand writes nothing; onSetStatusEvent clears it only around its own
     * setChecked call.
     */
    public boolean enabled = true;

    //供回调访问
    public static void refreshButtons(ParamFragment2 fragment, int yCount, int tCount) {
        fragment.updateButtonImages(yCount, tCount);
    }

    public static int getYCount(ParamFragment2 fragment) {
        return fragment.yCount;
    }

    public static int getTCount(ParamFragment2 fragment) {
        return fragment.tCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_param2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering here, paired with unregister in onDestroy, lets the last sticky CommandEvent
        // arrive right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        sw_et_lock.setChecked(PrefsHelper.getBoolean("START_ET_LOCK"));
        // Each listener writes its key as soon as the switch changes, so there is no separate save
        // step.
        sw_et_lock.setOnCheckedChangeListener((buttonView, isChecked) -> PrefsHelper.putBoolean("START_ET_LOCK", isChecked));
        //设置材料开启状态
        sw_material.setChecked(PrefsHelper.getBoolean("IS_material"));
        sw_material.setOnCheckedChangeListener((buttonView, isChecked) ->  PrefsHelper.putBoolean("IS_material", isChecked));

        selectPrint.setOnItemSelectedListener(new ParamSpinnerListener(this));
        // Stored type and spinner position map as 2 (also the default) to 0, 1 to 1 and 0 to 2;
        // any other stored value leaves the selection as it is.
        int sel_type = PrefsHelper.getInt("Print_Sel_Type", 2);
        switch (sel_type) {
            case 2:
                selectPrint.setSelection(0);
                break;
            case 0:
                selectPrint.setSelection(2);
                break;
            case 1:
                selectPrint.setSelection(1);
                break;
        }

        //设置镜像开启状态
        sw_mirroring.setChecked(PrefsHelper.getBoolean("IS_Mirroring"));
        // Mirroring, angle and UV each turn rotate off when switched on, and rotate turns all
        // three off. setChecked runs the other switch's own listener when its state changes, so
        // that option's key is saved as false too; the cascade stops there because unchecking
        // changes nothing further.
        sw_mirroring.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sw_rotate.setChecked(false);
            }
            PrefsHelper.putBoolean("IS_Mirroring", isChecked);
        });

        sw_angle.setChecked(PrefsHelper.getBoolean("IS_angle"));
        sw_angle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sw_rotate.setChecked(false);
            }
            PrefsHelper.putBoolean("IS_angle", isChecked);
        });

        sw_rotate.setChecked(PrefsHelper.getBoolean("IS_rotate"));
        sw_rotate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sw_angle.setChecked(false);
                sw_mirroring.setChecked(false);
                sw_uvflim.setChecked(false);
            }
            PrefsHelper.putBoolean("IS_rotate", isChecked);
        });

        //设置uv开启状态
        sw_uvflim.setChecked(PrefsHelper.getBoolean("IS_UVFlim"));
        sw_uvflim.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sw_rotate.setChecked(false);
            }
            PrefsHelper.putBoolean("IS_UVFlim", isChecked);
        });

        // A stored -1 is read as 1, so the switch shows on; any stored value other than 0 also
        // shows on.
        int brightness = PrefsHelper.getInt("Brightness");
        if (-1 == brightness) {
            brightness = 1;
        }
        sw_brightness.setChecked(brightness != 0);
        sw_brightness.setOnCheckedChangeListener((buttonView, isChecked) -> PrefsHelper.putInt("Brightness", isChecked ? 1 : 0));
        // The feed switch is not restored from prefs; its state comes from the device in type 0
        // events.
        sw_feed.setOnCheckedChangeListener(this::sendFeedCommand);

        // For example a stored 198 hides the brightness row and 200 keeps it; 0 or less leaves
        // maxWidth at 0 and the row visible.
        if (PrefsHelper.getInt("MaxWidth") > 0) {
            maxWidth = PrefsHelper.getInt("MaxWidth");
            if (maxWidth <= 198) {
                this.brightness.setVisibility(View.GONE);
            }
        }

        String hVer = PrefsHelper.getString("HVER");
        if (!TextUtils.isEmpty(hVer)) {
            // The letters V and F are removed before parsing, so a value such as V8.5F becomes
            // 8.5, which hides the test button and selects the older protocol. If parsing fails,
            // hardwareVersion stays 9.0 and the button stays visible.
            String s = hVer.replaceAll("V", "").replaceAll("F", "");
            try {
                hardwareVersion = Double.parseDouble(s);
                if (hardwareVersion < 9.0) {
                    bt_test.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The gear levels and the feed setting are read from the cutter in the form its version takes.
        if (MyApp.connected) {
            sendInitCommands();
        }
    }

    /**
     * Writes run on an AsyncTask background thread so the UI thread does not wait on the
     * connection. Older hardware gets a single request; newer hardware gets two writes 200 ms
     * apart, the second being the same BD:34; that also follows each feed change in
     * sendFeedCommand.
     */
    public void sendInitCommands() {
        AsyncTask.execute(() -> {
            if (hardwareVersion < 9.0) {
                BluetoothManager.getInstance().connection.write(";BD:13;".getBytes());
            } else {
                String s1 = ";BD:101,9;";
                BluetoothManager.getInstance().connection.write(s1.getBytes(Charset.forName("UTF-8")));
                try {
                    // If the sleep is interrupted, the trace is printed and the second write still
                    // goes out.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String s2 = "BD:34;";
                BluetoothManager.getInstance().connection.write(s2.getBytes(Charset.forName("UTF-8")));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering here ends event delivery to this fragment, including sticky replays.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The event is sticky, so the last status posted before register() in initView is still
     * delivered. Types 1 and 3 are parsed the same way, type 0 sets the feed switch, and any other
     * type is dropped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSetStatusEvent(CommandEvent commandEvent) {
        // Type 0 calls trim on data, so it expects a non-null string.
        String data = commandEvent.getData();
        switch (commandEvent.getType()) {
            case 0:
                LogUtils.i(data);
                // The cutter's feed setting is shown without being sent back to it.
                enabled = false;
                // Only the text 1 after trimming checks the switch; anything else unchecks it.
                sw_feed.setChecked("1".equals(data.trim()));
                enabled = true;
                break;
            case 1:
                parseStatus(data);
                break;
            case 3:
                parseStatus(data);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Every action calls checkConnection first; when not connected it only starts a Bluetooth
     * request, and the command below is still queued.
     */
    @OnClick({R.id.ib_y_add, R.id.ib_t_add, R.id.ib_y_remove, R.id.ib_t_remove, R.id.bt_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_test:
                checkConnection();
                AsyncTask.execute(() -> {
                    String s1 = ";BD:100,100;";
                    BluetoothManager.getInstance().connection.write(s1.getBytes(Charset.forName("UTF-8")));
                });
                break;
            case R.id.ib_y_add:
                checkConnection();
                // On older hardware the level is sent as a plain value and yCount is updated at
                // once; the break skips the encoded write. On newer hardware only the encoded
                // write goes out, and yCount changes only when a status reply is parsed.
                if (yCount < 4) {
                    final int addY = yCount + 1;
                    if (hardwareVersion < 9.0) {
                        AsyncTask.execute(() -> HandshakeCodec.sendYValue(addY + ""));
                        setYCount(addY);
                        break;
                    }
                    AsyncTask.execute(() -> BluetoothManager.getInstance().connection.write(HandshakeCodec.encodeYValue(addY)));
                }
                break;
            case R.id.ib_t_add:
                checkConnection();
                if (tCount < 4) {
                    final int t = tCount + 1;
                    if (hardwareVersion < 9.0) {
                        AsyncTask.execute(() -> {
                            // Level to speed: 1 gives 30, 2 gives 45, 3 gives 60, 4 gives 75.
                            int speed = 30 + (t - 1) * 15;
                            HandshakeCodec.sendTValue(speed + "");
                        });
                        setTCount(t);
                        break;
                    }
                    AsyncTask.execute(() -> BluetoothManager.getInstance().connection.write(HandshakeCodec.encodeTValue(t)));
                }
                break;
            case R.id.ib_y_remove:
                checkConnection();
                // Nothing is sent at level 1 here, and the add buttons do nothing at 4, so the
                // buttons keep levels within 1 to 4.
                if (yCount > 1) {
                    final int subY = yCount - 1;
                    if (hardwareVersion < 9.0) {
                        AsyncTask.execute(() -> HandshakeCodec.sendYValue(subY + ""));
                        setYCount(subY);
                        break;
                    }
                    AsyncTask.execute(() -> BluetoothManager.getInstance().connection.write(HandshakeCodec.encodeYValue(subY)));
                }
                break;
            case R.id.ib_t_remove:
                checkConnection();
                if (tCount > 1) {
                    final int subT = tCount - 1;
                    if (hardwareVersion < 9.0) {
                        AsyncTask.execute(() -> {
                            int speed = 30 + (subT - 1) * 15;
                            HandshakeCodec.sendTValue(speed + "");
                        });
                        setTCount(subT);
                        break;
                    }
                    AsyncTask.execute(() -> BluetoothManager.getInstance().connection.write(HandshakeCodec.encodeTValue(subT)));
                }
                break;
        }
    }

    /**
     * Both setters store the level and then redraw both indicator rows.
     */
    private void setTCount(int i) {
        tCount = i;
        updateButtonImages(yCount, tCount);
    }

    private void setYCount(int i) {
        yCount = i;
        updateButtonImages(yCount, tCount);
    }

    /**
     * The split and parse run on a background thread. With three comma fields the second and third
     * are the y and t levels; with four, the third is y and the fourth is a speed converted to a
     * level. A trailing semicolon on the last field is removed, and other field counts are
     * ignored. Parse errors, and a null getActivity() once detached, land in the catch; a level
     * stored before the error stays changed and no redraw runs.
     */
    private void parseStatus(String s) {
        AsyncTask.execute(() -> {
            try {
                String[] split = s.split(",");
                if (split.length == 3) {
                    yCount = Integer.parseInt(split[1]);
                    if (split[2].contains(";")) {
                        tCount = Integer.parseInt(split[2].replace(";", ""));
                    } else {
                        tCount = Integer.parseInt(split[2]);
                    }
                    // The fields were written on the background thread; only the redraw is posted
                    // to the UI thread.
                    getActivity().runOnUiThread(new ParamRefreshTask(this));
                } else if (split.length == 4) {
                    yCount = Integer.parseInt(split[2]);
                    int t;
                    if (split[3].contains(";")) {
                        t = Integer.parseInt(split[3].replace(";", ""));
                    } else {
                        t = Integer.parseInt(split[3]);
                    }
                    //数值换算为档位
                    t -= 30;
                    tCount = t / 15 + 1;
                    getActivity().runOnUiThread(new ParamRefreshTaskAlt(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setButtonBackground(Button button, String value, int drawableId) {
        button.setBackgroundResource(drawableId);
    }

    /**
     * Only requests Bluetooth when not connected; it does not wait for the result or stop the
     * caller.
     */
    private void checkConnection() {
        if (!MyApp.connected) {
            BluetoothHelper.getInstance().requestBluetooth(getContext(),
                    true, new ParamBluetoothCheckListener(this));
        }
    }

    /**
     * Level n colours the first n indicators blue and the rest black. For t, 5 is drawn like 4;
     * any other value on either row leaves its indicators as they were.
     */
    private void updateButtonImages(int yCount, int tCount) {
        switch (yCount) {
            case 4:
                setButtonBackground(iv_v_1, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_v_2, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_v_3, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_v_4, "ic_album_blue", R.drawable.ic_album_blue);
                break;
            case 1:
                setButtonBackground(iv_v_1, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_v_2, "ic_album_black", R.drawable.ic_album_black);
                setButtonBackground(iv_v_3, "ic_album_black", R.drawable.ic_album_black);
                setButtonBackground(iv_v_4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 2:
                setButtonBackground(iv_v_1, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_v_2, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_v_3, "ic_album_black", R.drawable.ic_album_black);
                setButtonBackground(iv_v_4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 3:
                setButtonBackground(iv_v_1, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_v_2, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_v_3, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_v_4, "ic_album_black", R.drawable.ic_album_black);
                break;
        }
        switch (tCount) {
            case 4:
                setButtonBackground(iv_f_1, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_2, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_3, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_4, "ic_album_blue", R.drawable.ic_album_blue);
                break;
            case 1:
                setButtonBackground(iv_f_1, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_2, "ic_album_black", R.drawable.ic_album_black);
                setButtonBackground(iv_f_3, "ic_album_black", R.drawable.ic_album_black);
                setButtonBackground(iv_f_4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 2:
                setButtonBackground(iv_f_1, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_2, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_3, "ic_album_black", R.drawable.ic_album_black);
                setButtonBackground(iv_f_4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 3:
                setButtonBackground(iv_f_1, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_2, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_3, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 5:
                setButtonBackground(iv_f_1, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_2, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_3, "ic_album_blue", R.drawable.ic_album_blue);
                setButtonBackground(iv_f_4, "ic_album_blue", R.drawable.ic_album_blue);
                break;
        }
    }

    /**
     * Runs on every feed switch change. With enabled true it writes BD:34 with 1 or 0 followed by
     * BD:34; in one string; with enabled false nothing is written, though checkConnection has
     * already run.
     */
    private void sendFeedCommand(CompoundButton buttonView, boolean isChecked) {
        checkConnection();
        if (enabled) {
            if (isChecked) {
                AsyncTask.execute(() -> {
                    String s = "BD:34,1;BD:34;";
                    BluetoothManager.getInstance().connection.write(s.getBytes(Charset.forName("UTF-8")));
                });
            } else {
                AsyncTask.execute(() -> {
                    String s = "BD:34,0;BD:34;";
                    BluetoothManager.getInstance().connection.write(s.getBytes(Charset.forName("UTF-8")));
                });
            }
        }
    }

}
