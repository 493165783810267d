/*
 * Shows the image at filePath as a print preview and sends it to a print server reached over plain
 * HTTP at the IP and port typed by the user, which are kept in preferences between visits. When
 * MyApp.printEnabled is on, pressing print first checks the remaining balance. It then validates
 * the copy count and the address and starts a FileLoadRunnable on a new thread, and toUploadFile
 * posts the file as a multipart form. The update button posts a delete request for this product
 * instead. Offline print records kept under deviceId + "print_off_num" as a semicolon-separated
 * list are subtracted from the cached balance and resent by submitPrintRecords.
 */
package com.solravo.alralin_devia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import com.zh.common.base.mvp.BaseActivity;

import app.base.common.util.PrefsHelper;
import app.util.date.DateUtils;
import common.util.LogUtil;
import app.common.lib.widget.dialog.DialogBuilder;
import com.blankj.utilcode.util.RegexUtils;
import printer.scan.PrinterScanner;
import app.net.api.DeviceApi;
import app.ui.listener.PcPrentCheckListener;
import app.ui.listener.FileLoadRunnable;
import app.ui.listener.UserDetailCallback4;
import app.ui.listener.PcPrintOffCallback;
import app.ui.listener.FileUploadCallback;
import app.ui.listener.PrinterConnectCallback;
import app.device.LoadingDialogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/imagedit/pcprint")
public class PcPrentActivity extends BaseActivity {

    /**
     * Static wrappers that forward to the private instance methods of the given activity, so code
     * outside this class can trigger upload, closing, record submission, balance refresh and the
     * status query.
     */
    public static void uploadFile(PcPrentActivity activity, File file) {
        activity.toUploadFile(file);
    }

    public static void closeEditors(PcPrentActivity activity) {
        activity.finishWithEditor();
    }

    public static void submitPrintRecords(PcPrentActivity activity) {
        activity.submitPrintRecords();
    }

    public static void refreshBalanceLabel(PcPrentActivity activity) {
        activity.toUpdateBalance();
    }

    public static void queryPrinterStatus(PcPrentActivity activity, boolean showLoading) {
        activity.queryPrinterStatus(showLoading);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pc_prent;
    }

    /**
     * Injected from the Intent extra filePath; initView decodes the preview from it and closes the
     * screen when it is empty.
     */
    @Autowired(name = "filePath")
    public String filePath;

    // 图片
    public Bitmap bitmap;

    /**
     * Sent as serialNo in uploads and used as the prefix of the preference key holding offline
     * print records.
     */
    @Autowired(name = "deviceId")
    public String deviceId;

    /**
     * Product number sent as productId in uploads, deletes and print records; it stays 0 when the
     * Intent lacks iTempId.
     */
    @Autowired(name = "iTempId")
    public int tempId;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;

    @BindView(R.id.imageview)
    public ImageView imageview; // 打印预览

    @BindView(R.id.print_ip)
    public EditText textIp;

    @BindView(R.id.print_prot)
    public EditText textProt;

    @BindView(R.id.et_copyNum)
    public EditText et_copyNum; // 打印份数

    @BindView(R.id.btn_print)
    public Button btn_print; // 打印

    @BindView(R.id.btn_update)
    public ImageButton btn_update; // 更新图片

    @BindView(R.id.btn_extend)
    public ImageButton btn_extend; // 更多

    @BindView(R.id.tv_extFun2)
    public View tv_extFun2; // 附加功能2

    /**
     * Obtained in initData; hideKeyboard and isKeyboardActive dereference it, so initData must run
     * before them.
     */
    public InputMethodManager inputMethodManager;


    /**
     * Created on the first auto-detect press and reused by later presses.
     */
    public PrinterScanner searchDialog;
    /**
     * Reset to 0 at the start of each print attempt and set to the parsed count, 1 to 10, only
     * once that count validates.
     */
    public int copyCount = 1;//打印份数
    public boolean printing = false;
    public String pendingText;

    @Override
    public void initData(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initView() {
        // With metered printing, the balance label is shown and the title text view is hidden.
        if(MyApp.printEnabled){
            tv_print_num.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        title.setText(getString(R.string.u_array_pc_print));
        // An empty path shows an error and calls finish(), but finish() does not return, so the
        // rest of this method still runs. A non-empty path to a file that does not exist leaves
        // bitmap null and the preview blank, with no message.
        if (!TextUtils.isEmpty(filePath)) {

            File file = new File(filePath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(filePath);
                imageview.setImageBitmap(bitmap);// 显示图片
            }
        } else {
            ToastUtils.showShort(getString(R.string.u_msg_image_error));
            finish();
        }
        // Only a warning; the user detail query below is still sent without a connection.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.u_profile_net_error));
        }
        // 显示缓存的IP和端口
        loadSavedIpAndPort();
        // Queries user details without a loading dialog, then refreshes the balance label from the
        // cached values.
        queryPrinterStatus(false);
        toUpdateBalance();
        hideKeyboard();
    }

    // 隐藏键盘
    public void hideKeyboard() {
        // Hides the soft keyboard only when some view holds focus and the input method is active;
        // after that, focus and selection are cleared from all three inputs either way.
        if (getCurrentFocus() != null) {
            // 如果不隐藏键盘，则隐藏
            if (isKeyboardActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // 让虚拟键盘再也找不到焦点
        textIp.setSelected(false);
        textIp.clearFocus();
        textProt.setSelected(false);
        textProt.clearFocus();
        et_copyNum.setSelected(false);
        et_copyNum.clearFocus();
    }

    public void loadSavedIpAndPort() {
        // Each box is filled only when a non-empty value was saved, otherwise it is left as it
        // was.
        String ip = PrefsHelper.getString("print_ip");
        if (ip != null && ip.length() > 0) {
            textIp.setText(ip);
        }
        String port = PrefsHelper.getString("print_port");
        if (port != null && port.length() > 0) {
            textProt.setText(port);
        }
    }

    // 判断键盘是否激活
    public boolean isKeyboardActive() {
        return inputMethodManager.isActive();
    }

    @OnClick({R.id.tvAutoIP, R.id.tvSaveUserIP, R.id.back_btn, R.id.btn_print, R.id.btn_update, R.id.btn_extend})
    public void onViewClicked(View view) {
        // Dispatches by view id over the same ids listed in @OnClick.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_extend:
                // 附加功能生效
                if (View.GONE == tv_extFun2.getVisibility()) {
                    tv_extFun2.setVisibility(View.VISIBLE);
                    Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.u_lower);
                    btn_extend.setImageBitmap(img);
                } else {
                    tv_extFun2.setVisibility(View.GONE);
                    Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.u_upper);
                    btn_extend.setImageBitmap(img);
                }
                break;
            case R.id.btn_update:
                // 验证
                verifyAndDelete();
                break;
            case R.id.tvAutoIP:  // 自动获取IP地址
                autoDetectIp();
                break;
            case R.id.tvSaveUserIP:// 保存IP地址和端口号
                saveIpAndPort();
                break;
            case R.id.btn_print:
                // 打印
                toCheckPrint();
                break;
        }
    }

    // 关闭本页及图片编辑页
    private void finishWithEditor() {
        finish();
        // Also closes the image editor through its static instance, which is dereferenced without
        // a null check.
        EditImageActivity.instance.finish();
    }

    // 自动获取IP地址
    private void autoDetectIp() {

            if (searchDialog == null) {
                searchDialog = new PrinterScanner(this);
                searchDialog.setCheckListener(new PcPrentCheckListener(this));
            }
            // Scanning starts only when a local IP is found; any open loading dialog is dismissed
            // first so that just one is shown.
            String p = searchDialog.getLocalIp();
            if(!TextUtils.isEmpty(p)){
                LoadingDialogManager.getInstance().dismiss();
                LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
                searchDialog.startScan(true);
            }else{
                // Without a local IP a notice is shown, and both of its buttons only dismiss it.
                DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
                builder.setTitle(getString(R.string.tips)).setMessage(getString(R.string.device_no_mate))
                        .setPositiveButton(getString(R.string.mate), (dialogInterface, i) -> dialogInterface.dismiss()).setNegativeButton(getString(R.string.no_mate), (dialogInterface, i) -> dialogInterface.dismiss()).create().show();
            }

    }

    // 到验证打印份数
    private void toCheckPrint() {

        if(MyApp.printEnabled){
            //本地计算有多少张
            String print = PrefsHelper.getString(deviceId+"print_off_num");
            int off = 0;
            if(print!=null && !print.isEmpty()) {
                String[] array = print.split(";");
                if(array!=null && array.length>0)
                    off = array.length;
            }
            // Example: a cached balance of 5 with records "a;b" gives n = 3 and printing starts; a
            // balance of 2 gives 0 and the dialog offers the recharge page instead.
            int n = PrefsHelper.getInt("print_balance_num")-off;
            if(n>0) {
                startPrint();
            }else{
                DialogBuilder.Builder builder = new DialogBuilder.Builder(getContext());
                builder.setTitle(getString(R.string.tips)).setMessage(getString(R.string.home_print_over))
                        .setPositiveButton(getString(R.string.affirm), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            navigate("/app/recharge/print");
                        })
                        .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                        .create().show();
            }
        }else{
            // Without metering, printing starts with no balance check.
            startPrint();
        }
    }

    /**
     * Checks the address, shows the loading dialog and then sends the cloud delete; invalid input
     * only shows a toast and sends nothing.
     */
    private void verifyAndDelete() {
        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();
        boolean checkIp = RegexUtils.isIP(ip);
        if (!checkIp) {
            ToastUtils.showShort(getString(R.string.msg_prit_ip_error));
            return;
        }
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showShort(getString(R.string.msg_prit_port_error));
            return;
        }
        LoadingDialogManager.getInstance().show(this,getString(R.string.u_msg_wait));
        deleteCloudImage();
    }

    //由verifyAndDelete()调用，删除云端图片
    private void deleteCloudImage() {
        // Repeats the checks from verifyAndDelete on the current text of both boxes.
        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();
        boolean checkIp = RegexUtils.isIP(ip);
        if (!checkIp) {
            ToastUtils.showShort(getString(R.string.msg_prit_ip_error));
            return;
        }
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showShort(getString(R.string.msg_prit_port_error));
            return;
        }

        // The serial number is the connected cutter's (device_id); the product is this screen's.
        String device_no = PrefsHelper.getString("device_id"); //设备编号
        // Product number as text, so tempId 7 gives "7".
        String file_no = "" + tempId;//文件编号

        // A new client is built for each request, with a 120-second connect timeout.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("serialNo", device_no)
                .addFormDataPart("productId", file_no)
                .build();

        String url = "http://" + ip + ":" + port + "/print/cloud/appDelImage";
        LogUtil.d("=====3:" + url);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        //新建一个Call对象
        Call call = okHttpClient.newCall(request);

        //请求加入调度
        call.enqueue(new PrinterConnectCallback(this, ip, port));

    }

    //上传反馈处理
    private void submitPrintRecords()
    {
        LogUtils.i("MainActivity", "扣掉次数------");
        try {
            // One JSON object per record is stored as a string; the list's toString joins them
            // inside brackets with ", ", which reads as a JSON array.
            List<String> params = new ArrayList<>();

            // The new record's key is deviceId_tempId_time, so deviceId "D", tempId 7 and time T
            // give "D_7_T".
            String time = DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss");
            String currentKey = deviceId+"_"+tempId+"_"+time;
            JSONObject data_1 = new JSONObject();
            data_1.put("keyId", currentKey);
            data_1.put("productId", ""+tempId);
            data_1.put("dt", time);
            params.add(data_1.toString());

            //本地数据添加上传
            String print = PrefsHelper.getString(deviceId+"print_off_num");
            // Stored records are resent together with the new one. Each must split on underscores
            // into exactly three parts, device, product and time, or it is skipped; that also
            // happens when deviceId itself contains an underscore.
            if(print!=null && !print.isEmpty()){
                String[] offArray = print.split(";");
                if(offArray!=null && offArray.length>0){
                    for(int i=0; i<offArray.length; i++){
                        String off = offArray[i];
                        String[] items = off.split("_");
                        if(items!=null && 3==items.length) {
                            JSONObject data_2 = new JSONObject();
                            data_2.put("keyId", off);
                            data_2.put("productId", items[1]);
                            data_2.put("dt", items[2]);

                            params.add(data_2.toString());
                        }
                    }
                }
            }
            String deviceData = params.toString();

            // The callback is given the new record's key besides the activity.
            DeviceApi.submitFeedback(deviceData, new PcPrintOffCallback(this, this, currentKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //打印处理
    private void startPrint() {
        // Starting at 0 means a rejected count leaves no stale value behind.
        copyCount = 0;
        String copy = et_copyNum.getText().toString().trim();
        if (TextUtils.isEmpty(copy)) {
            ToastUtils.showShort(getString(R.string.u_msg_please_num));
            return;
        } else {
            int copies;
            try {
                copies = Integer.parseInt(copy);
            } catch (NumberFormatException e) {
                ToastUtils.showShort(getString(R.string.u_msg_print_num));
                return;
            }
            // Only 1 to 10 copies are accepted. "3" sets copyCount to 3, "0" or "12" shows a toast
            // and stops, and non-numeric text fails parsing with the same message.
            if (copies < 1 || copies > 10) {
                ToastUtils.showShort(getString(R.string.u_msg_print_num));
                return;
            } else {
                copyCount = copies;
            }
        }
        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();
        boolean checkIp = RegexUtils.isIP(ip);
        if (!checkIp) {
            ToastUtils.showShort(getString(R.string.msg_prit_ip_error));
            return;
        }
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showShort(getString(R.string.msg_prit_port_error));
            return;
        }
        // The address is saved only after every check passes, so the next visit prefills it.
        PrefsHelper.put("print_ip", ip);
        PrefsHelper.put("print_port", port);

        LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
        // File loading runs off the UI thread while the loading dialog is open.
        new Thread(new FileLoadRunnable(this)).start();
    }

    //打印处理
    private void toUploadFile(File file) {
        // Unlike the other senders, an invalid address returns here without a toast.
        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();
        boolean checkIp = RegexUtils.isIP(ip);
        if (!checkIp || port == null || port.isEmpty()) {
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();

        //创建RequestBody,并将file封装进去
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("serialNo", deviceId)
                .addFormDataPart("productId", ""+tempId)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();


        String url = "http://" + ip + ":" + port + "/print/pcPrint/uploadFile";
        LogUtil.d("---+++++3:" + url);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        //新建一个Call对象
        Call call = okHttpClient.newCall(request);

        //请求加入调度
        call.enqueue(new FileUploadCallback(this,file));
    }

    // 获取用户详情
    private void queryPrinterStatus(boolean showLoading) {
        // Queries the user details and passes showLoading on to the callback.
        DeviceApi.getUserDetail(new UserDetailCallback4(this, this, showLoading));
    }

    @Override
    public void onDestroy() {
        // Frees the preview's pixel memory before teardown; nulling the field keeps it from being
        // recycled twice.
        if(bitmap!=null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    //初始化余额状态
    private void toUpdateBalance(){
        //本地打印结果，转份数
        String print = PrefsHelper.getString(deviceId + "print_off_num");
        int off = 0;
        if(print!=null && !print.isEmpty()) {
            String[] offArray = print.split(";");
            if(offArray!=null && offArray.length>0)
                off = offArray.length;
        }

        // Clamped at 0, so a balance of 1 with three records shows 0 rather than -2.
        int balance = PrefsHelper.getInt("print_balance_num") - off;
        if(balance<0)
            balance = 0;
        String strBalance = getString(R.string.print_balance_num) + balance;
        // The label is null once the view binding has been unbound, so the method stops here
        // before touching it.
        if(tv_print_num==null)
            return;
        // Visibility is reapplied on each refresh from MyApp.printEnabled.
        tv_print_num.setVisibility(MyApp.printEnabled ? View.VISIBLE: View.GONE);
        tv_print_num.setText(strBalance);
    }

    // 保存
    private void saveIpAndPort() {
        // IP and port are saved independently: a valid IP is stored even when the port is empty,
        // and the success toast appears only when both pass.
        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();
        boolean checkIp = RegexUtils.isIP(ip);
        boolean checkProt = true;

        if (!checkIp) {
            ToastUtils.showShort(getString(R.string.msg_prit_ip_error));
        } else {
            PrefsHelper.put("print_ip", ip);
        }

        if (TextUtils.isEmpty(port)) {
            ToastUtils.showShort(getString(R.string.msg_prit_port_error));
            checkProt = false;
        } else {
            PrefsHelper.put("print_port", port);
        }

        if (checkIp && checkProt) {
            ToastUtils.showShort(getString(R.string.msg_prit_port));
        }
    }

}
