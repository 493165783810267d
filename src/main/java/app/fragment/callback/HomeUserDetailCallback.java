/*
 * Updates the home screen's remaining-cut and print counters from the user-detail response. It
 * also caches those numbers in preferences, so the error path can show the last known values. A
 * success records that the network is reachable and an error records that it is not. Success
 * always ends by asking the fragment to fetch the sub count.
 */
package app.fragment.callback;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.fragment.HomeFragment;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;

public class HomeUserDetailCallback extends HttpCallback<UserDetailBean> {
    public final HomeFragment fragment;

    public HomeUserDetailCallback(HomeFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiException e) {
        // From here on, values come only from preferences cached by earlier successful responses.
        PrefsHelper.putBoolean("NET_IS_OK", false);
        int cutAll = PrefsHelper.getInt("cut_all_num");
        int cutTotal = PrefsHelper.getInt("cut_total_num");
        int cutSub = PrefsHelper.getInt("cut_sub_num");
        // A stored sub count of -1 is read as zero. So with a total of 50, a sub count of 3 gives
        // 47 remaining, and a sub count of -1 gives 50.
        cutSub = cutSub != -1 ? cutSub : 0;
        HomeFragment.setRemainingCount(fragment, cutTotal - cutSub);
        if (fragment.tvResidueNumber != null)
            fragment.tvResidueNumber.setText(HomeFragment.getRemainingCount(fragment) + "");
        // The print flag and print balances also come from the cache, so the label matches the
        // last successful response.
        MyApp.printEnabled = PrefsHelper.getBoolean("print_charge");
        int printTotal = PrefsHelper.getInt("print_total_num");
        int printBalance = PrefsHelper.getInt("print_balance_num");
        // When printing is charged, the second counter shows the print balance; otherwise it shows
        // the total number of cuts.
        if (MyApp.printEnabled) {
            if (fragment.tvPrintResidueNumber != null) {
                fragment.tvPrintResidueNumber.setText(printBalance + "");
                fragment.tv_tvPrintTitle.setText(fragment.getString(R.string.home_number_remaining_prints));
            }
        } else {
            if (fragment.tvPrintResidueNumber != null) {
                fragment.tvPrintResidueNumber.setText(cutAll + "");
                fragment.tv_tvPrintTitle.setText(fragment.getString(R.string.home_total_cutting_times));
            }
        }
    }

    @Override
    public void onSuccess(UserDetailBean resultList) {
        PrefsHelper.putBoolean("NET_IS_OK", true);
        if (resultList != null && resultList.getData() != null && resultList.getData().getBussData() != null) {
            UserDetailBean.DataBean.BussDataBean dataBean = resultList.getData().getBussData();
            PrefsHelper.putString("agentId", dataBean.getAgentId());
            PrefsHelper.putString("serialId", dataBean.getSerialId());
            PrefsHelper.putInt("print_balance_num", dataBean.getPrintBalanceCount());
            PrefsHelper.putInt("print_total_num", dataBean.getPrintTotalCount());
            PrefsHelper.putBoolean("print_charge", dataBean.getPrintEnabled());
            MyApp.printEnabled = dataBean.getPrintEnabled();

            // The total number of cuts is the use count minus the may-use count; for example, 100
            // and 40 give 60. The same figure is shown below when printing is not charged.
            PrefsHelper.putInt("cut_all_num", dataBean.getUseCount() - dataBean.getMayUseCount());
            // The remaining count and its cached copy are updated only when the view exists. If
            // the view is missing, the old cached total stays.
            if (fragment.tvResidueNumber != null) {
                int mayUse = dataBean.getMayUseCount();
                HomeFragment.setRemainingCount(fragment, mayUse);
                fragment.tvResidueNumber.setText(mayUse + "");
                PrefsHelper.putInt("cut_total_num", mayUse);
            }
            if (MyApp.printEnabled) {
                if (fragment.tvPrintResidueNumber != null) {
                    fragment.tvPrintResidueNumber.setText(dataBean.getPrintBalanceCount()+"");
                    fragment.tv_tvPrintTitle.setText(fragment.getString(R.string.home_number_remaining_prints));
                }
            } else {
                if (fragment.tvPrintResidueNumber != null) {
                    fragment.tvPrintResidueNumber.setText((dataBean.getUseCount() - dataBean.getMayUseCount())+"");
                    fragment.tv_tvPrintTitle.setText(fragment.getString(R.string.home_total_cutting_times));
                }
            }
        }
        // This call runs even when the response carries no data.
        HomeFragment.fetchCutSubNum(fragment);
    }
}
