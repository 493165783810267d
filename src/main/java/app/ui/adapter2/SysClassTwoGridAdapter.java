/*
 * Lays out second-level categories three to a row. getItemCount returns the number of rows and
 * stores it in rowCount, which convert then uses to find the last row. Each row fills its left,
 * center and right slots from mData entries r*3 to r*3+2 and hides slots past the list end. Taps
 * report the tapped entry's flat index to the OnGridItemClickListener set through
 * setClickListener.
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

public class SysClassTwoGridAdapter extends BaseQuickAdapter<SysClassTwoDB, BaseViewHolder> {

    public int rowCount;
    public OnGridItemClickListener clickListener;

    public SysClassTwoGridAdapter(int layoutResId, @Nullable List<SysClassTwoDB> data) {
        super(layoutResId, data);
    }

    // Each row holds up to three items
    @Override
    public int getItemCount() {
        // Ceiling division by three: 10 entries give 10 / 3 + 1 = 4 rows, 9 give 3, and none give
        // 0.
        rowCount = mData.size() % 3 == 0 ? mData.size() / 3 : mData.size() / 3 + 1;
        return rowCount;
    }

    @Override
    public void convert(BaseViewHolder h, SysClassTwoDB item) {
        TextView tvLeftItem = (TextView) h.getView(R.id.tvLeftItem);
        TextView tvCenterItem = (TextView) h.getView(R.id.tvCenterItem);
        TextView tvRightItem = (TextView) h.getView(R.id.tvRightItem);
        ImageView ivLeftItem = (ImageView) h.getView(R.id.ivLeftItem);
        ImageView ivCenterItem = (ImageView) h.getView(R.id.ivCenterItem);
        ImageView ivRightItem = (ImageView) h.getView(R.id.ivRightItem);

        // Only the last row can be short. With 10 entries, the remainder is 1, so row 3 shows
        // entry 9 alone. With 11 entries, it shows entries 9 and 10 and hides the right slot. All
        // other rows show three. The item argument is ignored.
        if (mData.size() % 3 == 2 && rowCount - 1 == h.getAdapterPosition()) {
            h.setGone(R.id.llCenterItem, true);
            h.setGone(R.id.llRightItem, false);
            bindItem(tvLeftItem, ivLeftItem, h.getAdapterPosition()*3);
            bindItem(tvCenterItem, ivCenterItem, h.getAdapterPosition()*3 + 1);
        } else if (mData.size() % 3 == 1 && rowCount - 1 == h.getAdapterPosition()) {
            h.setGone(R.id.llCenterItem, false);
            h.setGone(R.id.llRightItem, false);
            bindItem(tvLeftItem, ivLeftItem, h.getAdapterPosition()*3);
        } else {
            h.setGone(R.id.llCenterItem, true);
            h.setGone(R.id.llRightItem, true);
            bindItem(tvLeftItem, ivLeftItem, h.getAdapterPosition()*3);
            bindItem(tvCenterItem, ivCenterItem, h.getAdapterPosition()*3 + 1);
            bindItem(tvRightItem, ivRightItem, h.getAdapterPosition()*3 + 2);
        }


        // Each slot reports the position it holds at tap time, such as 7 for the center of row 2.
        // A hidden slot is gone and receives no taps.
        h.getView(R.id.llLeftItem).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(h.getAdapterPosition()*3);
            }

        });
        h.getView(R.id.llCenterItem).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(h.getAdapterPosition()*3 + 1);
            }

        });
        h.getView(R.id.llRightItem).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(h.getAdapterPosition()*3 + 2);
            }

        });

    }


    private void bindItem(TextView tv, ImageView imageView, int index) {
        // The rows above only pass indexes below mData.size(). A null entry returns early and
        // leaves the slot showing its earlier content.
        SysClassTwoDB item = mData.get(index);
        if (item == null) {
            return;
        }
        String flag = PrefsHelper.getString("language");
        boolean b = flag.equals("zh_CN");
        if (b) {
            tv.setText(item.getChinaName());
        } else {
            tv.setText(item.getEnglishName());
        }
        ImageLoader2.loadImage(mContext, item.getIcon(), imageView);

    }


    public void setClickListener(OnGridItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnGridItemClickListener {
        void onItemClick(int position);
    }


}
