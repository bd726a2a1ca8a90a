/* Stand-in for the channel SDK's extension callback (com.quicksdk), which is not rebuilt here. */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
