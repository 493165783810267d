/*
 * A screen for redeeming print codes: the user types or scans a code, submits it for verification,
 * and sees a list of code records and a remaining print count. initView starts one POST for the
 * record page and sets up the list, and the response goes to PrintRechargeStatsCallback.
 * Submitting goes through DeviceApi.verifyRedeemCode with RedeemCodeCallback. The static methods
 * at the end give such callbacks access to the adapter, the record list, the bussData field, the
 * record parser and the two dialogs. Both dialogs read bussData, so it has to be set through
 * setBussData before either is shown.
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
import app.ui.listener.PrintRechargeCodeCallback;
import app.ui.listener.RedeemCodeCallback;
import app.ui.listener.PrintRechargeStatsCallback;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/recharge/print")
public class PrintRechargeActivity extends BaseActivity {


    @BindView(R.id.title)
    public TitleBarView   title;
    @BindView(R.id.etCode)
    public EditText       etCode;
    @BindView(R.id.cut_total_tip)
    public TextView       cut_total_tip;
    @BindView(R.id.cut_total)
    public TextView       cut_total;
    @BindView(R.id.recyclerView)
    public RecyclerView   recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout   refreshLayout;
    @BindView(R.id.tvScan)
    public ImageView       tvScan;
    /**
     * Created in initView, so getAdapter returns null until initView has run.
     */
    public DayStatsAdapter adapter;
    public Map<String, Object>                                   paramMap      = new HashMap<>();
    /**
     * Handed out to callback classes through getBussDataList; this class itself never adds to it.
     */
    public List<DayStatsBean.DataBean.BussDataBean>              bussDataList  = new ArrayList<>();
    /**
     * Result of the last code verification, stored by setBussData and null until then; its state
     * and use count decide the text and buttons of both dialogs.
     */
    public RedeemCodeBean.DataBean.BussDataBean                  bussData;

    /**
     * Opens the scanner with a fixed configuration; on success the decoded text only fills etCode,
     * so the user still has to tap the change button to submit it.
     */
    private void startScan() {
        //扫码界面配置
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
                .setTitleBackgroudColor(ContextCompat.getColor(getContext(),R.color.black))
                .setTitleTextColor(-1)
                .setShowZoom(false)
                .setAutoZoom(true)
                .setScreenOrientation(1)
                .create();
        //启动扫码
        QrManager.getInstance().init(options).startScan(PrintRechargeActivity.this,
                s -> {
                    Log.e(TAG, "onScanSuccess: " + s);
                    // Replaces whatever was typed in the field with the scan result.
                    etCode.setText(s);
                });
    }

    /**
     * Builds the status message and buttons from bussData. For the "ar_AR" language the inactive
     * text is joined to the state text with " : " and the use count is not formatted in. For any
     * other language the use count is formatted into that string first. A state of "n" in any case
     * gives an activate button plus a cancel button; any other state gives only a close button.
     */
    @SuppressLint("StringFormatInvalid")
    private void showActivationDialog() {
        String account = "";
        if (PrefsHelper.getString("language").equals("ar_AR")) {
            account = getString(R.string.home_prepaid_inactive) + " : " + (bussData.getState().equalsIgnoreCase("n") ? getString(R.string.home_prepaidactivationed2) : getString(R.string.home_prepaidactivationed));
        } else {
            // Example: a use count of 3 with state "N" formats "3" into the inactive text and
            // appends the second activation string, while state "y" appends the first one instead.
            account = String.format(getString(R.string.home_prepaid_inactive), bussData.getUseNum() + "") + (bussData.getState().equalsIgnoreCase("n") ? getString(R.string.home_prepaidactivationed2) : getString(R.string.home_prepaidactivationed));
        }
        new DialogBuilder.Builder(getContext())
                .setTitle(getString(R.string.home_prepaid_phone_number))
                .setMessage(account)
                .setPositiveButton(bussData.getState().equalsIgnoreCase("n")?getString(R.string.home_prepaidactivation):getString(R.string.home_prepaid_close), (dialog, which) -> {
                    dialog.dismiss();
                    // The positive button serves both states, so the state is checked again: only
                    // a code in state "n" is activated, and any other state just closes.
                    if (!bussData.getState().equalsIgnoreCase("n"))
                        return;
                    activateCode();
                })
                .setNegativeButton(bussData.getState().equalsIgnoreCase("n")?getString(R.string.home_prepaid_cacenl):null, (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * Shows a close-only message; as in the activation dialog, the use count from bussData is
     * formatted in for every language except "ar_AR".
     */
    @SuppressLint("StringFormatInvalid")
    private void showInactiveDialog() {
        String account = "";
        if (PrefsHelper.getString("language").equals("ar_AR")) {
            account = getString(R.string.home_prepaid_inactived);
        } else {
            account = String.format(getString(R.string.home_prepaid_inactived),bussData.getUseNum()+"");
        }
        new DialogBuilder.Builder(getContext())
                .setTitle(getString(R.string.home_prepaid_phone_number))
                .setMessage(account)
                .setPositiveButton(getString(R.string.home_prepaid_close), (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * Sends the code currently in etCode, not a code taken from bussData, so text edited after
     * verification is what gets sent.
     */
    private void activateCode(){
        DeviceApi.removeBinding( etCode.getText().toString().trim(), new PrintRechargeCodeCallback(this,this,true));
    }

    /**
     * Shows a toast instead of sending when there is no connection; the empty-code check is done
     * by the caller, onViewClicked.
     */
    private void submitCode() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.u_profile_net_error));
            return;
        }

        DeviceApi.verifyRedeemCode( etCode.getText().toString().trim(), new RedeemCodeCallback(this, this));
    }

    /**
     * Requests only the first page with up to 100 records. The base URL comes from preferences
     * with ApiPaths.baseUrl as the fallback, and the stored session id is sent as a header.
     */
    private void loadRedeemPage() {


        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("pageIndex", 1);
            jsonObject.put("pageSize", 100);
            // Tagged with the activity, so OkGo requests can be cancelled by that tag.
            PostRequest<String> postRequest = OkGo.<String>post(PrefsHelper.getString(RetrofitClient.BASE_URL_KEY, ApiPaths.baseUrl) + ApiPaths.findPrintCodePagePath).tag(this);
            postRequest.headers("sessionId", PrefsHelper.getString("sessionId"));
            postRequest.upJson(jsonObject);
            postRequest.execute(new PrintRechargeStatsCallback(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_recharge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    /**
     * Fires the record request first, then builds the list; refresh and load-more are turned off
     * because this screen only ever fetches one page.
     */
    @Override
    public void initView() {
        loadRedeemPage();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adapter = new DayStatsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Inflates the row layout once more as a header, putting the record-number and count
        // labels in its two columns.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_day_month, (ViewGroup) recyclerView.getParent(), false);
        TextView date = header.findViewById(R.id.tv_incise);
        TextView count = header.findViewById(R.id.tv_number);
        date.setText(getString(R.string.u_record_no));
        count.setText(getString(R.string.u_record_num));
        adapter.addHeaderView(header);

        // The scan icon is made visible only when the QRCODE preference is true; otherwise it
        // keeps the visibility set in the layout.
        if (PrefsHelper.getBoolean("QRCODE")) {
            tvScan.setVisibility(View.VISIBLE);
        }
        cut_total_tip.setText(getString(R.string.av_device_print) + getString(R.string.time));
        // The shown count is the stored total minus the stored balance number; for example, a
        // total of 50 and a balance of 12 shows 38.
        int use = PrefsHelper.getInt("print_balance_num");
        int total = PrefsHelper.getInt("print_total_num") - use;
        cut_total.setText(total + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    /**
     * Scan opens the scanner; change rejects an empty or whitespace-only code with a toast before
     * submitting.
     */
    @OnClick({R.id.tvScan, R.id.tvChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvScan:
                startScan();
                break;
            case R.id.tvChange:
                if (TextUtils.isEmpty(etCode.getText().toString().trim())){
                    ToastUtils.showShort(getString(R.string.home_prepaid_activation_code));
                    return;
                }

                submitCode();
                break;
        }
    }

    //把兑换码记录转换成列表项：code 作为日期列，useNum 作为次数列
    private DayStatsBean.DataBean.BussDataBean parseStatsItem(JSONObject object) {
        if (object != null) {
            DayStatsBean.DataBean.BussDataBean bean = new DayStatsBean.DataBean.BussDataBean();
            bean.setCount(object.optInt("useNum"));
            bean.setDate(object.optString("code"));
            return bean;
        }
        return null;
    }

    // Accessors used by the callback classes
    public static DayStatsAdapter getAdapter(PrintRechargeActivity activity) {
        return activity.adapter;
    }

    public static List<DayStatsBean.DataBean.BussDataBean> getBussDataList(PrintRechargeActivity activity) {
        return activity.bussDataList;
    }

    public static RedeemCodeBean.DataBean.BussDataBean setBussData(PrintRechargeActivity activity,
            RedeemCodeBean.DataBean.BussDataBean bussData) {
        activity.bussData = bussData;
        return bussData;
    }

    public static void callShowActivationDialog(PrintRechargeActivity activity) {
        activity.showActivationDialog();
    }

    public static void callShowInactiveDialog(PrintRechargeActivity activity) {
        activity.showInactiveDialog();
    }

    public static DayStatsBean.DataBean.BussDataBean callParseBussData(PrintRechargeActivity activity, JSONObject item) {
        return activity.parseStatsItem(item);
    }
}
