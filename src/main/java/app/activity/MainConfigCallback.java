/*
 * Applies the server's in-use configuration to HandshakeCodec. When the business data has state
 * "y", its speed and pressure are stored as strings. Anything else, including an error, leaves the
 * previous values in place.
 */
package app.activity;

import com.solravo.alralin_devia.MainActivity;
import com.solravo.alralin_devia.net.bean.InUseConfigBean;
import com.zh.common.exception.ApiException;

import app.device.HandshakeCodec;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;

public class MainConfigCallback extends HttpCallback<InUseConfigBean> {
    public final MainActivity activity;

    public MainConfigCallback(MainActivity mainActivity, HttpRequestContext httpRequestContext) {
        super(httpRequestContext);
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(InUseConfigBean inUseConfigBean) {
        if (inUseConfigBean != null) {
            if (inUseConfigBean.getData() != null) {
                if (inUseConfigBean.getData().getBussData() != null) {
                    InUseConfigBean.DataBean.BussDataBean bussData = inUseConfigBean.getData().getBussData();
                    // getState must be non-null here. Only the exact lowercase "y" matches, so "Y"
                    // is ignored.
                    if (bussData.getState().equals("y")) {
                        // Concatenating with "" turns the number into text, so a speed of 3
                        // becomes "3".
                        HandshakeCodec.setSpeed("" + bussData.getSpeed());
                        HandshakeCodec.setPressure("" + bussData.getPressure());
                    }
                }
            }
        }
    }

    @Override
    public void onError(ApiException apiException) {
    }
}
