/*
 * Callback for Nt_HttpClient, run on a background thread with a non-null bean.
 */
package com.mireto.mobile.gamehall.network;

import com.mireto.mobile.gamehall.bean.BeanParent;

public interface Nt_HttpLinstener {
    void onResult(BeanParent bean);
}
