/*
 * Parcelable.Creator for the nested HomeDataBean.ChildBean.DetailBean. createFromParcel hands the
 * Parcel to the DetailBean(Parcel) constructor, and newArray returns a typed array of the given
 * size with empty slots.
 */
package app.net.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.solravo.alralin_devia.net.HomeDataBean;

public final class DetailBeanCreator implements Parcelable.Creator<HomeDataBean.ChildBean.DetailBean> {

    @Override
    public HomeDataBean.ChildBean.DetailBean createFromParcel(Parcel source) {
        return new HomeDataBean.ChildBean.DetailBean(source);
    }

    @Override
    public HomeDataBean.ChildBean.DetailBean[] newArray(int size) {
        return new HomeDataBean.ChildBean.DetailBean[size];
    }

}
