/*
 * Shows an image to be printed and sends it to a UV printer reached over plain HTTP at the IP and
 * port typed into the screen, also offering connect, test-print, wash and automatic-detect
 * actions. The IP and port are kept in PrefsHelper under "uvprint_ip" and "uvprint_port", restored
 * on start and rewritten when saved or when a print starts. A print first checks a local balance:
 * the stored "print_balance_num" minus the count of offline records kept as a ';'-separated string
 * under deviceId + "print_off_num". It then validates the copy count, posts the file to the
 * printer and leaves the result to UvPrintResponseCallback. The public static helpers let the
 * callback classes, which hold only an activity reference, change the copy count and printing flag
 * and run the private upload, status, balance and finish methods.
 */
package com.solravo.alralin_devia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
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
import app.common.lib.widget.dialog.DialogBuilder;
import app.tools.text.util.RegexUtils;
import printer.scan.PrinterScanner;
import app.net.api.DeviceApi;
import app.ui.listener.UvPrintCallback;
import app.ui.listener.UvUploadCallback;
import app.ui.listener.UvUploadCallbackB;
import app.ui.listener.UvUserDetailCallback;
import app.ui.listener.UvPrintOffCallback;
import app.ui.listener.UvPrintResponseCallback;
import app.ui.listener.UvPrintConnectCallback;
import app.device.LoadingDialogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * UV打印界面
 */
@Route(path = "/app/imageedit/uvprint")
public class UvPrintActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;

    @BindView(R.id.imageview)
    public ImageView imageview;

    @BindView(R.id.print_ip)
    public EditText textIp;

    @BindView(R.id.print_prot)
    public EditText textProt;

    @BindView(R.id.et_copyNum)
    public EditText et_copyNum;

    @BindView(R.id.btn_hdprint)
    public Button btn_hdprint;

    @BindView(R.id.btn_update)
    public ImageButton btn_update;

    @BindView(R.id.btn_extend)
    public ImageButton btn_extend;

    @BindView(R.id.tv_extFun)
    public View tv_extFun;
    @BindView(R.id.tv_extFun2)
    public View tv_extFun2;

    /**
     * Route argument with the image to print; when it is empty, initView shows an error and
     * finishes.
     */
    @Autowired(name = "filePath")
    public String filePath;//文件路径

    /**
     * Goes into the key and productId of each print record built in uploadPrintRecords.
     */
    @Autowired(name = "iTempId")
    public int tempId;//模板Id

    /**
     * Prefixes the PrefsHelper key of the offline print records and starts each record key.
     */
    @Autowired(name = "deviceId")
    public String deviceId;//设备Id

    /**
     * Decoded from filePath only when that file exists, so it can stay null; recycled in
     * onDestroy.
     */
    public Bitmap bitmap;
    public String  cachedPath;

    public InputMethodManager inputMethodManager;

    /**
     * Created on the first detect request and reused after that, so its check listener is set only
     * once.
     */
    public PrinterScanner deviceDialog;//自动检测填写

    /**
     * startPrint resets this to 0 before validating, then sets it to the accepted value from 1 to
     * 10; callbacks lower it through decrementCopyCount.
     */
    public int  copyCount = 1;//打印份数
    public boolean printing = false;

    //供回调访问
    public static void setPrinting(UvPrintActivity activity, boolean printing) {
        activity.printing = printing;
    }

    public static int getCopyCount(UvPrintActivity activity) {
        return activity.copyCount;
    }

    public static void decrementCopyCount(UvPrintActivity activity) {
        activity.copyCount--;
    }

    /**
     * The methods reached through these invoke helpers are private, so these helpers are the only
     * way code outside this class can run them.
     */
    public static void invokeFetchPrinterStatus(UvPrintActivity activity, boolean needPrint) {
        activity.fetchPrinterStatus(needPrint);
    }

    public static void invokeFinishAll(UvPrintActivity activity) {
        activity.finishAll();
    }

    public static void invokeUploadPrintRecords(UvPrintActivity activity) {
        activity.uploadPrintRecords();
    }

    public static void invokeUploadOrderFile(UvPrintActivity activity, String filePath, int picMode) {
        activity.uploadOrderFile(filePath, picMode);
    }

    public static void invokeRefreshBalance(UvPrintActivity activity) {
        activity.refreshPrintBalance();
    }


    /**
     * Setup order matters: the saved IP and port must be in the fields before connectPrinter reads
     * them, and with nothing saved the connect attempt returns without a message.
     */
    @Override
    public void initView() {

        //打印余额
        if(MyApp.printEnabled){
            // With printing enabled, the balance line takes the title's place; the title text is
            // still set below.
            tv_print_num.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }

        title.setText(getString(R.string.u_array_uv_print));

        // When the path is non-empty but the file is missing, no error is shown and the image view
        // stays empty.
        if(!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            if(file.exists()){
                bitmap = BitmapFactory.decodeFile(filePath);
                imageview.setImageBitmap(bitmap);
            }
        }else{
            ToastUtils.showShort(getString(R.string.u_msg_image_error));
            // finish() does not end this method, so the printer, status and balance steps below
            // still run once.
            finish();
        }

        // Only warns; the requests below are still sent.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort(getString(R.string.u_profile_net_error));
        }

        restoreSavedIpAndPort();
        connectPrinter();

        // false asks the user-detail callback not to start a print.
        fetchPrinterStatus(false);
        //加载余额
        refreshPrintBalance();

        // 关闭键盘
        hideKeyboard();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_uv_print;
    }


    @Override
    public void initData(Bundle bundle) {
        // hideKeyboard and isKeyboardActive dereference this manager.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // 恢复上次填写的 IP、Port
    public void restoreSavedIpAndPort() {
        // Null or empty saved values leave the fields with whatever text the layout gives them.
        String savedIpStr = PrefsHelper.getString("uvprint_ip");
        if (savedIpStr != null && savedIpStr.length() > 0) {
            textIp.setText(savedIpStr);
        }

        String savedPortStr = PrefsHelper.getString("uvprint_port");
        if (savedPortStr != null && savedPortStr.length() > 0) {
            textProt.setText(savedPortStr);
        }
    }

    // 键盘是否已经弹出
    public boolean isKeyboardActive() {
        // The no-argument isActive() reports whether any view is active in the input method, not
        // only these fields.
        return inputMethodManager.isActive();
    }

    // 收起键盘
    public void hideKeyboard() {
        // The focus check guards getWindowToken; the fields below lose focus whether or not the
        // keyboard was hidden.
        if (getCurrentFocus() != null
                && isKeyboardActive()) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        textIp.setSelected(false);
        textIp.clearFocus();

        textProt.setSelected(false);
        textProt.clearFocus();

        et_copyNum.setSelected(false);
        et_copyNum.clearFocus();
    }


    @Override
    public void onDestroy() {
        // Recycled before the superclass teardown and nulled so no later code draws the freed
        // bitmap.
        if(bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }


     @OnClick({R.id.back_btn, R.id.tvAutoIP, R.id.tvSaveUserIP, R.id.btn_hdprint,
             R.id.btn_update, R.id.btn_extend, R.id.tvTest, R.id.tvWash})
     public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the listeners are attached in
        // UvPrintActivity_ViewBinding.
        switch (view.getId()) {
             case R.id.back_btn:
                 finish();
                 break;

             case R.id.tvAutoIP:
                 //自动搜索
                 detectDevice();
                 break;

             case R.id.tvSaveUserIP:
                 //手动保存IP,端口
                 saveIpAndPort();
                 break;

             case R.id.btn_hdprint:
                 //高清直接打印
                 checkBalanceThenPrint(1);
                 break;

             case R.id.tvTest:
                 new DialogBuilder.Builder(getContext())
                         .setTitle(getString(R.string.tips))
                         .setMessage(getString(R.string.btn_print_test))
                         .setPositiveButton(getString(R.string.confirm), (dialogInterface, i) -> {
                             sendTestPrint();
                             dialogInterface.dismiss();
                         })
                         .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
                             dialogInterface.dismiss();
                         })
                         .create()
                         .show();

                 break;

             case R.id.tvWash:
                 new DialogBuilder.Builder(getContext())
                         .setTitle(getString(R.string.tips))
                         .setMessage(getString(R.string.btn_print_wash))
                         .setPositiveButton(getString(R.string.confirm), (dialogInterface, i) -> {
                             sendWashCommand();
                             dialogInterface.dismiss();
                         })
                         .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
                             dialogInterface.dismiss();
                         })
                         .create()
                         .show();
                 break;

             case R.id.btn_update:
                    //填写完手动ip 和端口
                 validateAndConnect();
                 break;
             case R.id.btn_extend:
                 //扩展
                 toggleExtendPanel();
                 break;

         }
    }


    // 尝试连接打印机
    private void connectPrinter() {
        String ipAdr = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();

        if (! RegexUtils.isIp(ipAdr)) {
            return;
        }

        // trim() never returns null, so only the empty check matters; any non-empty port text goes
        // into the URL unchecked.
        if (port == null || port.isEmpty()) {
            return;
        }

        //连接
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).build();
        String url = "http://" + ipAdr + ":" + port + "/rest/connect";
        Request request = new Request.Builder()
                .url(url)
                .get().build();

        client.newCall(request).enqueue(new UvPrintConnectCallback(this));
    }

    // 校验IP、端口后连接打印机
    private void validateAndConnect() {
        String ipAdr = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();

        if (! RegexUtils.isIp(ipAdr)) {
            ToastUtils.showShort(getString(R.string.msg_prit_ip_error));
            return;
        }

        if (TextUtils.isEmpty(port)) {
            ToastUtils.showShort(getString(R.string.msg_prit_port_error));
            return;
        }

        // The dialog is shown before connectPrinter, which reads the same fields again and passes
        // the same checks.
        LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
        connectPrinter();
    }



    /**
     * Sends GET /rest/printTool/2; the wash command uses the same form with /rest/printTool/1 and
     * a different callback.
     */
    private void sendTestPrint() {
        String ipAdr = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();

        if (! RegexUtils.isIp(ipAdr)
                || TextUtils.isEmpty(port)) {
            ToastUtils.showShort(getString(R.string.msg_print_tip));
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();

        String url = "http://" + ipAdr + ":" + port + "/rest/printTool/2";
        Request request = new Request.Builder()
                .url(url)
                .get().build();

        client.newCall(request).enqueue(new UvUploadCallback(this));
    }

    private void sendWashCommand() {
        String ipAdr = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();

        if (! RegexUtils.isIp(ipAdr)
                || TextUtils.isEmpty(port)) {
            ToastUtils.showShort(getString(R.string.msg_print_tip));
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();

        String url = "http://" + ipAdr + ":" + port + "/rest/printTool/1";
        Request request = new Request.Builder()
                .url(url)
                .get().build();

        client.newCall(request).enqueue(new UvUploadCallbackB(this));
    }

    private void detectDevice() {
        if (deviceDialog == null) {
            deviceDialog = new PrinterScanner(this);
            deviceDialog.setCheckListener(new UvPrintCallback(this));
        }

        // An empty local IP sends the user to the dialog below, where both buttons only dismiss
        // it.
        if (!TextUtils.isEmpty(deviceDialog.getLocalIp())){
            //正在搜索
            LoadingDialogManager.getInstance().dismiss();
            LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
            deviceDialog.startPrintScan(true);
        }else{
            //没有手机没有wifi
            new DialogBuilder.Builder(this)
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.device_no_mate))
                    .setPositiveButton(getString(R.string.mate), (dialogInterface, i) -> dialogInterface.dismiss())
                    .setNegativeButton(getString(R.string.no_mate), (dialogInterface, i) -> dialogInterface.dismiss())
                    .create()
                    .show();
        }
    }

    // 扩展下拉展开
    private void toggleExtendPanel() {
        // The first panel's visibility decides the state; both panels switch together and the icon
        // shows u_lower while expanded and u_upper while collapsed.
        if (View.GONE == tv_extFun.getVisibility()) {
            tv_extFun.setVisibility(View.VISIBLE);
            tv_extFun2.setVisibility(View.VISIBLE);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.u_lower);
            btn_extend.setImageBitmap(bm);
        }
        else {
            tv_extFun.setVisibility(View.GONE);
            tv_extFun2.setVisibility(View.GONE);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.u_upper);
            btn_extend.setImageBitmap(bm);
        }
    }

    /**
     * 完成关闭
     */
    private void finishAll(){
        finish();
        EditImageActivity.instance.finish();
    }

    /**
     * The IP and the port are checked and saved separately, so a valid IP is stored even when the
     * port is empty; the success toast needs both.
     */
    private void saveIpAndPort() {
        String ipStr = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();

        final boolean ipValid = RegexUtils.isIp(ipStr);
        if (! ipValid) {
            ToastUtils.showShort(getString(R.string.msg_prit_ip_error));
        }
        else {
            // 保存IP
            PrefsHelper.putString("uvprint_ip", ipStr);
        }

        boolean portValid = false;
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showShort(getString(R.string.msg_prit_port_error));
        }
        else {
            PrefsHelper.putString("uvprint_port", port);
            portValid = true;
        }

        if (ipValid && portValid) {
            ToastUtils.showShort(getString(R.string.msg_prit_port));
        }
    }

    /**
     * Returns null for an empty name or on any exception. The buffer is sized from available() and
     * filled by one read, and Base64.DEFAULT inserts line breaks into the output.
     */
    public static String encodeFileToBase64(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        FileInputStream inputFile = null;
        String base64Str = null;
        try {
            inputFile = new FileInputStream(fileName);
            byte[] bytes = new byte[inputFile.available()];
            inputFile.read(bytes);

            base64Str = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (inputFile != null)
                    inputFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return base64Str;
    }


    /**
     * 上传本次及未提交的打印记录
     */
    private void uploadPrintRecords(){
        LogUtils.i("MainActivity","扣掉次数------");

          //上传本次打印
        try {
            ArrayList<String> list = new ArrayList<>();
            String dataStr = DateUtils.format(System.currentTimeMillis(),"yyyyMMddHHmmss");
            String key = deviceId+"_"+tempId+"_"+dataStr;

            JSONObject object = new JSONObject();
            object.put("keyId", key);
            object.put("productId",tempId+"");
            object.put("dt",dataStr);
            list.add(object.toString());

            //获取所有记录，提交
            String saveRecords =  PrefsHelper.getString(deviceId+ "print_off_num");
            if(saveRecords != null && !saveRecords.isEmpty()){
                String[] arrays = saveRecords.split(";");
                if(arrays != null && arrays.length > 0){
                    for(int i=0; i<arrays.length; i++){
                        String str = arrays[i];
                        String[] strs = str.split("_");
                        if(strs != null && 3 == strs.length){
                            object = new JSONObject();
                            object.put("keyId", str);
                            object.put("productId",strs[1]);
                            object.put("dt",strs[2]);
                            list.add(object.toString());
                        }
                    }
                }
            }

            DeviceApi.submitFeedback(list.toString(), new UvPrintOffCallback(this,this,key));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户信息
     */
    private void fetchPrinterStatus(boolean needPrint){
        DeviceApi.getUserDetail(new UvUserDetailCallback(this, this, needPrint));
    }


    /**
     *  开始打印
     */
    private void startPrint(int picMode){

        // Reset first so every rejected input below leaves the count at 0; input "3" ends with
        // copyCount 3.
        copyCount = 0;

        String copyNumStr = et_copyNum.getText().toString().trim();
        if (TextUtils.isEmpty(copyNumStr)) {
            ToastUtils.showShort(getString(R.string.u_msg_please_num));
            return;
        }

        // Non-numeric or too-large text is treated as 0, so it is rejected like values outside
        // 1..10.
        int c;
        try {
            c = Integer.parseInt(copyNumStr);
        } catch (NumberFormatException e) {
            c = 0;
        }
        if(c < 1 || c > 10){
            ToastUtils.showShort(getString(R.string.u_msg_print_num));
            return;
        }

        copyCount = c;
        String ipAdr = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();

        if (! RegexUtils.isIp(ipAdr)) {
            ToastUtils.showShort(getString(R.string.msg_prit_ip_error));
            return;
        }

        if (TextUtils.isEmpty(port)) {
            ToastUtils.showShort(getString(R.string.msg_prit_port_error));
            return;
        }

        // The IP and port are saved only after every check has passed.
        PrefsHelper.putString("uvprint_port", port);
        PrefsHelper.putString("uvprint_ip", ipAdr);

        LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
        uploadOrderFile(filePath,picMode);

    }

    /**
     * 上传打印文件
     */
    private void uploadOrderFile(String filePath,int picMode){

        String ipAdr = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();

        if (! RegexUtils.isIp(ipAdr)
                || port == null || port.isEmpty()) {
            LoadingDialogManager.getInstance().dismiss();
            return;
        }

        File file = new File(filePath);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();

        // picMode 1 is sent as type "2"; any other mode is sent as "1".
        String fileTypeStr = 1 == picMode? "2" : "1";

        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody abc = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", fileTypeStr)
                .addFormDataPart("fileUpload", file.getName(), body)
                .build();

        String url = "http://" + ipAdr + ":" + port + "/rest/createOrderByFile";
        Request request = new Request.Builder()
                .url(url)
                .post(abc)
                .build();

        client.newCall(request).enqueue(new UvPrintResponseCallback(this,filePath,picMode));

    }


    //刷新打印余额
    private void  refreshPrintBalance(){
        String offStr =  PrefsHelper.getString(deviceId+ "print_off_num");

        int count = 0;
        if(offStr != null && !offStr.isEmpty()){
            String[] arrays = offStr.split(";");
            if(arrays != null && arrays.length > 0){
                count = arrays.length;
            }
        }

        int balanceNum =   PrefsHelper.getInt("print_balance_num") - count;
        if(balanceNum < 0){
            balanceNum =0;
        }
        String printNumStr = getString(R.string.print_balance_num)+balanceNum;
        tv_print_num.setVisibility(MyApp.printEnabled? View.VISIBLE: View.GONE);
        tv_print_num.setText(printNumStr);

    }

    //检测余额
    private void checkBalanceThenPrint(int picMode){

        if(MyApp.printEnabled){
            //检查余额
            String offStr =  PrefsHelper.getString(deviceId+ "print_off_num");

            int count = 0;
            if(offStr != null && !offStr.isEmpty()){
                String[] arrays = offStr.split(";");
                if(arrays != null && arrays.length > 0){
                    count = arrays.length;
                }
            }

            int balanceNum =   PrefsHelper.getInt("print_balance_num") - count;
            if(balanceNum > 0){
                startPrint(picMode);
            }else{
                new DialogBuilder.Builder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.home_print_over))
                        .setPositiveButton(getString(R.string.affirm), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            navigate("/app/recharge/print");
                        })
                        .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                        .create()
                        .show();
            }

        }else{
            startPrint(picMode);
        }
    }



}
