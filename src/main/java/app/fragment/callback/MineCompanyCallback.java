/*
 * Loads the company shown in the mine screen's contact list. Both success and failure end the
 * pull-to-refresh first. A complete response then replaces the list with the single returned
 * company and refreshes the adapter, while an incomplete one keeps the old contents.
 */
package app.fragment.callback;

import com.solravo.alralin_devia.fragment.MineFragment;
import com.solravo.alralin_devia.net.bean.CompanyBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.ProgressUtil;

public class MineCompanyCallback extends HttpCallback<CompanyBean> {

    public final MineFragment fragment;

    public MineCompanyCallback(MineFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment = fragment;
    }


    @Override
    public void onFailure(ApiException e) {
        fragment.finishRefresh(fragment.refreshLayout);
        ProgressUtil.isNetworkConnected(fragment.getContext());
    }

    @Override
    public void onSuccess(CompanyBean data) {
        // The refresh is ended before the null checks, so it also stops when the response is
        // incomplete.
        fragment.finishRefresh(fragment.refreshLayout);
        if (data == null || data.getData() == null || data.getData().getBussData() == null) {
            return;
        }
        // Clearing before adding keeps the list at exactly one company, however many refreshes
        // run.
        MineFragment.getCompanyList(fragment).clear();
        MineFragment.getCompanyList(fragment).add(data.getData().getBussData());
        MineFragment.getContactAdapter(fragment).notifyDataSetChanged();
    }
}
