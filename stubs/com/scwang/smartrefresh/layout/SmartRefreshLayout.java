// Stand-in for the pull-to-refresh layout under its old name: implements the obfuscated j by handing on
// to the served refresh-layout kernel, with the classics header and footer that its listeners need.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements j {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    @Override
    public void a(d listener) {
        setOnRefreshListener(layout -> listener.a(this));
    }

    @Override
    public void a(b_2 listener) {
        setOnLoadMoreListener(layout -> listener.a(this));
    }

    @Override
    public void c() {
        finishRefresh();
    }

    @Override
    public void b() {
        finishLoadMore();
    }

    @Override
    public void e() {
        closeHeaderOrFooter();
    }
}
