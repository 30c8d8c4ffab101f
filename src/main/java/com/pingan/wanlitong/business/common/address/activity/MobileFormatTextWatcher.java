/*
 * Watches the phone field and keeps its digits grouped by inserting or deleting single spaces in
 * place. The edit chosen depends on the format type the activity's detectFormatType reports for
 * the current text.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MobileFormatTextWatcher implements TextWatcher {
    final AddressNewOrDetailActivity activity;

    MobileFormatTextWatcher(AddressNewOrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Editing the field's own Editable here fires this watcher again, so each call makes one
        // correction and the next call makes the following one.
        Editable temp = activity.phoneInput.getEditableText();
        // 回退时不处理
        if (before == 1 && ((start == 3) || (start == 8))) {
            // A one-character deletion at index 3 or 8 is left alone so a space can be backspaced.
            // In "138 1234 5678" the spaces sit at exactly those indexes.
            return;
        }
        switch (activity.detectFormatType(temp.toString())) {
            case 1:// 多了一个空格
                int position1 = activity.findMisplacedSpace(temp.toString());
                temp.delete(position1, position1 + 1);
                break;
            case 2:// 需要在第三位后面添加空格
                temp.insert(3, String.valueOf(' '));
                break;
            case 3:// 需要在第八位后面添加空格
                temp.insert(8, String.valueOf(' '));
                break;
            case 4:// 多了两个及两个以上的空格
                temp.delete(temp.length() - 1, temp.length());
                break;
            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
