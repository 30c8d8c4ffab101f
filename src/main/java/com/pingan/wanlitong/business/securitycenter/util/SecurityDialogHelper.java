/*
 * Builds and shows a confirm dialog from the confirm layout with the given message and button
 * texts. Each button is wrapped so that it dismisses the dialog before running the caller's
 * listener.
 */
package com.pingan.wanlitong.business.securitycenter.util;

import android.content.Context;
import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;

public class SecurityDialogHelper {
    public static void showConfirmDialog(Context context, String msg, String btnLeftText, String btnRightText,
                                         View.OnClickListener btnLeftListener, View.OnClickListener btnRightListener) {
        ButtonDialog dialog = new ButtonDialog(context, R.layout.layout_confirm_dialog, R.style.dialog, true);
        dialog.setLeftText(btnLeftText);
        dialog.setRightText(btnRightText);
        dialog.setMessage(msg);

        // With cancelable off, the dialog closes only through one of its two buttons, and each of
        // them dismisses it.
        dialog.setCancelable(false);
        dialog.setLeftClickListener(new DialogLeftClickListener(dialog, btnLeftListener));
        dialog.setRightClickListener(new DialogRightClickListener(dialog, btnRightListener));
        dialog.show();
    }
}
