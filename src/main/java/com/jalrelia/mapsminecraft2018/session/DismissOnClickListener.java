/*
 * Handles a dialog button by dismissing the dialog passed to it at construction, without changing
 * any stored rate-prompt state.
 */
package com.jalrelia.mapsminecraft2018.session;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    final AlertDialog dialog;

    DismissOnClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
