/*
 * Shows second-level categories two to a row. getItemCount returns rows, and convert reads the
 * pair at row*2 and row*2+1 from mData. An odd count leaves the last row with only a left entry
 * and hides the right slot. Taps report the flat entry index to the listener from
 * setClickListener, and convert relies on the rowCount that getItemCount computes first.
 */
package app.ui.adapter2;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.db.SysClassTwoDB;

import app.base.common.util.ImageLoader2;
import app.base.common.util.PrefsHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SysClassTwoPairAdapter extends BaseQuickAdapter<SysClassTwoDB, BaseViewHolder> {
    public int rowCount;
    public OnPairItemClickListener clickListener;

    public SysClassTwoPairAdapter(int layoutResId, @Nullable List<SysClassTwoDB> data) {
        super(layoutResId, data);
    }

    // Each row holds up to two items
    @Override
    public int getItemCount() {
        // Rounds up to whole pairs: 5 entries give 5 / 2 + 1 = 3 rows, and 4 give 2.
        rowCount = mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
        return rowCount;
    }

    @Override
    public void convert(BaseViewHolder helper, SysClassTwoDB item) {
        TextView tvLeftItem = (TextView) helper.getView(R.id.tvLeftItem);
        TextView tvRightItem = (TextView) helper.getView(R.id.tvRightItem);



        // With 5 entries, the last row (index 2) shows entry 4 alone. Every other row shows both
        // entries, and the Chinese names are used only when the language is zh_CN.
        if (mData.size() % 2 != 0 && rowCount - 1 == helper.getAdapterPosition()) {
            helper.setGone(R.id.llRightItem, false);
            if (PrefsHelper.getString("language").equals("zh_CN")) {
                tvLeftItem.setText(mData.get(helper.getAdapterPosition() * 2).getChinaName());
            } else {
                tvLeftItem.setText(mData.get(helper.getAdapterPosition() * 2).getEnglishName());
            }

            ImageLoader2.loadImage(mContext, mData.get(helper.getAdapterPosition() * 2).getIcon(), (ImageView) helper.getView(R.id.ivLeftItem));
        } else {
            helper.setGone(R.id.llRightItem, true);
            if (PrefsHelper.getString("language").equals("zh_CN")) {
                tvLeftItem.setText(mData.get(helper.getAdapterPosition() * 2).getChinaName());
                tvRightItem.setText(mData.get(helper.getAdapterPosition() * 2 + 1).getChinaName());
            } else {
                tvLeftItem.setText(mData.get(helper.getAdapterPosition() * 2).getEnglishName());
                tvRightItem.setText(mData.get(helper.getAdapterPosition() * 2 + 1).getEnglishName());
            }

            ImageLoader2.loadImage(mContext, mData.get(helper.getAdapterPosition() * 2).getIcon(), (ImageView) helper.getView(R.id.ivLeftItem));
            ImageLoader2.loadImage(mContext, mData.get(helper.getAdapterPosition() * 2 + 1).getIcon(), (ImageView) helper.getView(R.id.ivRightItem));
        }

        // Positions are read at tap time, so row 1 reports 2 from its left slot and 3 from its
        // right.
        helper.getView(R.id.llLeftItem).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(helper.getAdapterPosition() * 2);
            }

        });
        helper.getView(R.id.llRightItem).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(helper.getAdapterPosition() * 2 + 1);
            }

        });

    }

    public void setClickListener(OnPairItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnPairItemClickListener {
        void onItemClick(int position);
    }

}
