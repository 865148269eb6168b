/*
 * Base of server replies; a bare instance has sucess false and marks a failed request.
 */
package com.mireto.mobile.gamehall.bean;

public class BeanParent {
    public boolean sucess;

    public boolean isSucess() {
        return sucess;
    }
}
