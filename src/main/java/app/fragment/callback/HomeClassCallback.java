package app.fragment.callback;

import com.solravo.alralin_devia.fragment.HomeFragment;
import com.solravo.alralin_devia.net.bean.SysClassOneBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.ProgressUtil;

/**
 * Loads the first-level class list for the home screen and saves it when it is not empty.
 */
public class HomeClassCallback extends HttpCallback<SysClassOneBean> {
    public final HomeFragment fragment;
    public HomeClassCallback(HomeFragment fragment, HttpRequestContext context) {
        super(context);
        this.fragment=fragment;
    }

    @Override
    public void onError(ApiException e) {
        // On error the spinner and progress dialog are closed and the fragment reloads the classes
        // itself.
        fragment.finishRefresh(fragment.refreshLayoutLeft);
        ProgressUtil.dismiss(fragment.getContext());
        HomeFragment.reloadClasses(fragment);
    }

    @Override
    public void onSuccess(SysClassOneBean resultList) {
        fragment.finishRefresh(fragment.refreshLayoutLeft);
        if (resultList != null && resultList.getData() != null && resultList.getData().getBussData() != null) {
            // Page 1 replaces the list, so repeated refreshes do not make duplicates; a later page
            // is added to it.
            if (fragment.pageIndex == 1) {
                HomeFragment.getClassList(fragment).clear();
            }
            HomeFragment.getClassList(fragment).addAll(resultList.getData().getBussData());
            HomeFragment.getAdapter(fragment).notifyDataSetChanged();
            // An empty first page still clears the list on screen, but it is not saved, so the stored
            // classes stay as they were.
            if (resultList.getData().getBussData().size()>0) {
                HomeFragment.saveClassesAsync(fragment, resultList.getData().getBussData());
            }
        }
    }
}
