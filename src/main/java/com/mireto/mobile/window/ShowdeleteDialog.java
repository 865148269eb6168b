/*
 * Asks the user to confirm cancelling a download and reports the answer through DeleteOnClick.
 */
package com.mireto.mobile.window;

import android.app.Activity;
import android.app.AlertDialog;

public class ShowdeleteDialog {

    public interface DeleteOnClick {
        void deleteClickRight();

        void deleteClick();
    }

    /**
     * The positive button calls deleteClickRight and the negative button calls deleteClick;
     * closing the dialog any other way calls neither.
     */
    public static void showDeleteDialog(Activity activity, int type, DeleteOnClick clik) {
        new AlertDialog.Builder(activity).setMessage("确定取消下载吗？")
                .setPositiveButton("确定", (d, w) -> clik.deleteClickRight())
                .setNegativeButton("取消", (d, w) -> clik.deleteClick())
                .show();
    }
}
