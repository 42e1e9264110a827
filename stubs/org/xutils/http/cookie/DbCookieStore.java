// Stand-in for the xUtils3 library (org.xutils), which no registry serves: the cookies that replies set,
// kept for the process in memory.
package org.xutils.http.cookie;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.List;

public final class DbCookieStore extends CookieManager {
    public static final DbCookieStore INSTANCE = new DbCookieStore();

    private DbCookieStore() {
    }

    public List<HttpCookie> getCookies() {
        return getCookieStore().getCookies();
    }
}
