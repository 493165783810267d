/*
 * Fills RelationActivity's contact list with the single company returned by the request and
 * notifies the contact adapter. Both outcomes first call setRefreshing on the activity's refresh
 * layout with true.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.bean.CompanyBean;
import com.solravo.alralin_devia.ui.RelationActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;

public class RelationCompanyCallback extends HttpCallback<CompanyBean> {
    public final RelationActivity activity;

    public RelationCompanyCallback(RelationActivity activity, HttpRequestContext requestContext) {
        super(requestContext);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CompanyBean t) {
        // This runs before the null check, so the refresh layout is updated even when the reply
        // carries no data.
        this.activity.setRefreshing(this.activity.refreshLayout, true);
        if (t == null || t.getData() == null || t.getData().getBussData() == null) {
            return;
        }
        // The list is cleared and given exactly one element, so earlier entries are replaced; when
        // the reply is null, the old list and the adapter stay untouched.
        RelationActivity.getContactList(this.activity).clear();
        RelationActivity.getContactList(this.activity).add(t.getData().getBussData());

        RelationActivity.getContactAdapter(this.activity).notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
        this.activity.setRefreshing(this.activity.refreshLayout, true);
    }
}
