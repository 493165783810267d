/*
 * Handles the server reply for a custom print request on PrintActivityCustom. A network error or a
 * result code other than 200 calls recordCutOf.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.PrintActivityCustom;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;

public class PrintCustomResultCallback extends HttpCallback<CustomBean> {
    public final PrintActivityCustom activity;

    public PrintCustomResultCallback(PrintActivityCustom act, HttpRequestContext ctx) {
        super(ctx);
        this.activity = act;
    }

    @Override
    public void onError(ApiException apiException) {
        PrintActivityCustom.recordCutOf(activity);
    }

    @Override
    public void onSuccess(CustomBean customBean) {
        // With a non-200 code, recordCutOf runs first and requestPrintOf still follows; with a 200
        // code only requestPrintOf runs, and onError never calls it.
        if (200 != customBean.getData().getResultCode()) {
            PrintActivityCustom.recordCutOf(activity);
        }

        PrintActivityCustom.requestPrintOf(activity);
    }
}
