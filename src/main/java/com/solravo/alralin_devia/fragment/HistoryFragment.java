/*
 * Lets the user pick a start and an end time in a list header and requests the records between
 * them into a RecyclerView. createHeaderView makes both time fields open a date-time picker, which
 * reports the choice to HistoryDatePickListener together with the clicked field. A load-more
 * gesture calls queryByDate with the text of both fields. queryByDate posts the range and
 * pageIndex through DeviceApi.uploadRecord, and HistoryRecordCallback receives the reply. The
 * static accessors expose pageIndex, records, countView, the adapter and the time fields, which
 * make up the state shared with those callbacks.
 */
package com.solravo.alralin_devia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.bean.RecordBean;
import com.solravo.alralin_devia.net.bean.UserRecord2Body;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.common.lib.base.ui.BaseFragment;
import app.base.common.util.ToastUtil;
import app.ui.adapter2.RecordListAdapter;
import app.fragment.callback.HistoryDatePickListener;
import app.fragment.callback.HistoryRecordCallback;
import app.net.api.DeviceApi;
import app.device.LoadingDialogManager;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Page numbers start at 1, and loadData puts this back to 1.
     */
    public int pageIndex = 1;

    /**
     * Handed to the adapter in initView; callbacks reach it through getRecords.
     */
    public ArrayList<RecordBean.DataBean.BussDataBean> records = new ArrayList<>();

    public RecordListAdapter adapter;

    public boolean[] pickerTypeFlags = new boolean[]{true, true, true, true, true, true};

    public TextView countView;

    public AppCompatTextView startTimeView;

    public AppCompatTextView endTimeView;

    @SuppressLint("StringFormatInvalid")
    private View createHeaderView() {
        // header
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head, (ViewGroup) recyclerView.getParent(), false);
        startTimeView = headerView.findViewById(R.id.tv_start_time);
        endTimeView = headerView.findViewById(R.id.tv_end_time);

        countView = headerView.findViewById(R.id.tv_count);
        // The count text starts at 0.
        countView.setText(String.format(getString(R.string.total_s_count), 0));
        // picker listener
        startTimeView.setOnClickListener(v -> showDatePicker(startTimeView, false));
        // Both time fields open the same picker and pass themselves to the listener; only the
        // boolean flag differs.
        endTimeView.setOnClickListener(v -> showDatePicker(endTimeView, true));

        return headerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each record is shown with an item_statistics row.
        adapter = new RecordListAdapter(R.layout.item_statistics, records);
        // header
        View headerView = createHeaderView();
        // The header is added before the adapter is set on the RecyclerView.
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void loadData() {
        // The page is reset first, so the next query starts again from page 1.
        pageIndex = 1;
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        // No query runs at this point. Records are fetched only when the user pulls to load more,
        // using whatever text the two time fields show then.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refresh -> {
            queryByDate(startTimeView.getText().toString().trim(), endTimeView.getText().toString().trim());
        });
    }

    private void showDatePicker(AppCompatTextView tv, boolean canTime) {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        // The picker range runs from 183 days before now up to now and opens on the current time.
        startDate.add(Calendar.DATE, -183);
        Calendar endDate = Calendar.getInstance();
        // The type flags turn on year, month, day, hour and minute, and turn off seconds.
        endDate.setTime(new Date());
        //时间选择器
        new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new HistoryDatePickListener(this, tv))
                .setCancelColor(getResources().getColor(R.color.color_main))
                .setSubmitColor(getResources().getColor(R.color.color_main))
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, endDate)
                .build()
                .show();
    }

    private String formatDate(Date date) {
        // A new formatter is made on each call; the pattern gives 24-hour time down to the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    private void queryByDate(String sd, String ed) {

        UserRecord2Body body = new UserRecord2Body();
        body.setUseCountDESC(true);
        // If either field still shows its placeholder text, a toast asks for a date, finishRefresh
        // is called on refreshLayout, and no request is sent.
        if (getString(R.string.start_date).equals(sd)
                || getString(R.string.end_date).equals(ed)) {
            ToastUtil.show(getString(R.string.msg_select_date));
            finishRefresh(refreshLayout);
            return;
        }
        body.setStrTime(sd);
        body.setEndTime(ed);
        body.setPageIndex(pageIndex);
        // A page size of 10000 lets one page cover nearly any range.
        body.setPageSize(10000);
        // loading dialog
        LoadingDialogManager.getInstance().show(getContext(), getString(R.string.u_msg_wait));
        // The wait dialog is shown just before the request is sent.
        DeviceApi.uploadRecord(body, new HistoryRecordCallback(this, this));
    }

    // Accessors used by the callback classes
    public static String formatDate(HistoryFragment fragment, Date date) {
        return fragment.formatDate(date);
    }

    public static AppCompatTextView getStartTimeView(HistoryFragment fragment) {
        return fragment.startTimeView;
    }

    public static AppCompatTextView getEndTimeView(HistoryFragment fragment) {
        return fragment.endTimeView;
    }

    public static int getPageIndex(HistoryFragment fragment) {
        return fragment.pageIndex;
    }

    public static void setPageIndex(HistoryFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
    }

    public static void nextPageIndex(HistoryFragment fragment) {
        fragment.pageIndex++;
    }

    public static void queryByDate(HistoryFragment fragment, String sd, String ed) {
        fragment.queryByDate(sd, ed);
    }

    public static ArrayList<RecordBean.DataBean.BussDataBean> getRecords(HistoryFragment fragment) {
        return fragment.records;
    }

    public static TextView getCountView(HistoryFragment fragment) {
        return fragment.countView;
    }

    public static RecordListAdapter getAdapter(HistoryFragment fragment) {
        return fragment.adapter;
    }
}
