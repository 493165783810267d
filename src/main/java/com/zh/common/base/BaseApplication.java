/*
 * Sets the static instance in onCreate and initialises the utility library with this application.
 */
package com.zh.common.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application every module reaches through {@link #instance}.
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    public static BaseApplication instance;

    public static Application getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }
}
