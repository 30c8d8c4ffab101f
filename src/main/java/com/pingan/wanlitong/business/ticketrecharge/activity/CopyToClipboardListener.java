/*
 * Copies the owning screen's scan result text to the system clipboard and confirms with a short
 * toast.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.pingan.wanlitong.R;

/**
 * 复制动作触发Listener
 */
class CopyToClipboardListener implements View.OnClickListener {

    final QRScanResultActivity owner;

    CopyToClipboardListener(final QRScanResultActivity owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        try {
            // Below API 11 only the legacy text clipboard exists, so plain setText is used there;
            // newer systems take a ClipData labelled with the copy_to_clipboard string.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) owner
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(owner.resultText);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) owner
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText(
                        owner.getResources()
                                .getString(R.string.copy_to_clipboard),
                        owner.resultText);
                clipboard.setPrimaryClip(clip);

            }
            // This sits inside the try, so the toast appears only when the copy step threw
            // nothing.
            Toast.makeText(owner,
                    owner.getString(R.string.copy_toast_text), Toast.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
            // Any failure is only printed; the user sees neither a toast nor an error.
            e.printStackTrace();
        }

    }

}
