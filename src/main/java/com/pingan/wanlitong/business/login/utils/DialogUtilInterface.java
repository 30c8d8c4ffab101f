/*
 * Lets an implementer hand out the DialogTools instance it uses for dialogs.
 */
package com.pingan.wanlitong.business.login.utils;

import com.pingan.common.common.DialogTools;

public interface DialogUtilInterface {
    public DialogTools getDialogTools();
}
