/*
 * Thin AlertDialog.Builder subclass whose createDialog sets a title and a content view in one
 * call; the caller still has to create and show the dialog.
 */
package cn.sydavo.xmgh.project.widget.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 上网认证AlertDialog
 */

public class SangforAuthDialog extends AlertDialog.Builder {
    public SangforAuthDialog(Context context) {
        super(context);
    }

    public void createDialog(CharSequence title, View view){
        setTitle(title);
        setView(view);
    }
}
