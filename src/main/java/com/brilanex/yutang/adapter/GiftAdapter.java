/*
 * Adapts a list of GiftInfo to ListView rows inflated from item_gift, and reuses a recycled row
 * whenever the list view passes one in. The list is held, not copied, so later changes to it show
 * once the adapter is notified.
 */
package com.brilanex.yutang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilanex.bean.GiftInfo;
import com.brilanex.yutang.R;

import java.util.List;

/**
 * A game's free gift packs, one row each with the pack's name and content.
 */
public class GiftAdapter extends BaseAdapter {
    private final Context context;
    private final List<GiftInfo> list;

    public GiftAdapter(Context context, List<GiftInfo> list, String gameType, Activity activity) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives no rows.
        return list.size();
    }

    @Override
    public GiftInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the pack's gift_id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With attachToRoot false, the list view adds the row itself, yet the row still gets
            // the parent's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        }
        // Both texts are set on every call because a reused row still shows its previous pack; a
        // pack without content shows an empty text.
        GiftInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.gift_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.gift_content)).setText(info.content);
        return convertView;
    }
}
