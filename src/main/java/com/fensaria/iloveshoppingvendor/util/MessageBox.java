/*
 * Shows modal alert dialogs built with AlertDialog.Builder in three layouts: information (OK),
 * confirm (OK and Cancel) and choice (two labelled buttons plus Cancel). Each static show method
 * creates a fresh MessageBox and fills in its message, type, listeners and labels. It then calls
 * showDialog, which picks the buttons by type and displays a new AlertDialog built from the stored
 * context. A null listener is replaced by one that cancels the dialog. The MessageBox instance
 * only carries these settings; the window on screen is the separate AlertDialog.
 */
package com.fensaria.iloveshoppingvendor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fensaria.iloveshoppingvendor.R;

public class MessageBox extends Dialog {
    private String message;
    private byte msg_Type;
    private Context context;

    private DialogInterface.OnClickListener positiveOnClick;
    private DialogInterface.OnClickListener negativeOnClick;
    private String lbl1 = "Button 1";
    private String lbl2 = "Button 2";


    /**
     * Private: only the static show methods create instances, and each sets the fields showDialog
     * reads before calling it.
     */
    private MessageBox(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    private void showDialog() {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        alertBox.setMessage(message);
        // Not cancelable, so a back press or an outside touch won't close it and the user must
        // press a button.
        alertBox.setCancelable(false);

        // msg_Type is only ever information, confirm or choice here, since the three show methods
        // are the only places that set it.
        switch (msg_Type) {
            case MsgType.information:
                if (positiveOnClick != null) {
                    alertBox.setPositiveButton("OK", positiveOnClick);
                } else {
                    alertBox.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.cancel();
                                }
                            });
                }
                break;

            case MsgType.confirm:
                if (positiveOnClick != null) {
                    alertBox.setPositiveButton("OK", positiveOnClick);
                } else {
                    alertBox.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.cancel();
                                }
                            });
                }

                if (negativeOnClick != null) {
                    alertBox.setNegativeButton("Cancel", negativeOnClick);
                } else {
                    alertBox.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.cancel();
                                }
                            });
                }
                break;


            case MsgType.choice:
                if (positiveOnClick != null) {
                    // lbl1 and lbl2 label the buttons only when a listener is given; without one,
                    // the fixed texts "Button 1" and "Button 2" appear and the button just
                    // cancels.
                    alertBox.setPositiveButton(lbl1, positiveOnClick);
                } else {
                    alertBox.setPositiveButton("Button 1",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.cancel();

                                }
                            });
                }

                if (negativeOnClick != null) {
                    alertBox.setNegativeButton(lbl2, negativeOnClick);
                } else {
                    alertBox.setNegativeButton("Button 2",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.cancel();
                                }
                            });
                }

                // The neutral Cancel has no listener; AlertDialog buttons dismiss the dialog after
                // running any listener, so it just closes.
                alertBox.setNeutralButton("Cancel",
                        null);
                break;


        }

        // A new AlertDialog is built on every call, and it is this dialog, not the MessageBox,
        // that is shown.
        AlertDialog alert = alertBox.create();

        alert.show();
    }

    /**
     * Either listener may be null; a missing one becomes a plain cancel.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick) {
        MessageBox msg = new MessageBox(context);
        msg.message = message;
        msg.msg_Type = MsgType.confirm;
        msg.positiveOnClick = positiveOnClick;
        msg.negativeOnClick = negativeOnClick;
        msg.showDialog();
    }


    /**
     * positiveOnClick is attached to the lbl1 button and negativeOnClick to the lbl2 button.
     */
    public static void showChoiceDialog(Context context, String message, String lbl1, String lbl2, DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick) {
        MessageBox msg = new MessageBox(context);
        msg.message = message;
        msg.msg_Type = MsgType.choice;
        msg.positiveOnClick = positiveOnClick;
        msg.negativeOnClick = negativeOnClick;
        msg.lbl1 = lbl1;
        msg.lbl2 = lbl2;
        msg.showDialog();
    }

    /**
     * Shows a single OK button; passing null gives a dialog that OK simply closes.
     */
    public static void showInfoDialog(Context context, String message, DialogInterface.OnClickListener positiveOnClick) {
        MessageBox msg = new MessageBox(context);
        msg.message = message;
        msg.msg_Type = MsgType.information;
        msg.positiveOnClick = positiveOnClick;
        msg.showDialog();
    }

}
