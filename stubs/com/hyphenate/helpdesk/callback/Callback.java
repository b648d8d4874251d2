// Stand-in for the Easemob helpdesk client's Callback: the outcome of an asynchronous client call.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
