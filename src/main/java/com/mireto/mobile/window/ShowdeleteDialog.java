package com.mireto.mobile.window;

import android.app.Activity;
import android.app.AlertDialog;

public class ShowdeleteDialog {

    public interface Delectonclik {
        void delectclik_right();

        void delectclik();
    }

    public static void showdeletDialog(Activity activity, int type, Delectonclik clik) {
        new AlertDialog.Builder(activity).setMessage("确定取消下载吗？")
                .setPositiveButton("确定", (d, w) -> clik.delectclik_right())
                .setNegativeButton("取消", (d, w) -> clik.delectclik())
                .show();
    }
}
