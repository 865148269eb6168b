/*
 * Holds a single int flag with a getter and a setter.
 */
package com.mireto.mobile.gamehall.homepagetopcontrol;

public class ControlBean {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
