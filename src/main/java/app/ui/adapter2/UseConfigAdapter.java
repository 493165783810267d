/*
 * Lists saved cutting settings with name, speed and knife pressure, and marks whether each one is
 * in use. Edit, use and delete are registered as child clicks, which the host handles through the
 * adapter's child-click listener.
 */
package app.ui.adapter2;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.bean.UseConfigBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UseConfigAdapter extends BaseQuickAdapter<UseConfigBean.DataBean.BussDataBean, BaseViewHolder> {

    public UseConfigAdapter(int layoutResId, @Nullable List<UseConfigBean.DataBean.BussDataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Pads to two digits by checking the decimal length: 5 gives "05" and 12 stays "12". A
     * negative value such as -5 already has length 2 and stays "-5".
     */
    private String getIndex(int index) {
        String str;
        if (String.valueOf(index).length() < 2) {
            str = "0" + index;
        } else {
            str = index + "";
        }
        return str;
    }

    @Override
    public void convert(BaseViewHolder helper, UseConfigBean.DataBean.BussDataBean item) {
        helper.setText(R.id.tvMySetting, item.getName());
        helper.setText(R.id.tvSpeed, mContext.getString(R.string.param_item_cutting_speed) + item.getSpeed());
        helper.setText(R.id.tvDown, mContext.getString(R.string.param_item_knife_under_pressure) + item.getPressure());
        // Only the state "y" counts as in use; any other value, including "Y", gets the unused
        // style. getState must be non-null for equals to be called on it.
        boolean isUse = item.getState().equals("y") ? true : false;
        setUseState((TextView) helper.getView(R.id.tvUse), isUse);
        helper.addOnClickListener(R.id.tvEdit);
        helper.addOnClickListener(R.id.tvUse);
        helper.addOnClickListener(R.id.tvDelete);

    }


    /**
     * Both branches set text, background and color, so a recycled row carries nothing over from
     * its previous item.
     */
    private void setUseState(TextView tv, boolean isUsing) {
        if (isUsing) {
            tv.setText(mContext.getString(R.string.param_item_useing));
            tv.setBackgroundResource(R.drawable.param_useing);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        } else {
            tv.setText(mContext.getString(R.string.param_item_used));
            tv.setBackgroundResource(R.drawable.param_used);
            tv.setTextColor(Color.WHITE);
        }
    }
}
