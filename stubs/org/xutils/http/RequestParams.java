// Stand-in for the xUtils3 library (org.xutils), which no registry serves: what one request sends.
package org.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    final String uri;
    final List<String[]> bodyParams = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    int connectTimeout = 15000;
    long cacheMaxAge;
    boolean useCookie;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setCacheMaxAge(long cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    public void setUseCookie(boolean useCookie) {
        this.useCookie = useCookie;
    }

    /** The parameters as a form-encoded string. */
    String query() {
        StringBuilder query = new StringBuilder();
        for (String[] param : bodyParams) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param[0], StandardCharsets.UTF_8)).append('=')
                    .append(param[1] == null ? "" : URLEncoder.encode(param[1], StandardCharsets.UTF_8));
        }
        return query.toString();
    }

    @Override
    public String toString() {
        String query = query();
        return query.isEmpty() ? uri : uri + (uri.contains("?") ? "&" : "?") + query;
    }
}
