package com.valvotra.salesapp.api;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The setting {@code salesapp.server} (a Java system property, e.g. http://127.0.0.1:8080/). Unset,
 * every URL stays as the code names it; set, every request of the API client, on either host, and
 * the OSS upload (OssUploader) go to that address with their paths kept.
 */
public final class ServerSetting {
    private ServerSetting() {
    }

    /** The configured address, or null when unset. */
    public static HttpUrl server() {
        String value = System.getProperty("salesapp.server");
        return TextUtils.isEmpty(value) ? null : HttpUrl.get(value);
    }

    static Interceptor interceptor() {
        return chain -> {
            HttpUrl server = server();
            if (server == null) {
                return chain.proceed(chain.request());
            }
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        };
    }
}
