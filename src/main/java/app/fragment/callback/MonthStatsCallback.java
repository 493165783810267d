/*
 * Handles the month-statistics response, which uses the same bean type as the day view. The
 * fetched list replaces the fragment's data list, then refreshes the adapter, and then
 * showChartData draws the chart from it.
 */
package app.fragment.callback;

import com.solravo.alralin_devia.fragment.MonthFragment;
import com.solravo.alralin_devia.net.bean.DayStatsBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;

import io.reactivex.annotations.NonNull;

public class MonthStatsCallback extends HttpCallback<DayStatsBean> {
    public final MonthFragment fragment;

    public MonthStatsCallback(MonthFragment fragment, HttpRequestContext context, boolean loading) {
        super(context, loading);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull DayStatsBean bean) {
        // If any level of the response is missing, the previous list and chart are kept.
        if (bean == null || bean.getData() == null || bean.getData().getBussData() == null) {
            return;
        }

        // The list is stored first, because the adapter and the chart, including its axis
        // formatter, read it back through the fragment.
        MonthFragment.setDataList(fragment, bean.getData().getBussData());
        MonthFragment.getAdapter(fragment).setNewData(MonthFragment.getDataList(fragment));
        fragment.showChartData();
    }

    @Override
    public void onError(ApiException e) {
    }
}
