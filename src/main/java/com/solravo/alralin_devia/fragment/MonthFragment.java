/*
 * Shows monthly statistics as a list whose first headers are a line chart and a two-label row,
 * filled by one getMonthStats request. initView builds the adapter, then initChart adds the chart
 * header, then the label header is added after it; initData only starts the request. Results are
 * handled in MonthStatsCallback, which receives this fragment, as do the axis and value
 * formatters, while the static accessors give outside classes dataList and adapter. showChartData
 * turns dataList into one plotted point per month and replaces the chart's data.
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

import shared.base.kit.ui.fragment.BaseFragment;
import app.ui.adapter2.DayStatsAdapter;
import app.fragment.callback.MonthStatsCallback;
import app.fragment.callback.MonthDateAxisFormatter;
import app.fragment.callback.MonthValueAxisFormatter;
import app.net.api.DeviceApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Monthly statistics screen: a line chart and a labelled header above a list of per-month counts,
 * filled from a getMonthStats request.
 */
public class MonthFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Created in initChart rather than bound, because it lives in a header view inflated there,
     * not in the fragment layout.
     */
    public LineChart chart;

    /**
     * Stays null until set through setDataList; showChartData reads it without a null check.
     */
    public List<DayStatsBean.DataBean.BussDataBean> dataList;
    public DayStatsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pull-to-refresh and load-more are both off, so the whole list comes from the single
        // request made in initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        // The adapter has to exist before initChart, which adds the chart view to it as a header.
        adapter = new DayStatsAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        initChart();

        // Passing the list's parent with attachToRoot false gives the row layout params without
        // attaching it; the adapter then shows it as a header added after the chart.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_day_month,
                (ViewGroup) recyclerView.getParent(), false);
        TextView tvIncise = (TextView) headView.findViewById(R.id.tv_incise);
        TextView tvNumber = (TextView) headView.findViewById(R.id.tv_number);
        tvIncise.setText(R.string.total_s_4);
        tvNumber.setText(R.string.time);
        adapter.addHeaderView(headView);
    }

    private void initChart() {
        View chartView = LayoutInflater.from(getContext()).inflate(R.layout.layout_line_chart,
                (ViewGroup) recyclerView.getParent(), false);
        chart = (LineChart) chartView.findViewById(R.id.chart);
        adapter.addHeaderView(chartView);

        chart.setDescription(null);
        // Entries are animated in along x over 1000 ms when data is drawn.
        chart.animateX(1000);
        // Only horizontal pinch zoom and drag are allowed, so many months can be panned while the
        // y range stays fixed; double-tap zoom is off.
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(true);

        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();

        configureAxes(xAxis, leftAxis, rightAxis);
    }

    /**
     * The x-axis starts at index 0 with step 1, matching the list indexes used as x in
     * showChartData, and its labels come from MonthDateAxisFormatter, which is given this
     * fragment. The left axis starts at 0 and is forced to exactly six evenly spaced labels; the
     * right axis is disabled so only one scale is drawn.
     */
    public void configureAxes(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setValueFormatter(new MonthDateAxisFormatter(this));
        xAxis.setTextSize(10F);

        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setGranularity(1f);
        leftAxis.setEnabled(true);
        leftAxis.setGranularityEnabled(true);
        rightAxis.setEnabled(false);
    }

    @Override
    public void initData() {
        requestData();
    }

    private void requestData() {
        // The result is handled in MonthStatsCallback, which is given this fragment.
        DeviceApi.getMonthStats(new MonthStatsCallback(this, this, true));
    }

    /**
     * Builds one chart point per month in dataList, using the list index as x. Example: three months
     * with counts 5, 0 and 7 give points (0,5), (1,0) and (2,7). dataList must be set before this
     * runs, or the loop throws.
     */
    public void showChartData() {
        List<Entry> entries = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            entries.add(new Entry(i, dataList.get(i).getCount()));
        }

        LineDataSet dataSet = new LineDataSet(entries, "");

        dataSet.setLineWidth(2F);
        // One colour in the array draws the whole line in red.
        dataSet.setColors(new int[]{Color.parseColor("#ff0000")});
        dataSet.setValueTextSize(12f);
        dataSet.setValueFormatter(new MonthValueAxisFormatter(this));

        // A single entry draws no line segment, so the lone point gets a pink circle and its value
        // label; with zero or two or more entries the values are hidden and the circles are blue.
        if (entries.size() == 1) {
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(Color.parseColor("#FF4081"));
            dataSet.setDrawValues(true);
        } else {
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(Color.parseColor("#3A6FFF"));
            dataSet.setDrawValues(false);
        }

        LineData lineData = new LineData(dataSet);

        // invalidate makes the chart redraw with the new data at once.
        chart.setData(lineData);
        chart.invalidate();
    }

    // Accessors used by the callback and formatter classes
    public static List<DayStatsBean.DataBean.BussDataBean> getDataList(MonthFragment fragment) {
        return fragment.dataList;
    }

    public static void setDataList(MonthFragment fragment, List<DayStatsBean.DataBean.BussDataBean> dataList) {
        fragment.dataList = dataList;
    }

    public static DayStatsAdapter getAdapter(MonthFragment fragment) {
        return fragment.adapter;
    }
}
