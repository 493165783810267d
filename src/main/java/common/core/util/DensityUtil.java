/*
 * Converts dp to pixels, either through SizeUtils or by the context's density with rounding.
 */
package common.core.util;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;

/**
 * dp to px.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.625 gives 26.75, so
        // 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
