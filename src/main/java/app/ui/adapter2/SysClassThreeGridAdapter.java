/*
 * Lays out third-level categories three to a row. The adapter reports rows, not entries, and each
 * bound row reads up to three consecutive entries from mData by its position, hiding unused slots
 * in a short last row. Taps report the flat index of the tapped entry to the listener given
 * through setClickListener. convert depends on the rowCount that getItemCount stores, and
 * RecyclerView asks for the count before binding.
 */
package app.ui.adapter2;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.db.SysClassThreeDB;

import app.base.common.util.ImageLoader2;
import app.base.common.util.PrefsHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SysClassThreeGridAdapter extends BaseQuickAdapter<SysClassThreeDB, BaseViewHolder> {

    public int rowCount;
    public OnTripleItemClickListener clickListener;

    public SysClassThreeGridAdapter(int layoutResId, @Nullable List<SysClassThreeDB> data) {
        super(layoutResId, data);
    }

    // Each row holds up to three items
    @Override
    public int getItemCount() {
        // Rounds the entry count up to whole rows: 7 entries give 7 / 3 + 1 = 3 rows, 6 give
        // exactly 2, and an empty list gives 0.
        rowCount = mData.size() % 3 == 0 ? mData.size() / 3 : mData.size() / 3 + 1;
        return rowCount;
    }

    @Override
    public void convert(BaseViewHolder h, SysClassThreeDB item) {
        TextView tvLeftItem = (TextView) h.getView(R.id.tvLeftItem);
        TextView tvCenterItem = (TextView) h.getView(R.id.tvCenterItem);
        TextView tvRightItem = (TextView) h.getView(R.id.tvRightItem);
        ImageView ivLeftItem = (ImageView) h.getView(R.id.ivLeftItem);
        ImageView ivCenterItem = (ImageView) h.getView(R.id.ivCenterItem);
        ImageView ivRightItem = (ImageView) h.getView(R.id.ivRightItem);

        // Row r starts at entry r*3, and the item argument is not used. With 8 entries, the last
        // row (index 2) shows entries 6 and 7; with 7 entries, it shows only entry 6. setGone with
        // true shows a slot and with false hides it.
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


        // Positions are read at tap time, so row 1 reports 3, 4 and 5 for its left, center and
        // right slots.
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
        SysClassThreeDB item = mData.get(index);
        // The index must lie inside mData, which the row split above ensures. A null entry leaves
        // that slot's earlier text and image in place.
        if (item == null) {
            return;
        }
        if (PrefsHelper.getString("language").equals("zh_CN")) {
            tv.setText(item.getChinaName());
        } else {
            tv.setText(item.getEnglishName());
        }
        ImageLoader2.loadImage(mContext, item.getIcon(), imageView);

    }


    public void setClickListener(OnTripleItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnTripleItemClickListener {
        void onItemClick(int position);
    }


}
