/*
 * Reacts to a date picked on the history screen. It writes the date into the field that was
 * tapped, then checks that the start and end fields are both filled and in order. It then resets
 * paging to the first page and asks the fragment to query records for that range.
 */
package app.fragment.callback;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.fragment.HistoryFragment;

import app.util.date.DateUtils;
import app.base.common.util.ToastUtil;

import java.util.Date;

public class HistoryDatePickListener implements OnTimeSelectListener {
    public final HistoryFragment fragment;
    public final AppCompatTextView dateView;

    public HistoryDatePickListener(HistoryFragment fragment, AppCompatTextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        dateView.setText(HistoryFragment.formatDate(fragment, date));
        // A field that still shows its placeholder text counts as unset. Until both dates are
        // picked, a hint toast is shown and no query is made.
        if (HistoryFragment.getStartTimeView(fragment).getText().toString().trim().equals(fragment.getString(R.string.start_date))) {//开始时间为空
            ToastUtil.showToast(fragment.getString(R.string.hint_date));
            return;
        }
        if (HistoryFragment.getEndTimeView(fragment).getText().toString().trim().equals(fragment.getString(R.string.end_date))) {//结束时间为空
            ToastUtil.showToast(fragment.getString(R.string.hint_date));
            return;
        }

        // Both field texts are parsed back into times. A negative difference means the start is
        // later than the end.
        long l = DateUtils.parseTime(HistoryFragment.getEndTimeView(fragment).getText().toString().trim()) - DateUtils.parseTime(HistoryFragment.getStartTimeView(fragment).getText().toString().trim());
        if (l < 0) {//开始时间比结束时间大
            ToastUtil.showToast(fragment.getString(R.string.hint_date_barbarism));
        } else {
            // With no connection only a toast is shown; the query below still runs.
            if (!NetworkUtils.isConnected())
                ToastUtil.showToast(fragment.getString(R.string.u_profile_net_error));
            // Page 1 makes the record callback clear the old list. Load-more is turned back on in
            // case an earlier query had marked it as having no more data.
            HistoryFragment.setPageIndex(fragment, 1);
            fragment.refreshLayout.setEnableLoadMore(true);
            HistoryFragment.queryByDate(fragment, HistoryFragment.getStartTimeView(fragment).getText().toString().trim(), HistoryFragment.getEndTimeView(fragment).getText().toString().trim());
        }
    }
}
