package com.beldetor.message.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with a message, for the message screens' requests.
 */
public class ECProgressDialog extends ProgressDialog {

    public ECProgressDialog(Context context, int messageResId) {
        super(context);
        setMessage(context.getString(messageResId));
        setCanceledOnTouchOutside(false);
    }
}
