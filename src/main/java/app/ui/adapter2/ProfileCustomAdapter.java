/*
 * Shows each custom profile as its bitmap, or default_picture when the bean has none. A selection
 * badge is chosen from u_custom_sel or u_custom_usel by the bean's getbSel flag.
 */
package app.ui.adapter2;

import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.bean.ProfileCustomBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProfileCustomAdapter extends BaseQuickAdapter<ProfileCustomBean, BaseViewHolder> {

    public ProfileCustomAdapter(int layoutResId, @Nullable List<ProfileCustomBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProfileCustomBean bean) {
        // A null bean returns before any view is touched, so the row keeps its earlier images.
        if (bean == null) return;

        ImageView iv = (ImageView) helper.getView(R.id.iv_attfile);
        ImageView iv2 = (ImageView) helper.getView(R.id.iv_select);

        if (bean.getBitmap() != null) {
            iv.setImageBitmap(bean.getBitmap());
        } else {
            // The fallback and badge bitmaps are decoded from resources again on every bind, not
            // cached.
            iv.setImageBitmap(BitmapFactory.decodeResource(iv.getResources(), R.drawable.default_picture));
        }

        if (bean.getbSel()) {
            iv2.setImageBitmap(BitmapFactory.decodeResource(iv.getResources(), R.drawable.u_custom_sel));
        } else {
            iv2.setImageBitmap(BitmapFactory.decodeResource(iv.getResources(), R.drawable.u_custom_usel));
        }
    }
}
