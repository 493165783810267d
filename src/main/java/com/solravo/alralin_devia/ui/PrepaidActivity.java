/*
 * Lets the user type or scan a code and then either redeem it as a recharge code or pass it to a
 * PrepaidCodeSender. It also shows a header-topped list of redeem-code usage and a stored cut
 * total. initData sends the redeem-code page request and builds the adapter with its header, and
 * the result arrives through PrepaidStatsCallback. Redeeming goes through DeviceApi.redeemCode
 * with a RedeemCodeCallback2. The static accessors at the end expose the row list, adapter,
 * parseDayBean, the bussData setter and both dialogs to these callbacks. Activating from a dialog
 * calls DeviceApi.deleteDevice with whatever code etCode then holds.
 */
package com.solravo.alralin_devia.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.bean.DayStatsBean;
import com.solravo.alralin_devia.net.bean.RedeemCodeBean;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import cn.bertsir.zbar.QrManager;

import app.base.common.util.PrefsHelper;
import app.common.lib.widget.dialog.DialogBuilder;
import app.ui.adapter2.DayStatsAdapter;
import app.net.api.ApiPaths;
import app.net.api.DeviceApi;
import app.common.core.net.client.RetrofitClient;
import app.ui.listener.PrepaidCodeSender;
import app.ui.listener.PrepaidExchangeCallback;
import app.ui.listener.RedeemCodeCallback2;
import app.ui.listener.PrepaidStatsCallback;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/prepaid")
public class PrepaidActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.etCode)
    public EditText etCode;
    @BindView(R.id.cut_total)
    public TextView cut_total;//总共切数
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvScan)
    public ImageView tvScan;
    public List<DayStatsBean.DataBean.BussDataBean> bussDataList = new ArrayList<>();
    public DayStatsAdapter adapter;
    /**
     * Holds the result of the last redeem lookup. Both dialogs dereference it, so it must be set
     * through setBussData before either dialog opens.
     */
    public RedeemCodeBean.DataBean.BussDataBean bussData;
    public Map<String, Object> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepaid;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // The page request is sent before the adapter below is built, and its callback result
        // arrives later.
        loadRedeemCodes();
        // Pull gestures are turned off. The list comes only from the single request made in
        // loadRedeemCodes.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adapter = new DayStatsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The header is inflated against the RecyclerView's parent with attach set to false, so
        // its layout params resolve without adding it there. It then becomes the adapter's header,
        // with the record-number and count labels.
        View recordHeadView = LayoutInflater.from(getContext()).inflate(R.layout.item_day_month, (ViewGroup) recyclerView.getParent(), false);
        TextView incise = recordHeadView.findViewById(R.id.tv_incise);
        TextView tv_number = recordHeadView.findViewById(R.id.tv_number);
        incise.setText(getString(R.string.u_record_no));
        tv_number.setText(getString(R.string.u_record_num));
        adapter.addHeaderView(recordHeadView);

        // The scan button keeps the visibility set in the layout unless the "QRCODE" preference is
        // true.
        if (PrefsHelper.getBoolean("QRCODE")) {
            tvScan.setVisibility(View.VISIBLE);
        }
        int cutAllNum = PrefsHelper.getInt("cut_all_num");
        // A negative stored count, for example -3, is shown as 0.
        cutAllNum = (cutAllNum < 0) ? 0 : cutAllNum;
        cut_total.setText("" + cutAllNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.tvScan, R.id.tvChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvScan://激活码：扫码
                scanQrCode();
                break;
            case R.id.tvChange://激活码：切换
                String moblieCode = etCode.getText().toString().trim();
                // A blank entry returns silently: for example, "   " trims to an empty code and
                // nothing happens.
                if (TextUtils.isEmpty(moblieCode)) {
                    return;
                }

                if (TextUtils.isEmpty(moblieCode)) {
                    ToastUtils.showShort(getString(R.string.home_prepaid_activation_code));
                    return;
                }
                // A code of 10 or more characters with none of the markers "BD:" or "STR=", and
                // not starting with ";", is redeemed as a recharge code. For example, "1234567890"
                // goes to redeemByCode, while "BD:12" or any code shorter than 10 characters goes
                // to PrepaidCodeSender. substring(0, 1) cannot fail here because empty input
                // already returned.
                if (!moblieCode.contains("BD:") && !moblieCode.contains("STR=") && !moblieCode.substring(0, 1).equals(";") && moblieCode.length() >= 10) {
                    redeemByCode();//充值码
                } else {
                    new PrepaidCodeSender(this, moblieCode).start();
                }
                break;
        }
    }

    /**
     * 激活该设备
     */
    @SuppressLint("StringFormatInvalid")
    private void showActivateDialog() {
        // For "ar_AR" the inactive label is used as is, followed by " : ". Other languages format
        // that label with useNum. A state equal to "n", ignoring case, picks the activationed2
        // text, an activate button and a cancel button. Any other state picks the other text and a
        // close button, and passes null as the negative label.
        String itemStr = "";
        if (PrefsHelper.getString("language").equals("ar_AR")) {
            itemStr = getString(R.string.home_prepaid_inactive) + " : "
                    + (bussData.getState().equalsIgnoreCase("n") ?
                    getString(R.string.home_prepaidactivationed2) : getString(R.string.home_prepaidactivationed));
        } else {
            itemStr = String.format(getString(R.string.home_prepaid_inactive), bussData.getUseNum() + "") +
                    (bussData.getState().equalsIgnoreCase("n") ?
                            getString(R.string.home_prepaidactivationed2) : getString(R.string.home_prepaidactivationed));
        }

        DialogBuilder.Builder mBuilder = new DialogBuilder.Builder(getContext());
        mBuilder.setTitle(getString(R.string.home_prepaid_phone_number))
                .setMessage(itemStr)
                .setPositiveButton(bussData.getState().equalsIgnoreCase("n") ?
                        getString(R.string.home_prepaidactivation) : getString(R.string.home_prepaid_close), (dialog, which) -> {
                    dialog.dismiss();
                    // The positive button starts activation only when the state is "n". For any
                    // other state it just closes the dialog.
                    if (bussData.getState().equalsIgnoreCase("n")) {
                        activateCode();
                    }
                })
                .setNegativeButton(bussData.getState().equalsIgnoreCase("n") ?
                        getString(R.string.home_prepaid_cacenl) : null,
                        (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * 不可激活该设备
     */
    @SuppressLint("StringFormatInvalid")
    private void showInactivatedDialog() {
        // Uses the same language split as showActivateDialog: the label is left unformatted for
        // "ar_AR" and formatted with useNum otherwise. Only a close button is offered.
        String itemStr = "";
        if (PrefsHelper.getString("language").equals("ar_AR")) {
            itemStr = getString(R.string.home_prepaid_inactived);
        } else {
            itemStr = String.format(getString(R.string.home_prepaid_inactived), bussData.getUseNum() + "");
        }
        DialogBuilder.Builder mBuilder = new DialogBuilder.Builder(getContext());
        mBuilder.setTitle(getString(R.string.home_prepaid_phone_number))
                .setMessage(itemStr)
                .setPositiveButton(getString(R.string.home_prepaid_close), (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * 激活码作为充值码
     */
    private void redeemByCode() {
        // When offline, a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.u_profile_net_error));
            return;
        }
        // The code is read from etCode again at call time rather than passed in.
        DeviceApi.redeemCode(etCode.getText().toString().trim(), new RedeemCodeCallback2(this, this));
    }

    /**
     * 激活码作为激活码
     */
    private void activateCode() {
        // Uses the contents of etCode at the moment the dialog button is pressed, passing true as
        // the callback's third argument.
        DeviceApi.deleteDevice(etCode.getText().toString().trim(), new PrepaidExchangeCallback(this, this, true));
    }

    /**
     * 获取所有充值码
     */
    private void loadRedeemCodes() {
        // Asks for page 1 with 100 records in one request; no further pages are requested.
        try {
            JSONObject params = new JSONObject();
            params.put("pageIndex", 1);
            params.put("pageSize", 100);
            // The base URL comes from preferences under RetrofitClient.BASE_URL_KEY, falling back
            // to ApiPaths.baseUrl, and the redeem-code path is appended to it.
            String url = PrefsHelper.getString(RetrofitClient.BASE_URL_KEY, ApiPaths.baseUrl) + ApiPaths.findRedeemCodePagePath;
            // The request is tagged with this activity and carries the stored session id as a
            // header.
            PostRequest postRequest = OkGo.post(url)
                    .tag(this)
                    .headers("sessionId", PrefsHelper.getString("sessionId"));
            postRequest.upJson(params).execute(new PrepaidStatsCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码
     */
    private void scanQrCode() {
        //Builder模式设置参数
        QrConfig options = new QrConfig.Builder()
                .setDesText("请将二维码放入扫描框内！")
                .setShowDes(false)
                .setShowLight(true)
                .setShowTitle(true)
                .setShowAlbum(false)
                .setNeedCrop(false)
                .setCornerColor(Color.parseColor("#FFFFFF"))
                .setLineColor(Color.parseColor("#E42E30"))
                .setLineSpeed(3000)
                .setScanType(3)
                .setScanViewType(1)
                .setCustombarcodeformat(13)
                .setPlaySound(true)
                .setDingPath(R.raw.qrcode)
                .setIsOnlyCenter(true)
                .setTitleText(getString(R.string.home_prepaid_scan))
                .setTitleBackgroudColor(ContextCompat.getColor(getContext(), R.color.black))
                .setTitleTextColor(Color.WHITE)
                .setShowZoom(false)
                .setAutoZoom(true)
                .setScreenOrientation(1)
                .create();

        // The scanned text replaces the contents of etCode but is not submitted. The user still
        // has to tap tvChange to use it.
        QrManager.getInstance().init(options).startScan(PrepaidActivity.this, result -> {
            Log.e(TAG, "onScanSuccess");
            etCode.setText(result);
        });
    }

    /**
     * Maps a JSON object to a list row: "useNum" becomes the count and "code" becomes the date.
     * optInt and optString fall back to defaults when a key is missing, and a null body returns
     * null. For example, {"useNum":3,"code":"X1"} gives count 3 and date "X1".
     */
    private DayStatsBean.DataBean.BussDataBean parseDayBean(JSONObject body) {
        if (body != null) {
            DayStatsBean.DataBean.BussDataBean bean = new DayStatsBean.DataBean.BussDataBean();
            bean.setCount(body.optInt("useNum"));
            bean.setDate(body.optString("code"));
            return bean;
        }
        return null;
    }

    // Accessors used by the callback and task classes
    public static void callShowInactivatedDialog(PrepaidActivity activity) {
        activity.showInactivatedDialog();
    }

    public static void callShowActivateDialog(PrepaidActivity activity) {
        activity.showActivateDialog();
    }

    public static List<DayStatsBean.DataBean.BussDataBean> getBussDataList(PrepaidActivity activity) {
        return activity.bussDataList;
    }

    public static DayStatsAdapter getAdapter(PrepaidActivity activity) {
        return activity.adapter;
    }

    /**
     * Stores the bean on the activity and returns the same object, so a caller can assign it and
     * use it in one expression.
     */
    public static RedeemCodeBean.DataBean.BussDataBean setBussData(PrepaidActivity activity,
            RedeemCodeBean.DataBean.BussDataBean bussData) {
        activity.bussData = bussData;
        return bussData;
    }

    public static DayStatsBean.DataBean.BussDataBean callParseDayBean(PrepaidActivity activity, JSONObject body) {
        return activity.parseDayBean(body);
    }

}
