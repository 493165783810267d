// Stand-in for zbarLibary 1.4.x (cn.bertsir.zbar), not served on Maven Central: only the members this app calls.
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The scan screen. This stand-in has no camera decoder: it shows the configured title and
 * description and takes the code as text; confirming hands that text to
 * QrManager's callback, as a successful scan does, and closes the screen.
 */
public class QRActivity extends Activity {
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QrConfig options = (QrConfig) getIntent().getSerializableExtra(QrConfig.class.getName());
        if (options == null) {
            options = new QrConfig.Builder().create();
        }
        setRequestedOrientation(options.screenOrientation == QrConfig.SCREEN_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : options.screenOrientation == QrConfig.SCREEN_SENSOR
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (options.showTitle) {
            TextView title = new TextView(this);
            title.setText(options.titleText);
            title.setTextColor(options.titleTextColor);
            title.setBackgroundColor(options.titleBackgroundColor);
            title.setGravity(Gravity.CENTER);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (options.showDes) {
            TextView des = new TextView(this);
            des.setText(options.desText);
            des.setGravity(Gravity.CENTER);
            root.addView(des);
        }
        input = new EditText(this);
        input.setSingleLine(true);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> deliver(input.getText().toString().trim()));
        root.addView(ok);
        setContentView(root);
    }

    private void deliver(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        QrManager.OnScanResultCallback callback = QrManager.getInstance().getResultCallback();
        if (callback != null) {
            callback.onScanSuccess(result);
        }
        finish();
    }
}
