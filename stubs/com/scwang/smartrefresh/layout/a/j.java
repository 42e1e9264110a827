// Stand-in for the pull-to-refresh layout's obfuscated RefreshLayout type, which no registry serves
// under this name: a(d) sets the refresh listener, a(b_2) the load-more listener, c() ends the
// refresh, b() ends the load-more and e() closes whichever of the two is open.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d;

public interface j {
    void a(d listener);

    void a(b_2 listener);

    void c();

    void b();

    void e();
}
