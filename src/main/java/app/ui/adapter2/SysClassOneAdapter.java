/*
 * Binds first-level categories as a label and an image, both chosen by the stored language. zh_CN
 * uses the Chinese name with the icon; any other value uses the English name with the English
 * icon.
 */
package app.ui.adapter2;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.net.db.SysClassOneDB;

import app.base.common.util.ImageLoader2;
import app.base.common.util.PrefsHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SysClassOneAdapter extends BaseQuickAdapter<SysClassOneDB, BaseViewHolder> {

    public SysClassOneAdapter(int layoutResId, @Nullable List<SysClassOneDB> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SysClassOneDB item) {
        TextView tv = (TextView) helper.getView(R.id.tvContent);
        ImageView imageView = (ImageView) helper.getView(R.id.ivImg);

        bindItem(tv, item, imageView);

    }

    /**
     * Text and image switch on the same language check, so a row never pairs a Chinese name with
     * the English icon. default_picture is passed for both image fallbacks ImageLoader2 takes.
     */
    private void bindItem(TextView tv, SysClassOneDB item, ImageView imageView) {


        String flag = PrefsHelper.getString("language");
        boolean b = flag.equals("zh_CN");
        if (b) {
            tv.setText(item.getChinaName());
            ImageLoader2.loadWithPlaceholder(mContext, item.getIcon(), imageView, R.drawable.default_picture, R.drawable.default_picture);
        } else {
            tv.setText(item.getEnglishName());
            ImageLoader2.loadWithPlaceholder(mContext, item.getEnglishIcon(), imageView, R.drawable.default_picture, R.drawable.default_picture);
        }
    }
}
