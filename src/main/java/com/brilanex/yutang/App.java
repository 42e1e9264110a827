package com.brilanex.yutang;

import android.app.Application;

import com.brilanex.Tools.AppUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }
}
