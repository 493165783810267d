package app.ui.listener;

import com.solravo.alralin_devia.net.bean.JPrintDeviceStatusBean;

import e.o.b.b.a_2;

/**
 * {@link JPrintStatusListener#onResponse} 解析打印狀態回應時使用的型別標記。
 */
public class JPrintStatusTypeToken extends a_2<JPrintDeviceStatusBean> {

    public final JPrintStatusListener owner;

    public JPrintStatusTypeToken(JPrintStatusListener owner) {
        this.owner = owner;
    }
}
