/*
 * Splash screen that starts a DeviceApi.getCover request and later shows a two-page ViewPager of
 * cover images. initData hides tvGoOn and fires the request. The pages are built only when
 * setupPages is called, and each page's image comes from an address stored in PrefsHelper. Tapping
 * tvGoOn or tvJump leaves for the /app/main route.
 */
package com.solravo.alralin_devia;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zh.common.base.mvp.BaseActivity;

import app.base.common.util.ImageLoader2;
import app.base.common.util.PrefsHelper;
import app.activity.SplashCoverCallback;
import app.activity.SplashPageChangeListener;
import app.net.api.DeviceApi;

import java.util.ArrayList;

/**
 * Description:<p>  启动页面 </p>
 */
@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity {

    /**
     * Holds the two inflated page views. It is filled by initViewPager and shared with
     * SplashPageAdapter, so it stays null until setupPages has run.
     */
    public ArrayList<View> pageViews;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.point1)
    public View point1;
    @BindView(R.id.point2)
    public View point2;
    @BindView(R.id.tvGoOn)
    public TextView tvGoOn;

    /**
     * initViewPager is private, so this static entry is how code outside the class can build the
     * pages for a given activity, for example once the cover request has finished.
     */
    public static void setupPages(SplashActivity activity) {
        activity.initViewPager();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // tvGoOn starts hidden, while tvJump keeps its layout visibility. Nothing in this class
        // shows tvGoOn again.
        tvGoOn.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        DeviceApi.getCover(new SplashCoverCallback(this, this));
    }

    private void initViewPager() {
        pageViews = new ArrayList<View>();

        // Builds exactly two pages. Adding a third would need another case below and another
        // preference key; without them its image would never be loaded.
        for (int i = 0; i < 2; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.fragment_page, null);
            ImageView ivBackGround = view.findViewById(R.id.ivBackGround);
            switch (i) {
                case 0:
                    // PrefsHelper.getString reads the stored image address for each page,
                    // "cover_one" for page 0 and "cover_two" for page 1.
                    ImageLoader2.load(getContext(), PrefsHelper.getString("cover_one"), ivBackGround);
                    break;
                case 1:
                    ImageLoader2.load(getContext(), PrefsHelper.getString("cover_two"), ivBackGround);
                    break;

            }
            pageViews.add(view);
        }


        SplashPageAdapter adapter = new SplashPageAdapter(pageViews);
        viewPager.setAdapter(adapter);

        // The listener receives the activity, so it can act on the activity's views as the user
        // swipes.
        viewPager.addOnPageChangeListener(new SplashPageChangeListener(this));

    }


    /**
     * Adapter over a fixed list of views that are built in advance. Pages are attached and
     * detached, never recreated.
     */
    public class SplashPageAdapter extends PagerAdapter {


        public ArrayList<View> pages;

        public SplashPageAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view is only detached from the ViewPager. It stays in pages, so instantiateItem
            // can add the same instance back later.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pages.get(position);
            container.addView(v);

            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // Identity works here because instantiateItem returns the page view itself as the key
            // object.
            return arg0 == arg1;
        }

    }


    @Override
    public void initView() {
        // On API 21 and later the layout extends under a transparent status bar. Older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏,内容延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_splash;
    }

    @OnClick({R.id.tvGoOn, R.id.tvJump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGoOn:
            case R.id.tvJump:
                navigate("/app/main");
                // Finishing takes the splash off the back stack, so pressing back on the main
                // screen does not return here.
                finish();
                break;
        }
    }
}
