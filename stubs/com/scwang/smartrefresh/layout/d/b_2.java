// Stand-in for the pull-to-refresh layout's obfuscated load-more listener, which no registry serves under this name.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface b_2 {
    void a(j refreshLayout);
}
