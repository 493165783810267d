/*
 * Help dialog with two actions: configuring WiFi and searching for a device. Each action button
 * calls the HelpActionListener, when one is set, and then dismisses the dialog. A third control
 * opens a help page in the app's web screen through ARouter.
 */
package app.print.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.widget.Button;

import com.greenmnky.alralin.R;

import app.common.base.util.ActivityRegistrar;

public class PrintHelpDialog extends AppCompatDialog {

    Button configWifiButton, searchDeviceButton;
    HelpActionListener helpListener;

    public PrintHelpDialog(Context context) {
        super(context);
        this.context = context;
    }

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_print_help_j);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ActivityRegistrar.register(this);

        configWifiButton = findViewById(R.id.btn_config_wifi);
        searchDeviceButton = findViewById(R.id.btn_search_dev);


        findViewById(R.id.ib_help).setOnClickListener((view) -> {
            // The /app/Web route receives the title under titleStr and the page address under url.
            Bundle bundle = new Bundle();
            bundle.putString("titleStr", getContext().getString(R.string.ui_sett_help));
            bundle.putString("url", "http://docs.example/dl/help/jprt.html");
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/Web").with(bundle).navigation();
        });

        configWifiButton.setOnClickListener((v) -> {
            if (helpListener != null) {
                helpListener.onConfigWifiClicked();
            }
            dismiss();
        });

        searchDeviceButton.setOnClickListener((v) -> {
            if (helpListener != null) {
                helpListener.onSearchDeviceClicked();
            }
            dismiss();
        });
    }

    /**
     * Must be set before a button is tapped for the action to reach a caller. With no listener,
     * the buttons only close the dialog.
     */
    public void setHelpListener(HelpActionListener helpListener) {
        this.helpListener = helpListener;
    }


    public interface HelpActionListener {
        public void onConfigWifiClicked();

        public void onSearchDeviceClicked();
    }
}
