/*
 * Subclasses Gson's TypeToken with JPrintDeviceStatusBean as the type argument, so getType()
 * yields that type for JSON parsing; the owning listener is only stored.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.bean.JPrintDeviceStatusBean;

import com.google.gson.reflect.TypeToken;

/**
 * {@link JPrintStatusListener#onResponse} 解析打印狀態回應時使用的型別標記。
 */
public class JPrintStatusTypeToken extends TypeToken<JPrintDeviceStatusBean> {

    public final JPrintStatusListener owner;

    public JPrintStatusTypeToken(JPrintStatusListener owner) {
        this.owner = owner;
    }
}
