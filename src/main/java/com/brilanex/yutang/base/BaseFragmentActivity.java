/*
 * Runs each screen's init right after FragmentActivity's onCreate, on every creation including a
 * recreation, when saved fragments have already been restored.
 */
package com.brilanex.yutang.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Each screen builds itself in init(), which onCreate calls.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public abstract void init();
}
