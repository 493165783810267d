/*
 * Turns a banner response into the home screen's carousel. The entries are sorted, their detail
 * icon URLs are collected in that order, and the banner is given the list and started. Failures
 * are only printed.
 */
package app.fragment.callback;

import com.solravo.alralin_devia.fragment.HomeFragment;
import com.solravo.alralin_devia.net.bean.SysBannerBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeBannerCallback extends HttpCallback<SysBannerBean> {

    public final HomeFragment fragment;

    public HomeBannerCallback(HomeFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(SysBannerBean data) {
        if (data != null && data.getData() != null && data.getData().getBussData() != null) {
            List<SysBannerBean.DataBean.BussDataBean> bussData = data.getData().getBussData();
            // Sorts the response list in place by the entries' own compareTo, so the carousel
            // order does not follow the server's order.
            Collections.sort(bussData);
            List<String> images = new ArrayList<>();
            for (int i = 0; i < bussData.size(); i++) {
                images.add(bussData.get(i).getDetailIcon());
            }
            // The images are set before start so the banner starts with the new list. An empty
            // entry list still reaches this point and yields an empty image list.
            fragment.banner.setImages(images);
            fragment.banner.start();

        }

    }

    @Override
    public void onFailure(ApiException e) {
        e.printStackTrace();
    }

}
