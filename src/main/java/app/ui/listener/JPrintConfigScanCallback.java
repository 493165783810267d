/*
 * Drives JPrintConfigSearchActivity's search screen through a Bluetooth scan. onScanStarted
 * disables the search button, shows the gray icon, hides the title and starts the progress
 * animation. onScanning appends each found device to the activity's shared list, refreshes the
 * adapter and swaps the animation for the title. onScanFinished re-enables the button and shows a
 * status message chosen by whether any device was found.
 */
package app.ui.listener;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.data.BleDevice;
import com.greenmnky.alralin.R;
import com.gallanor.avocado.lib.AvocadoBluetoothScanCallback;
import com.solravo.alralin_devia.ui.JPrintConfigSearchActivity;

import com.clj.fastble.utils.HexUtil;

import java.util.List;

public class JPrintConfigScanCallback implements AvocadoBluetoothScanCallback {
    public final JPrintConfigSearchActivity activity;

    public JPrintConfigScanCallback(JPrintConfigSearchActivity act) {
        this.activity = act;
    }

    @Override
    public void onScanFinished(List<BleDevice> list) {
        LogUtils.i(activity.getString(R.string.u_print_cfg_net_search_end));
        // Only onScanFinished checks ibSearch for null; when it is null, none of the finish
        // updates are applied.
        if (activity.ibSearch != null) {
            activity.ibSearch.setEnabled(true);
            activity.ibSearch.setImageResource(R.drawable.ic_refresh);
            activity.ivSearch.clearAnimation();

            // This counts the activity's accumulated list, not the list passed in; zero devices
            // gives the op image and the statue2 message, any other count gives statue3.
            if (JPrintConfigSearchActivity.getDevices(activity).size() == 0) {
                activity.ivSearch.setImageResource(R.drawable.op);
                activity.tvSearchMsg.setText(activity.getString(R.string.u_print_cfg_net_search_statue2));
            } else {
                activity.tvSearchMsg.setText(activity.getString(R.string.u_print_cfg_net_search_statue3));
            }
        }
    }

    @Override
    public void onScanStarted(boolean success) {
        ToastUtils.showShort(activity.getString(R.string.u_print_cfg_net_search_start));
        activity.ibSearch.setEnabled(false);
        activity.ibSearch.setImageResource(R.drawable.ic_refresh_gray);
        // Any earlier animation is cleared before the progress animation starts.
        activity.ivSearch.clearAnimation();
        activity.tvTitle.setVisibility(View.INVISIBLE);

        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_upload_progress);
        activity.ivSearch.startAnimation(anim);
    }

    @Override
    public void onScanning(BleDevice device) {
        Log.e("TAG", "扫描到设备 " + device.getMac() + " scanRecord = " + HexUtil.formatHexString(device.getScanRecord(), true));
        // Devices are appended without a duplicate check, so a device reported more than once is
        // listed more than once.
        JPrintConfigSearchActivity.getDevices(activity).add(device);
        JPrintConfigSearchActivity.getAdapter(activity).notifyDataSetChanged();
        activity.tvTitle.setVisibility(View.VISIBLE);
        activity.ivSearch.clearAnimation();
        activity.ivSearch.setVisibility(View.GONE);
    }
}
