/*
 * Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk.exception; not served with this
 * API).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
