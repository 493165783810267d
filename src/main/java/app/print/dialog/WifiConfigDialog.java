/*
 * Shows a dialog for a Wi-Fi name and password, with the name prefilled from the SSID that
 * NetworkUtils reports. Pressing the config button checks only that the name is not empty, passes
 * both strings to the listener when one is set, and then closes the dialog. An empty name shows an
 * error toast and keeps the dialog open.
 */
package app.print.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

import app.common.base.util.ActivityRegistrar;

/**
 * WifiConfigDialog类用于创建一个WiFi配置对话框，允许用户输入WiFi名称和密码。
 */
public class WifiConfigDialog extends Dialog {
    /**
     * 上下文对象。
     */
    public Context context;
    /**
     * WiFi名称输入框。
     */
    public EditText wifiNameInput;
    /**
     * 密码输入框。
     */
    public EditText passwordInput;
    /**
     * WiFi配置监听器。
     */
    public OnWifiConfigListener listener;

    /**
     * 构造函数。
     * @param context 上下文对象。
     */
    public WifiConfigDialog(Context context) {
        super(context);
        // Kept for reading string resources in the click handler.
        this.context = context;
    }

    /**
     * 在对话框创建时被调用，用于初始化对话框。
     * @param savedInstanceState 用于恢复之前保存的状态。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_j_config_wifi);
        // A ColorDrawable built without a color is transparent, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ActivityRegistrar.register(this);
        // Touching outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);

        wifiNameInput = findViewById(R.id.et_wifi_name);
        passwordInput = findViewById(R.id.et_passwd);
        // Prefills the name so the user only has to confirm it or type over it.
        wifiNameInput.setText(NetworkUtils.getSSID());

        findViewById(R.id.btn_config_wifi).setOnClickListener(v -> {
            // Both values are passed on as typed, without trimming, so a name made only of spaces
            // passes the check below.
            String wifiName = wifiNameInput.getText().toString();
            String password = passwordInput.getText().toString();
            // The password may be empty; only the name is required.
            if (TextUtils.isEmpty(wifiName)) {
                ToastUtils.showShort(context.getString(R.string.error));
                return;
            }
            // Without a listener the dialog still closes, but the values go nowhere.
            if (listener != null) {
                listener.onConfigured(wifiName, password);
            }
            // Dismissal comes after the listener call, so the listener runs while the dialog is
            // still showing.
            dismiss();
        });
    }

    /**
     * 设置WiFi配置监听器。
     * @param listener WiFi配置监听器。
     */
    public void setListener(OnWifiConfigListener listener) {
        // Can be set before or after show, since it is read only when the button is pressed.
        this.listener = listener;
    }

    /**
     * WiFi配置监听器接口。
     */
    public interface OnWifiConfigListener {
        /**
         * 当用户完成配置时调用。
         * @param wifiName WiFi名称。
         * @param password 密码。
         */
        void onConfigured(String wifiName, String password);
    }
}
