/*
 * Does nothing in init; the gift screen opens it for a paid pack, with a giftId extra.
 */
package com.brilanex.yutang.activity.game;

import com.brilanex.yutang.base.BaseFragmentActivity;

/**
 * A screen of the larger app that the gift screen opens; its content is not part of this code.
 */
public class GameGiftDetailActivity extends BaseFragmentActivity {
    @Override
    public void init() {
    }
}
