/*
 * Shows the signed-in account on the Mine tab: loadData requests the user details, the company
 * list and one update record, each answered by a callback that receives this fragment, and a pull
 * on the list runs loadData again. The static accessors give those callbacks the fragment's
 * fields. Taps open the image picker, start a Bluetooth check, open screens by router path, pick a
 * language, check for updates, open the contact page or log out; a picked image is uploaded and
 * then set as the avatar.
 */
package com.solravo.alralin_devia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.bean.CompanyBean;
import com.solravo.alralin_devia.net.bean.UpdateBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.common.util.PrefsHelper;
import app.common.AppConstants;
import app.common.lib.base.ui.BaseFragment;
import app.device.BluetoothHelper;
import app.fragment.callback.BluetoothCheckCallback;
import app.fragment.callback.MineAvatarUploadCallback;
import app.fragment.callback.MineCompanyCallback;
import app.fragment.callback.MineLogoutCallback;
import app.fragment.callback.MineUpdateCallback;
import app.fragment.callback.MineUserDetailCallback;
import app.language.popup.LanguagePopup;
import app.net.api.DeviceApi;
import app.ui.adapter2.CompanyAdapter;

/**
 * The Mine tab: the account, its company, and the entries to the device, statistics, recharge,
 * language and logout.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.ivHeader)
    public ImageView ivHeader;
    @BindView(R.id.tvEmail)
    public TextView tvEmail;
    @BindView(R.id.tvNew)
    public TextView tvNew;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * contactAdapter is built over this same list object, so changes made through getCompanyList
     * are what the list shows once the adapter is notified.
     */
    public List<CompanyBean.DataBean.BussDataBean> companyList = new ArrayList<>();
    public CompanyAdapter contactAdapter;
    public String headerUrl;
    /**
     * Replaced, not filled, by the picker result in onActivityResult.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    public UpdateBean.DataBean.BussDataBean updateInfo;

    /**
     * Static accessors that take the fragment as an argument; the callbacks read and write its
     * state through them.
     */
    public static List<CompanyBean.DataBean.BussDataBean> getCompanyList(MineFragment fragment) {
        return fragment.companyList;
    }

    public static CompanyAdapter getContactAdapter(MineFragment fragment) {
        return fragment.contactAdapter;
    }

    public static String getHeaderUrl(MineFragment fragment) {
        return fragment.headerUrl;
    }

    public static void setHeaderUrl(MineFragment fragment, String url) {
        fragment.headerUrl = url;
    }

    public static List<LocalMedia> getSelectedMedia(MineFragment fragment) {
        return fragment.selectedMedia;
    }

    public static UpdateBean.DataBean.BussDataBean getUpdateInfo(MineFragment fragment) {
        return fragment.updateInfo;
    }

    public static void setUpdateInfo(MineFragment fragment, UpdateBean.DataBean.BussDataBean info) {
        fragment.updateInfo = info;
    }

    /**
     * With false the email line is emptied, with true it shows the stored email; tvEmail must be
     * bound, so this works only while the view exists.
     */
    public static void setLoginState(MineFragment fragment, boolean login) {
        fragment.tvEmail.setText(login ? PrefsHelper.getString("email") : "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvNew.setVisibility(View.GONE);
        // Shows the email stored in preferences at once, without waiting for loadData.
        tvEmail.setText(PrefsHelper.getString("email"));
        contactAdapter = new CompanyAdapter(R.layout.item_contact, companyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(contactAdapter);
        // Only pull-to-refresh is used: load-more is off, and a pull reruns all three requests of
        // loadData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> loadData());
    }

    @Override
    public void loadData() {
        DeviceApi.getUserDetail(new MineUserDetailCallback(this, this));
        DeviceApi.getCompanyInfo(new MineCompanyCallback(this, this));
        checkUpdate();
    }

    private void checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        // Requests the first page with a page size of 1, so only one update record is asked for.
        map.put("pageIndex", 1);
        map.put("pageSize", 1);
        DeviceApi.checkUpdate(map, new MineUpdateCallback(this, this));
    }

    @OnClick({R.id.ivHeader, R.id.llBluetooth, R.id.llHardware, R.id.llUpdateDevice, R.id.llStatistics,
            R.id.llRelation, R.id.llRecharge, R.id.llLanguage, R.id.llVersion, R.id.llContact, R.id.tvLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHeader:
                // Opens the gallery for a single compressed image; request code 188 ties the
                // result to onActivityResult below.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                        .compress(true).forResult(188);
                break;
            case R.id.llBluetooth:
                // The outcome of the Bluetooth check goes to BluetoothCheckCallback with this
                // fragment.
                BluetoothHelper.getInstance().requestBluetooth(getContext(), true, new BluetoothCheckCallback(this));
                break;
            case R.id.llHardware:
                // These entries open screens by router path with no extras.
                navigate(AppConstants.HARD_SETTING_PATH);
                break;
            case R.id.llUpdateDevice:
                navigate(AppConstants.UPDATE_DEVICE_PATH);
                break;
            case R.id.llStatistics:
                navigate(AppConstants.STATISTICS_PATH);
                break;
            case R.id.llRelation:
                navigate(AppConstants.RELATION_PATH);
                break;
            case R.id.llRecharge:
                navigate(AppConstants.RECHARGE_PATH);
                break;
            case R.id.llLanguage:
                LanguagePopup popup = new LanguagePopup(getContext());
                popup.setOnPopChoseListener(new LanguagePopup.OnPopChoseListener() {
                    // NEW_TASK together with CLEAR_TASK closes the activities of the current task,
                    // this one included, before the screen at MAIN_PATH opens.
                    @Override
                    public void onLanguageChosen() {
                        // The screens start again so that they show the chosen language.
                        ARouter.getInstance().build(AppConstants.MAIN_PATH)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                    }

                    // Dismissing the popup needs no action.
                    @Override
                    public void onDismiss() {
                    }
                });
                popup.show(view);
                break;
            case R.id.llVersion:
                // The same request loadData makes, so tapping repeats the update check.
                checkUpdate();
                break;
            case R.id.llContact:
                // The web screen receives the page address under "url" and its title under
                // "titleStr".
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConstants.QR_REDIRECT_URL);
                bundle.putString("titleStr", getString(R.string.mine_contact));
                navigate(AppConstants.WEB_PATH, bundle);
                break;
            case R.id.tvLogout:
                // Logging out is handled in MineLogoutCallback, which receives this fragment.
                DeviceApi.logout(new MineLogoutCallback(this, this, true));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the picker's request code 188; a null data intent is ignored, and resultCode is
        // not read.
        if (requestCode == 188 && data != null) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // The picked (compressed) image goes up first; MineAvatarUploadCallback then sets it as
            // the account's avatar (user/changeHead), and MineAvatarResetCallback shows it.
            if (!selectedMedia.isEmpty() && selectedMedia.get(0).getCompressPath() != null) {
                DeviceApi.uploadFile(new File(selectedMedia.get(0).getCompressPath()),
                        new MineAvatarUploadCallback(this, this, true));
            }
        }
    }
}
