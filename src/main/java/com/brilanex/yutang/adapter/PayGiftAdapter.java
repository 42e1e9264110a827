/*
 * Shows paid packs in the same rows as GiftAdapter; only the context and the list are passed on,
 * and the other two arguments are null.
 */
package com.brilanex.yutang.adapter;

import android.content.Context;

import com.brilanex.bean.GiftInfo;

import java.util.List;

/**
 * A game's paid gift packs, in the same rows as the free ones.
 */
public class PayGiftAdapter extends GiftAdapter {
    public PayGiftAdapter(Context context, List<GiftInfo> list) {
        super(context, list, null, null);
    }
}
