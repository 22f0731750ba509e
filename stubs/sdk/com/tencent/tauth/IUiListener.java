/*
 * Stand-in for the QQ connect SDK's IUiListener (com.tencent.tauth; no registry serves it): the
 * outcome of a QQ authorisation.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
