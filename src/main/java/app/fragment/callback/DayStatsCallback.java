/*
 * Handles the day-statistics response. The fetched list replaces the fragment's stats list, then
 * feeds the list adapter, then the chart is redrawn; the chart's axis formatter reads that same
 * list back.
 */
package app.fragment.callback;

import com.solravo.alralin_devia.fragment.DayFragment;
import com.solravo.alralin_devia.net.bean.DayStatsBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;

import io.reactivex.annotations.NonNull;

public class DayStatsCallback extends HttpCallback<DayStatsBean> {
    public final DayFragment fragment;

    public DayStatsCallback(DayFragment fragment, HttpRequestContext context, boolean loading) {
        super(context, loading);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull DayStatsBean bean) {
        // If the body, its data or its list is missing, the old list and chart stay as they were.
        if (bean == null || bean.getData() == null || bean.getData().getBussData() == null) {
            return;
        }

        // The list is stored first because the adapter and refreshChart both read it back through
        // the fragment.
        DayFragment.setStatsList(fragment, bean.getData().getBussData());
        DayFragment.getAdapter(fragment).setNewData(DayFragment.getStatsList(fragment));
        fragment.refreshChart();
    }

    @Override
    public void onError(ApiException e) {
    }
}
