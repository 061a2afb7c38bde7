/*
 * Shows a two-button alert and reports the user's choice as a number through OnChoiceListener.
 */
package com.qiyukf.unicorn.widget.evaluation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm or cancel.
 */
public final class ConfirmDialog {

    public interface OnChoiceListener {
        /** 0: confirmed, 1: cancelled. */
        void onChoice(int which);
    }

    private ConfirmDialog() {
    }

    /**
     * When cancelable is true, back or an outside tap closes the dialog without calling the
     * listener, so the caller may get no choice at all.
     */
    public static void show(Context context, String message, boolean cancelable, final OnChoiceListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends 0 whatever which the dialog passes, so the platform's button
                        // constant never reaches the listener.
                        listener.onChoice(0);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends 1 the same way for the negative button.
                        listener.onChoice(1);
                    }
                })
                .show();
    }
}
