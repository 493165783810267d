/*
 * Binds detail entries as a localized label plus an icon. A custom image saved in the prCustom
 * folder under MyApp.rootDir is preferred over the remote icon, and the ib_custom marker is shown
 * only when that local file exists.
 */
package app.ui.adapter2;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.net.db.DetailDB;

import app.base.common.util.ImageLoader2;
import app.base.common.util.PrefsHelper;
import app.base.common.util.UrlUtils;
import app.tools.core.util.FileHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailAdapter extends BaseQuickAdapter<DetailDB, BaseViewHolder> {

    public DetailAdapter(int layoutResId, @Nullable List<DetailDB> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DetailDB item) {

        // A null entry returns at once, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        TextView tv = (TextView) helper.getView(R.id.tvLeftItem);
        ImageView ivLeftItem = (ImageView) helper.getView(R.id.ivLeftItem);
        ImageView ivCustom = (ImageView) helper.getView(R.id.ib_custom);
        String flag = PrefsHelper.getString("language");
        // Only the exact value zh_CN selects the Chinese name, and any other stored language falls
        // back to English. The stored value must be non-null for equals to be called on it.
        boolean b = flag.equals("zh_CN");
        if (b) {
            tv.setText(item.getChinaName());
        } else {
            tv.setText(item.getEnglishName());
        }
        // The local file is keyed by the name UrlUtils takes from the icon URL, cut at the first
        // '?'. Two icons whose names match there share one custom image.
        String fullFileName = MyApp.rootDir + "prCustom/" + UrlUtils.substringBefore(UrlUtils.getFileName(item.getDetailIcon()), "?");

        // A locally saved custom image takes the place of the remote icon
        if (FileHelper.isFileExists(fullFileName)) {
            ivCustom.setVisibility(View.VISIBLE);
            ImageLoader2.loadWithPlaceholder(mContext, fullFileName, ivLeftItem, R.drawable.default_picture, R.drawable.default_picture);
        } else {
            ivCustom.setVisibility(View.GONE);
            ImageLoader2.loadImage(mContext, item.getDetailIcon(), ivLeftItem);
        }

    }
}
