/* Stand-in for xUtils 2 (not served by Maven Central): the HTTP methods the app sends. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
