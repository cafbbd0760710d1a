/*
 * Delivers either a result of type T or an error code with its message.
 */
package com.game.master.callback;

import com.game.master.entity.MasterErrorInfo;

public interface MasterCallBack<T> {
    void onSuccess(T result);

    void onFailed(MasterErrorInfo errorInfo);
}
