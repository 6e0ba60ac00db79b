/* Stand-in for xUtils 2 (not served by Maven Central): a failed HTTP request (error status or I/O error). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
