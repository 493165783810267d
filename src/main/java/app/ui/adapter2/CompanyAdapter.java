/*
 * Renders each business entry as its icon alone, loaded into ivImg through ImageLoader2; no text
 * is bound.
 */
package app.ui.adapter2;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.bean.CompanyBean;

import app.base.common.util.ImageLoader2;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CompanyBean.DataBean.BussDataBean, BaseViewHolder> {

    public CompanyAdapter(int layoutResId, @Nullable List<CompanyBean.DataBean.BussDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CompanyBean.DataBean.BussDataBean item) {
        ImageView ivImg = (ImageView) helper.getView(R.id.ivImg);

        // mContext is the context BaseQuickAdapter keeps for its rows, which is in place by the
        // time convert runs.
        ImageLoader2.loadImage(mContext, item.getIcon(), ivImg);

    }
}
