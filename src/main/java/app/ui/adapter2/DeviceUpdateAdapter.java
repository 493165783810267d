/*
 * Binds device update entries into list rows that show the name, the modified time and the file
 * name. It highlights the one row whose position equals selectedPosition.
 */
package app.ui.adapter2;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.bean.DeviceUpdateBean;

import app.util.date.DateUtils;

import java.util.List;

public class DeviceUpdateAdapter extends BaseQuickAdapter<DeviceUpdateBean.DataBean.BussDataBean, BaseViewHolder> {
    /**
     * -1 means no row is selected. setSelectedPosition does not redraw rows, so the highlight only
     * moves when rows are bound again.
     */
    public int selectedPosition = -1;
    public DeviceUpdateAdapter(@Nullable List<DeviceUpdateBean.DataBean.BussDataBean> data) {
        super(R.layout.item_update_device, data);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceUpdateBean.DataBean.BussDataBean item) {
        // The divider shows on every row except the last. With three items, rows 0 and 1 show it
        // and row 2 hides it.
        helper.setVisible(com.example.login.R.id.line,mData.size()-1>helper.getAdapterPosition());
        TextView tvName=(TextView)helper.getView(R.id.tvName);
        TextView tvTime=(TextView)helper.getView(R.id.tvTime);
        TextView tvContent=(TextView)helper.getView(R.id.tvContent);
        tvName.setText(mContext.getResources().getString(R.string.v_name)+item.getName());
        // The modified time is parsed and then formatted again through DateUtils before it is
        // shown.
        tvTime.setText(mContext.getResources().getString(R.string.v_time)+ DateUtils.formatTime(DateUtils.parseTime(item.getGmtModified())));
        tvContent.setText(item.getFileName());
        // 设置选中状态
        if (selectedPosition != -1) {
            // Each bind sets the background explicitly, so a recycled row does not keep the
            // highlight of a row it showed before.
            helper.setBackgroundColor(R.id.rlParent, selectedPosition == helper.getAdapterPosition() ? Color.parseColor("#4D999999") : Color.WHITE);
        }else{
            helper.setBackgroundColor(R.id.rlParent, Color.WHITE);
        }
    }
}
