/*
 * An editor for a stored profile drawing that lets the user select strokes, move or scale them,
 * preview the result and save it. initView starts ProfilePicParseTask on currentFileName.
 * populateEditor then puts the parsed strokes into the ProfileEditView, adds one list entry per
 * stroke and posts a type-4 ProfileEditEvent, which printOver turns into a preview render. Each
 * edit goes through ProfileEditView and is followed by a DotsToBitmapTask at the view's scale, and
 * applyBitmaps fills the list thumbnails from such a task. Saving starts a DotsToBitmapTask at
 * scale 2. saveBitmap writes the task's first image as a JPEG and starts DotsToCommandTask, and
 * saveProfile writes a text result and closes the screen.
 */
package com.solravo.alralin_devia.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.bean.ProfileCustomBean;
import com.solravo.alralin_devia.view.ProfileEditView;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.common.base.util.ActivityRegistrar;
import lib.widget.common.image.BitmapRecycler;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import app.ui.adapter2.ProfileCustomAdapter;
import app.device.decode.DotsToBitmapTask;
import app.device.decode.DotsToCommandTask;
import app.device.decode.ProfilePicParseTask;
import app.device.ProfileEditEvent;
import app.device.LoadingDialogManager;
import app.main.phone.dialog.CommonDialog;
import app.media.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/profilecustom")
public class ProfileCustomActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.v_profileEdit)
    public ProfileEditView v_profileEdit;
    @BindView(R.id.tv_tiny)
    public TextView tv_tiny;
    @BindView(R.id.tv_normal)
    public TextView tv_normal;
    @BindView(R.id.rv_custom)
    public RecyclerView rv_custom;
    /**
     * Stays 0 when the launch intent lacks the extra, because the injector passes the current
     * value as the default.
     */
    @Autowired(name = "productId")
    public int productId;
    @Autowired(name = "currentFileName")
    public String currentFileName;
    @Autowired(name = "imagePath")
    public String imagePath;

    public ProfileCustomAdapter customAdapter;
    public List<ProfileCustomBean> customList = new ArrayList<>();
    /**
     * Kept after execution because populateEditor reads the parsed strokes and their spans from
     * it.
     */
    public ProfilePicParseTask loadTask;

    /**
     * Asks for an offset in one direction. The title is chosen by comparing selectIndex with the
     * four ProfileEditView modes and is empty for any other value.
     */
    private void showEditDialog(final int selectIndex) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_profile_custom, null);
        EditText et_off = view.findViewById(R.id.ev_off);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_save = view.findViewById(R.id.tv_save);

        String title = ProfileEditView.MODE_TOP == selectIndex ? getString(R.string.u_profile_custom_up_tip)
                : ProfileEditView.MODE_BOTTOM == selectIndex ? getString(R.string.u_profile_custom_down_tip)
                : ProfileEditView.MODE_LEFT == selectIndex ? getString(R.string.u_profile_custom_left_tip) :
                ProfileEditView.MODE_RIGHT == selectIndex ? getString(R.string.u_profile_custom_right_tip) : "";
        tv_name.setText(title);
        CommonDialog dialog = new CommonDialog(this, this);
        dialog.setView(view);
        dialog.show();
        ActivityRegistrar.register(dialog);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_save.setOnClickListener(v -> {
            String et_str = et_off.getText().toString().trim();
            // Either pattern must match the whole trimmed text: "12.5", "-0.5", "-3" and "0" pass,
            // while "1e3", "+4" and "" fail and show the error toast.
            boolean decimalPat = RegexUtils.isMatch("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$", et_str);//测试字符串是否为小数
            boolean integerPat = RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", et_str);//测试字符串是否为正负整数
            if ((!TextUtils.isEmpty(et_str) && (integerPat || decimalPat))) {
                float off = Float.parseFloat(et_str);
                // Only an upper bound is checked, so negative offsets such as -50 are accepted and
                // 1000 is rejected. On success the selected points move and a preview is rendered
                // at the editor's current scale.
                if (off <= 999) {
                    dialog.dismiss();
                    v_profileEdit.adjustSelectedPoints(selectIndex, off);
                    new DotsToBitmapTask(this, v_profileEdit.getmConverterPaths(), v_profileEdit.getmScale(), false).execute("");

                } else {
                    ToastUtils.showShort(getString(R.string.u_profile_custom_error_tip));
                }
            } else {
                ToastUtils.showShort(getString(R.string.u_profile_custom_error_tip));
            }
        });
    }

    /**
     * Lays the stroke entries out horizontally. A click toggles that entry, then sends the full
     * selection to the editor as index strings.
     */
    private void initList() {

        rv_custom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        customAdapter = new ProfileCustomAdapter(R.layout.item_profile_custom_list, customList);
        rv_custom.setAdapter(customAdapter);
        customAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= 0 && position < customList.size()) {
                ProfileCustomBean profileCustomBean = customList.get(position);
                profileCustomBean.setbSel(!profileCustomBean.getbSel());
                customAdapter.notifyDataSetChanged();
            }
            //可以多选
            ArrayList<String> strList = new ArrayList<>();
            // The selection list is rebuilt from scratch on every click; for example, with entries
            // 0 and 2 selected the editor receives "0" and "2".
            for (int i = 0; i < customList.size(); i++) {
                if (customList.get(i).getbSel()) {
                    strList.add(i + "");
                }
            }
            v_profileEdit.setSelectIndexList(strList);
        });
    }

    /**
     * Shows the wait dialog, makes sure the prCustom folder under the app root exists, and renders
     * at scale 2 with the last flag set to true, unlike the preview renders.
     */
    private void exportImages() {
        LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
        String sBasicDir = MyApp.rootDir + "prCustom/";
        FileUtils.createOrExistsDir(sBasicDir);
        new DotsToBitmapTask(this, v_profileEdit.getmConverterPaths(), 2, true).execute("");
    }

    /**
     * Re-renders the preview at the editor's current scale; it is called after each change to the
     * shapes.
     */
    private void refreshPreview() {
        LogUtils.e("DotsToBitmapTask:0");
        new DotsToBitmapTask(this, v_profileEdit.getmConverterPaths(), v_profileEdit.getmScale(), false).execute("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile_custom;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    /**
     * Save runs only when the editor reports overflow type 0; types 5 and 6 give the width and
     * height warnings, and any other value does nothing. initList runs before the load task
     * starts, so the adapter exists when populateEditor notifies it.
     */
    @Override
    public void initView() {
        title.setRightText(getString(R.string.save));
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightTextClickListener(v -> {
            int overType = v_profileEdit.getOverflowType();
            if (overType == 0) {
                exportImages();
            } else if (5 == overType) {
                //超出调节宽度
                ToastUtils.showShort(getString(R.string.u_profile_custom_warning_width));
            } else if (6 == overType) {
                //超出调节高度
                ToastUtils.showShort(getString(R.string.u_profile_custom_warning_height));
            }
        });
        initList();
        loadTask = new ProfilePicParseTask(this);
        loadTask.execute(currentFileName);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before the editor's bitmaps are recycled, so later events are
        // no longer delivered to this screen.
        EventBus.getDefault().unregister(this);
        v_profileEdit.recycleBitmaps();
        super.onDestroy();
    }

    /**
     * Normal sets adjust mode 1 and tiny sets mode 0; each highlights its own button and greys out
     * the other. Less and add scale the selected shapes by 0.99 or 1.01, but only when at least
     * one list entry is selected; otherwise the click does nothing.
     */
    @OnClick({R.id.tv_tiny, R.id.tv_normal, R.id.ib_less, R.id.ib_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_normal:
                v_profileEdit.setAdjMode(1);
                tv_normal.setBackgroundColor(getResources().getColor(R.color.color_main));
                tv_normal.setTextColor(Color.WHITE);
                tv_tiny.setBackgroundColor(getResources().getColor(R.color.color_eeee));
                tv_tiny.setTextColor(Color.BLACK);
                break;
            case R.id.tv_tiny:
                v_profileEdit.setAdjMode(0);
                tv_tiny.setBackgroundColor(getResources().getColor(R.color.color_main));
                tv_tiny.setTextColor(Color.WHITE);
                tv_normal.setBackgroundColor(getResources().getColor(R.color.color_eeee));
                tv_normal.setTextColor(Color.BLACK);
                break;
            case R.id.ib_less: {
                //是否有选中的子项
                boolean bExist = false;
                for (int i = 0; i < customList.size(); i++) {
                    if (customList.get(i).getbSel()) {
                        bExist = true;
                        break;
                    }
                }
                if (bExist) {
                    float scale = 0.99f;
                    v_profileEdit.scaleSelectedShapes(scale);
                    refreshPreview();
                    // Type 7 toasts the change from 1.0: 0.99 shows the less text with 0.01, and
                    // 1.01 shows the add text with 0.01.
                    showAdjustToast(7, 0, scale);
                }
                break;
            }
            case R.id.ib_add: {
                //是否有选中的子项
                boolean bExist = false;
                for (int i = 0; i < customList.size(); i++) {
                    if (customList.get(i).getbSel()) {
                        bExist = true;
                        break;
                    }
                }
                if (bExist) {
                    float scale = 1.01f;
                    v_profileEdit.scaleSelectedShapes(scale);
                    refreshPreview();
                    showAdjustToast(7, 0, scale);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Events arrive on a background thread, so each branch moves its view or toast work to the UI
     * thread. Type 0 opens the offset dialog, and 1 moves the selected points by the value and
     * toasts it. Type 2 rebuilds the paths, 3 redraws, 4 renders the preview, and 5 and 6 show the
     * width and height warnings. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void printOver(ProfileEditEvent event) {
        int type = event.getType();
        int selectIndex = event.getIndex();
        float off = event.getValue();
        if (type == 0) {
            runOnUiThread(() -> {
                showEditDialog(selectIndex);
            });
        } else if (1 == type) {
            //调整选中的点的位置(上下左右)
            runOnUiThread(() -> {
                v_profileEdit.adjustSelectedPoints(selectIndex, off);
                refreshPreview();
                showAdjustToast(1, selectIndex, off);
            });
        } else if (2 == type) {
            runOnUiThread(() -> {
                v_profileEdit.rebuildPaths();
            });
        } else if (3 == type) {
            runOnUiThread(() -> {
                v_profileEdit.invalidate();
            });
        } else if (4 == type) {
            //加载数据
            runOnUiThread(() -> {
                refreshPreview();
            });
        } else if (5 == type) {
            runOnUiThread(() -> {
                //超出调节宽度
                ToastUtils.showShort(getString(R.string.u_profile_custom_warning_width));
            });
        } else if (6 == type) {
            //超出调节高度
            runOnUiThread(() -> {
                ToastUtils.showShort(getString(R.string.u_profile_custom_warning_height));
            });
        }
    }

    /**
     * Needs loadTask to have finished. The editor gets the strokes together with the task's spans,
     * and each stroke gets one list entry that holds its index.
     */
    public void populateEditor() {
        ArrayList<ArrayList<String>> strokes = loadTask.getStrokes();
        v_profileEdit.setPaths(strokes, loadTask.spanX, loadTask.spanY);
        for (int i = 0; i < strokes.size(); i++) {
            ProfileCustomBean profileCustomBean = new ProfileCustomBean();
            profileCustomBean.setIndex(i);
            ArrayList<String> strList = new ArrayList<>();
            strList.add(i + "");
            customList.add(profileCustomBean);
        }
        customAdapter.notifyDataSetChanged();
        // Posting type 4 makes printOver render the first preview once the list is filled.
        EventBus.getDefault().post(new ProfileEditEvent(4, 0, 0));
    }

    /**
     * An empty result only shows the failure toast. Otherwise the file in prCustom named after
     * currentFileName is replaced. A successful write shows a toast, posts the "saveProfile"
     * string event and closes the screen; a failed write shows the failure toast and stays.
     */
    public void saveProfile(String data) {
        LogUtils.e("----" + data);
        if (!TextUtils.isEmpty(data)) {
            String save_file_name = FileUtils.getFileName(currentFileName);
            String sJsonFilePath = MyApp.rootDir + "prCustom/" + save_file_name;
            //保存自定义数据到指定的文件
            boolean exists = FileUtils.isFileExists(sJsonFilePath);
            if (exists) {
                FileUtils.delete(sJsonFilePath);
            }
            if (FileIOUtils.writeFileFromString(sJsonFilePath, data)) {
                ToastUtils.showShort(getString(R.string.com_text_1));
                EventBus.getDefault().post("saveProfile");
                finish();
            } else {
                ToastUtils.showShort(getString(R.string.com_text_0));
            }
        } else {
            ToastUtils.showShort(getString(R.string.com_text_0));
        }
    }

    /**
     * Types 0 and 1 join the direction text, the raw offset and "mm", so a left move of 2.5 shows
     * the left text followed by "2.5mm"; an index that matches no direction gives no toast. Type 7
     * shows the scale change from 1.0 with two decimals, and any other type shows nothing.
     */
    private void showAdjustToast(int type, int selectIndex, float off) {
        String toast = "";
        if (type == 0 || 1 == type) {
            //调整选中的点的位置(上下左右)
            if (ProfileEditView.MODE_LEFT == selectIndex) {
                toast += getString(R.string.u_profile_custom_left);
                toast += off;
                toast += "mm";
            } else if (ProfileEditView.MODE_RIGHT == selectIndex) {
                toast += getString(R.string.u_profile_custom_right);
                toast += off;
                toast += "mm";
            } else if (ProfileEditView.MODE_TOP == selectIndex) {
                toast += getString(R.string.u_profile_custom_up);
                toast += off;
                toast += "mm";
            } else if (ProfileEditView.MODE_BOTTOM == selectIndex) {
                toast += getString(R.string.u_profile_custom_lower);
                toast += off;
                toast += "mm";
            }
        } else if (7 == type) {
            float toff = off - 1.0f;
            if (toff > 0) {
                toast += getString(R.string.u_profile_custom_add);
            } else {
                toast += getString(R.string.u_profile_custom_less);
            }
            // Locale.ROOT keeps a dot as the decimal separator whatever the device language.
            toast += String.format(Locale.ROOT, "%.2f", Math.abs(toff));
        }
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showLong(toast);
        }
    }

    /**
     * Replaces the JPEG in prCustom named after imagePath with the task's first bitmap, which is
     * recycled after the save whether it worked or not. On success the command task follows at the
     * editor's scale. On failure the wait dialog is hidden and the failure toast is shown.
     */
    public void saveBitmap(DotsToBitmapTask dotsTask) {
        //保存自定义数据到指定的文件
        String save_file_name = FileUtils.getFileName(imagePath);
        String sJsonFilePath = MyApp.rootDir + "prCustom/" + save_file_name;
        boolean bExist = FileUtils.isFileExists(sJsonFilePath);
        if (bExist) {
            FileUtils.delete(sJsonFilePath);
        }
        Bitmap bmp = dotsTask.renderBitmap(0);
        boolean bSucc = BitmapUtils.saveJpeg(bmp, sJsonFilePath);
        BitmapRecycler.recycle(bmp);
        if (bSucc) {
            //保存完毕后,生成命令并保存
            new DotsToCommandTask(this, v_profileEdit.getmConverterPaths(), v_profileEdit.getmScale(), 0, 0).execute("");
        } else {
            LoadingDialogManager.getInstance().hide();
            ToastUtils.showShort(getString(R.string.com_text_0));
        }
    }

    /**
     * Renders one bitmap per list entry, using the entry's position as the index, and notifies the
     * adapter once at the end.
     */
    public void applyBitmaps(DotsToBitmapTask dotsTask) {
        //创建图片
        LogUtils.e("DotsToBitmapTask:10");
        for (int i = 0; i < customList.size(); i++) {
            Bitmap bmp = dotsTask.renderBitmap(i);
            customList.get(i).setBitmap(bmp);
        }
        customAdapter.notifyDataSetChanged();
    }

}
