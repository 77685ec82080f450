/*
 * OK-button handler for the failed-download alert; it holds the callback that raised the alert but
 * does no work of its own.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener{

    final DownloadCallback callback;

    ErrorDialogListener(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do; the dialog closes itself
    }

}
