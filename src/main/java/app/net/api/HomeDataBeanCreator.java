/*
 * Parcelable.Creator for HomeDataBean. It rebuilds beans through the HomeDataBean(Parcel)
 * constructor and allocates typed arrays of the requested size.
 */
package app.net.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.solravo.alralin_devia.net.HomeDataBean;

public final class HomeDataBeanCreator implements Parcelable.Creator<HomeDataBean> {

    @Override
    public HomeDataBean createFromParcel(Parcel in) {
        return new HomeDataBean(in);
    }

    @Override
    public HomeDataBean[] newArray(int size) {
        return new HomeDataBean[size];
    }

}
