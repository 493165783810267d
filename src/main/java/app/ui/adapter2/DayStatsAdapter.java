/*
 * Lists daily statistics as date and count pairs in item_day_month rows; the constructor passes no
 * list, so data is handed to the adapter afterwards.
 */
package app.ui.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.bean.DayStatsBean;

import com.chad.library.adapter.base.BaseViewHolder;

public class DayStatsAdapter extends BaseQuickAdapter<DayStatsBean.DataBean.BussDataBean, BaseViewHolder> {

    public DayStatsAdapter() {
        super(R.layout.item_day_month);
    }

    @Override
    public void convert(BaseViewHolder helper, DayStatsBean.DataBean.BussDataBean item) {
        helper.setText(R.id.tv_incise, item.getDate());
        // Appending "" makes the count text, so it is not taken as a resource id.
        helper.setText(R.id.tv_number, item.getCount() + "");

    }
}
