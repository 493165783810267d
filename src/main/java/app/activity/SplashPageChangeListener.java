/*
 * Keeps the splash pager's two indicator dots and the tvGoOn view in step with the selected page.
 * Scroll callbacks are ignored.
 */
package app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.SplashActivity;

public class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SplashActivity activity;

    public SplashPageChangeListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 highlights point1 and hides tvGoOn; page 1 highlights point2 and shows it. Any
        // other index leaves the views as they were, so only two pages are handled.
        if (i == 0) {
            this.activity.point1.setBackgroundResource(R.drawable.circle_sel);
            this.activity.point2.setBackgroundResource(R.drawable.circle_nor);
            this.activity.tvGoOn.setVisibility(View.GONE);
        } else if (i == 1) {
            this.activity.point1.setBackgroundResource(R.drawable.circle_nor);
            this.activity.point2.setBackgroundResource(R.drawable.circle_sel);
            this.activity.tvGoOn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
