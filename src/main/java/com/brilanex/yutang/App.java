/*
 * Sets up the shared context for AppUtils and then the xUtils library when the process starts.
 */
package com.brilanex.yutang;

import android.app.Application;

import com.brilanex.Tools.AppUtils;

import org.xutils.x;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        x.Ext.init(this);
    }
}
