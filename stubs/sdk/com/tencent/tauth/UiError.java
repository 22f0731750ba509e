/*
 * Stand-in for the QQ connect SDK's UiError (com.tencent.tauth; no registry serves it).
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
}
