/*
 * Binds history record rows, choosing Chinese or English class and product names from the stored
 * language setting.
 */
package app.ui.adapter2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.bean.RecordBean;

import app.base.common.util.PrefsHelper;

import java.util.List;

public class RecordListAdapter extends BaseQuickAdapter<RecordBean.DataBean.BussDataBean, BaseViewHolder> {

    public RecordListAdapter(int layoutResId, @Nullable List<RecordBean.DataBean.BussDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordBean.DataBean.BussDataBean item) {
        // Only the exact value zh_CN selects the Chinese fields; any other stored language uses
        // the English ones.
        if (PrefsHelper.getString ("language").equals("zh_CN")) {
            // Every space in the creation time is replaced with a line break, so a date and time
            // separated by a space show on two lines.
            helper.setText(R.id.tv_brand, item.getClassOne()).setText(R.id.tv_model, item.getClassTwo()).setText(R.id.tv_incise, item.getClassThree())
                    .setText(R.id.tv_number, item.getProduct()).setText(R.id.tv_time, item.getGmtCreated().replace(" ", "\n"));
        }else{
            helper.setText(R.id.tv_brand, item.getClassOneEng()).setText(R.id.tv_model, item.getClassTwoEng()).setText(R.id.tv_incise, item.getClassThreeEng())
                    .setText(R.id.tv_number, item.getProductEng()).setText(R.id.tv_time, item.getGmtCreated().replace(" ", "\n"));
        }

    }

}
