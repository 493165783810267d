package app.ui.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.bean.DayStatsBean;

import e.g.a.a.a.o_2;

/**
 * Each row shows a date and its count, using the fixed item_day_month layout.
 */
public class DayStatsAdapter extends BaseQuickAdapter<DayStatsBean.DataBean.BussDataBean, o_2> {

    public DayStatsAdapter() {
        super(R.layout.item_day_month);
    }

    @Override
    public void convert(o_2 helper, DayStatsBean.DataBean.BussDataBean item) {
        helper.a(R.id.tv_incise, item.getDate());
        // The int is concatenated with an empty string so it binds as text rather than being taken
        // as a resource id.
        helper.a(R.id.tv_number, item.getCount() + "");

    }
}
