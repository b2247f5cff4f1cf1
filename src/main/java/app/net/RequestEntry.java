/*
 * Pairs an OkHttp Request with a CacheConfig; both final fields are set once in the constructor
 * and never change.
 */
package app.net;

import okhttp3.Request;

public final class RequestEntry {
    public final Request request;
    public final CacheConfig cacheConfig;

    public RequestEntry(Request request, CacheConfig cacheConfig) {
        this.request = request;
        this.cacheConfig = cacheConfig;
    }
}
