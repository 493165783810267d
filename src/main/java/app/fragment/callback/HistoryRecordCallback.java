/*
 * Receives history records for the chosen date range and fills the fragment's record list page by
 * page. Each result, success or error, closes the loading dialog and ends the pull-to-refresh. A
 * full page starts the next page's query from here, so pages chain on until a shorter one arrives.
 */
package app.fragment.callback;

import android.annotation.SuppressLint;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.fragment.HistoryFragment;
import com.solravo.alralin_devia.net.bean.RecordBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.device.LoadingDialogManager;

public class HistoryRecordCallback extends HttpCallback<RecordBean> {
    public final HistoryFragment fragment;
    public HistoryRecordCallback(HistoryFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiException e) {
        fragment.finishRefresh(fragment.refreshLayout);
        LoadingDialogManager.getInstance().dismiss();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onSuccess(RecordBean resultList) {
        LoadingDialogManager.getInstance().dismiss();

        fragment.finishRefresh(fragment.refreshLayout);
        if (resultList != null && resultList.getData() != null && resultList.getData().getBussData() != null) {
            // Page 1 starts a new list; later pages are added to the end of it.
            if (HistoryFragment.getPageIndex(fragment) == 1) {
                HistoryFragment.getRecords(fragment).clear();
            }
            // The total comes from the server's count, not from the size of the list held here.
            HistoryFragment.getCountView(fragment).setText(String.format(fragment.getString(R.string.total_s_count), resultList.getData().getCount()));
            HistoryFragment.getRecords(fragment).addAll(resultList.getData().getBussData());
            HistoryFragment.getAdapter(fragment).notifyDataSetChanged();
            // A page with fewer than 10000 records is taken as the last one. For example, 250
            // records stops loading, while exactly 10000 moves the page index forward and queries
            // again with the same dates.
            if (resultList.getData().getBussData().size() < 10000) {//不足一页 没有下一页
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            } else { //有下一页
                HistoryFragment.nextPageIndex(fragment);
                HistoryFragment.queryByDate(fragment, HistoryFragment.getStartTimeView(fragment).getText().toString().trim(),
                        HistoryFragment.getEndTimeView(fragment).getText().toString().trim());
            }
        }
    }
}
