// A stand-in for an outside share library that can't be had.
package org.incoding.mini.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

public class ShareDialog extends AlertDialog {
    public ShareDialog(Context context, String pic, String text, String a, String b, String title, String url) {
        super(context);
        setTitle(title);
        setMessage(text);
        setButton(BUTTON_POSITIVE, "分享", (dialog, which) -> context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text + " " + url), title)));
    }
}
