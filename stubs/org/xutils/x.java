// Stand-in for the xUtils3 library (org.xutils), which no registry serves: its entry point, with only http().
package org.xutils;

import org.xutils.http.HttpManagerImpl;

public final class x {
    private static final HttpManagerImpl HTTP = new HttpManagerImpl();

    private x() {
    }

    public static HttpManagerImpl http() {
        return HTTP;
    }
}
