/*
 * Adds the openings fragment into the content view, but only when no fragment is there yet.
 */
package com.brilanex.yutang;

import com.brilanex.yutang.Fragment.kaifu.KaifuFragment;
import com.brilanex.yutang.base.BaseFragmentActivity;

/**
 * The launcher screen: hosts the server-openings list.
 */
public class MainActivity extends BaseFragmentActivity {
    @Override
    public void init() {
        // After a recreation, the fragment manager has already restored the earlier fragment here,
        // so adding another one would stack two lists.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KaifuFragment()).commit();
        }
    }
}
