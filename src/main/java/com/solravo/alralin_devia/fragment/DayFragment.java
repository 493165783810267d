/*
 * Shows per-day statistics as a line chart above a list, all in one RecyclerView, where the chart
 * and a label row are header views of the adapter. initView builds the adapter and both headers,
 * and loadData then asks DeviceApi for the day stats through DayStatsCallback. The static
 * accessors let the callback and formatter objects replace or read statsList and reach the
 * adapter. refreshChart redraws the chart from whatever statsList holds when it is called, so
 * statsList must be set first.
 */
package com.solravo.alralin_devia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.bean.DayStatsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.common.lib.base.ui.BaseFragment;
import app.ui.adapter2.DayStatsAdapter;
import app.fragment.callback.DayStatsCallback;
import app.fragment.callback.DayDateAxisFormatter;
import app.fragment.callback.DayValueAxisFormatter;
import app.net.api.DeviceApi;

import java.util.ArrayList;
import java.util.List;

public class DayFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public DayStatsAdapter adapter;

    public List<DayStatsBean.DataBean.BussDataBean> statsList;

    public LineChart lineChart;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both pull gestures are off because the whole day list arrives in one request, so there
        // is nothing to refresh or page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // init adapter
        adapter = new DayStatsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The chart header is added here, before the label header below, so the chart comes first
        // among the headers.
        initChart();

        // header
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_day_month, (ViewGroup)recyclerView.getParent(), false);
        TextView tv_incise = headerView.findViewById(R.id.tv_incise);
        TextView tv_number = headerView.findViewById(R.id.tv_number);
        tv_incise.setText(R.string.total_s_4);
        tv_number.setText(R.string.time);
        adapter.addHeaderView(headerView);
    }

    private void initChart() {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // proper layout params without attaching it, and the adapter places it instead.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_line_chart, (ViewGroup)recyclerView.getParent(), false);
        lineChart = headerView.findViewById(R.id.chart);
        adapter.addHeaderView(headerView);
        lineChart.setDescription(null);

        // Only horizontal zoom and drag are allowed, so a long series can be moved sideways while
        // the count axis stays fixed.
        lineChart.animateX(1000);
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDragEnabled(true);

        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxisLeft = lineChart.getAxisLeft();
        YAxis yAxisRight = lineChart.getAxisRight();
        configureAxes(xAxis, yAxisLeft, yAxisRight);

    }

    @Override
    public void loadData() {
        // stats
        loadStats();
    }

    private void loadStats(){
        DeviceApi.getDayStats(new DayStatsCallback(this, this, true));
    }

    public void refreshChart(){
        List<Entry> entries = new ArrayList<>();
        // Each entry's x is its position in statsList, not a date, so the points sit at 0, 1, 2
        // and line up with the granularity-1 x axis.
        for (int index = 0; index < statsList.size(); index++) {
            entries.add(new Entry(index, statsList.get(index).getCount()));
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setLineWidth(2f);
        dataSet.setColors(new int[]{Color.parseColor("#ff0000")});
        dataSet.setValueTextSize(12f);
        dataSet.setValueFormatter(new DayValueAxisFormatter(this));

        // x scale grows with the number of entries
        float xScale = statsList.size() / 18f;
        // The zoom factor is the entry count over 18: 36 entries give 2f and 9 entries give 0.5f.
        lineChart.zoom(xScale, 1f,0f,0f);
        // Half a unit of padding on each side keeps the first and last points off the chart edges.
        // With 5 entries the axis runs from -0.5 to 4.5, replacing the 0 minimum set in
        // configureAxes.
        lineChart.getXAxis().setAxisMinimum(dataSet.getXMin() - 0.5f);
        lineChart.getXAxis().setAxisMaximum(dataSet.getXMax() + 0.5f);

        // A single point gets a pink circle and its value label. Two or more points get blue
        // circles and no value labels.
        if (entries.size() == 1) {
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(Color.parseColor("#FF4081"));
            dataSet.setDrawValues(true);
        }else {
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(Color.parseColor("#3A6FFF"));
            dataSet.setDrawValues(false);
        }
        LineData lineData = new LineData(dataSet);
        lineChart.setData(lineData);
        // invalidate makes the chart redraw with the new data.
        lineChart.invalidate();

    }

    /**
     * Called once from initChart. It puts the x axis at the bottom with a step of 1 and the date
     * formatter. The left axis starts at 0 with exactly 6 labels in whole-number steps, and the
     * right axis is hidden.
     */
    public void configureAxes(XAxis xAxis, YAxis yAxisLeft, YAxis yAxisRight) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        DayDateAxisFormatter axisFormatter = new DayDateAxisFormatter(this);
        xAxis.setValueFormatter(axisFormatter);
        xAxis.setTextSize(10f);

        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setLabelCount(6, true);
        yAxisLeft.setTextSize(10f);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setTextColor(Color.BLACK);
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setEnabled(true);
        yAxisLeft.setGranularityEnabled(true);
        yAxisRight.setEnabled(false);

    }

    // Accessors used by the callback and formatter classes
    public static List<DayStatsBean.DataBean.BussDataBean> getStatsList(DayFragment fragment) {
        return fragment.statsList;
    }

    public static void setStatsList(DayFragment fragment, List<DayStatsBean.DataBean.BussDataBean> statsList) {
        fragment.statsList = statsList;
    }

    public static DayStatsAdapter getAdapter(DayFragment fragment) {
        return fragment.adapter;
    }
}
