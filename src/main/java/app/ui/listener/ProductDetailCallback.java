/*
 * Stores product details from a successful reply in the device detail activity, then refreshes its
 * views.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.bean.ProductDetailBean;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;

/**
 * 商品資料回應回呼。
 * 將 bussData 存入 Activity 並呼叫 {@code refreshDetails} 更新 UI。
 */
public class ProductDetailCallback extends HttpCallback<ProductDetailBean> {

    public final DeviceDetailActivity activity;

    public ProductDetailCallback(DeviceDetailActivity activity, HttpRequestContext context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ProductDetailBean result) {
        // If result, data or bussData is null, the previous detailData stays and refreshDetails is
        // skipped.
        if (result != null && result.getData() != null && result.getData().getBussData() != null) {
            // The field is set before refreshDetails is called, so the refresh reads the new data.
            activity.detailData = result.getData().getBussData();
            DeviceDetailActivity.refreshDetails(activity);
        }
    }

    @Override
    public void onError(ApiException e) {
        // 取得商品資料失敗時保持頁面現況，不額外處理
    }
}
