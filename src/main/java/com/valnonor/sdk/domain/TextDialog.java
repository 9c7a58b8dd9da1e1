package com.valnonor.sdk.domain;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a text, such as a message's content, with a close button.
 */
public class TextDialog extends AlertDialog {

    public TextDialog(Context context, String text, boolean cancelable) {
        super(context);
        setMessage(text);
        setCancelable(cancelable);
        // With no listener the button only closes the dialog. cancelable decides whether back
        // closes it.
        setButton(BUTTON_POSITIVE, "关闭", (DialogInterface.OnClickListener) null);
    }
}
