/*
 * Binds GameGiftActivity's annotated fields to views found in source, and routes clicks on the
 * back button, both tab titles and the record link to the activity's onClick. Each clickable view
 * is also kept in a field of its own, so unbind can remove its listener later. unbind then nulls
 * every bound field and may run only once per binding.
 */
package com.brilanex.yutang.activity.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilanex.yutang.R;

public class GameGiftActivity_ViewBinding implements Unbinder {
    private GameGiftActivity target;

    private View paygiftTitleView;
    private View giftTitleView;
    private View getRecordView;
    private View backView;

    public GameGiftActivity_ViewBinding(final GameGiftActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the description string, when the id is missing or
        // the view has another type, so a mismatched layout fails here at bind time.
        target.status_bar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'status_bar'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.listView_pay = Utils.findRequiredViewAsType(source, R.id.listview_pay, "field 'listView_pay'", ListView.class);

        View view1 = Utils.findRequiredView(source, R.id.paygift_title, "field 'paygift_title' and method 'onClick'");
        target.paygift_title = Utils.castView(view1, R.id.paygift_title, "field 'paygift_title'", TextView.class);
        paygiftTitleView = view1;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been handled, so a quick double tap reaches onClick once.
        paygiftTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.gift_title, "field 'gift_title' and method 'onClick'");
        target.gift_title = Utils.castView(view2, R.id.gift_title, "field 'gift_title'", TextView.class);
        giftTitleView = view2;
        giftTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.get_record, "field 'get_record' and method 'onClick'");
        target.get_record = Utils.castView(view3, R.id.get_record, "field 'get_record'", TextView.class);
        getRecordView = view3;
        getRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.ordinary = Utils.findRequiredViewAsType(source, R.id.ordinary_gift_bag, "field 'ordinary'", LinearLayout.class);
        target.pay = Utils.findRequiredViewAsType(source, R.id.pay_package, "field 'pay'", LinearLayout.class);

        // The back button has no field in the activity, only the onClick method, so its view is
        // looked up just to attach the listener.
        backView = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GameGiftActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.status_bar = null;
        target.listView = null;
        target.listView_pay = null;
        target.paygift_title = null;
        target.gift_title = null;
        target.get_record = null;
        target.ordinary = null;
        target.pay = null;

        // The listeners capture the constructor's target parameter, not this.target, so removing
        // them is what stops a later click from reaching the activity's onClick.
        backView.setOnClickListener(null);
        backView = null;
        paygiftTitleView.setOnClickListener(null);
        paygiftTitleView = null;
        giftTitleView.setOnClickListener(null);
        giftTitleView = null;
        getRecordView.setOnClickListener(null);
        getRecordView = null;
    }
}
