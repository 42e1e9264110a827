// Stand-in for the pull-to-refresh layout's obfuscated refresh listener, which no registry serves under this name.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void a(j refreshLayout);
}
