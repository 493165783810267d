package com.solravo.alralin_devia.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.device.BluetoothManager;
import app.device.ConnectionStateEvent;
import app.ui.adapter2.BluetoothDeviceAdapter;

/**
 * Cutter pairing: lists the phone's bonded devices and those a discovery finds (the list the
 * Bluetooth manager's discovery receiver fills, which the connect handling matches names against)
 * and connects to the one tapped. The row shows a spinner while it connects and a status once the
 * link is up; the main screen's indicator and callbacks follow from the message handler.
 */
@Route(path = "/app/mate_device")
public class MateDeviceActivity extends BaseActivity {
    public TitleBarView title;
    public RecyclerView rvDevices;
    public Button btSearch;
    public BluetoothDeviceAdapter adapter;
    /**
     * Its device list is the one the adapter shows, so changes made here appear after
     * notifyDataSetChanged.
     */
    private BluetoothManager manager;

    /** Registered after the manager's receiver, so a found device is already listed here. */
    private final BroadcastReceiver listReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_mate_device;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        rvDevices = findViewById(R.id.rv_devices);
        btSearch = findViewById(R.id.bt_search);
        title.setCenterText(getString(R.string.mate_device_title));
        manager = BluetoothManager.getInstance();
        adapter = new BluetoothDeviceAdapter(R.layout.item_bluetooth_device, manager.getDeviceList());
        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        rvDevices.setAdapter(adapter);
        // Positions index the manager's device list.
        adapter.setOnItemClickListener((a, view, position) -> connect(position));
        btSearch.setOnClickListener(v -> {
            search();
            // The list was just rebuilt, so the connected device may have moved. It is marked
            // again at its new position.
            showState(MyApp.connected);
        });
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Both broadcasts only refresh the list; this receiver adds nothing to it.
        registerReceiver(listReceiver, filter);
        search();
        // Registered last, so the sticky state event arrives with the list and adapter already set
        // up.
        EventBus.getDefault().register(this);
    }

    /** Starts a discovery, which empties the list, and puts the bonded devices back in it. */
    private void search() {
        // Bonded devices are added after startDiscovery2, because the discovery empties the list.
        // The contains check keeps a device found twice from being listed twice.
        manager.startDiscovery2();
        List<BluetoothDevice> devices = manager.getDeviceList();
        if (manager.adapter != null) {
            for (BluetoothDevice device : manager.adapter.getBondedDevices()) {
                if (!devices.contains(device)) {
                    devices.add(device);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void connect(int position) {
        // The tapped row shows as selected but not connected until a state event reports the link.
        adapter.setSelectedPosition(position);
        adapter.setConnected(false);
        adapter.notifyDataSetChanged();
        manager.connection.connect(manager.getDeviceList().get(position));
    }

    /** Posted when the link comes up or goes down (sticky, so the current state shows at once). */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onConnectionStateEvent(ConnectionStateEvent event) {
        showState(event.connected);
    }

    private void showState(boolean connected) {
        // Gives -1 when the link is down or the connected device is not in the list, which clears
        // the selection.
        int position = connected ? manager.getDeviceList().indexOf(MyApp.getDevice()) : -1;
        adapter.setSelectedPosition(position);
        adapter.setConnected(position >= 0);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Stops events and broadcasts before the views go away. The discovery is cancelled because
        // nothing else here stops it.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(listReceiver);
        if (manager.adapter != null) {
            manager.adapter.cancelDiscovery();
        }
        super.onDestroy();
    }
}
