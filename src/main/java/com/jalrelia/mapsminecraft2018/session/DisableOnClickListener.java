/*
 * Handles a dialog button by storing the disabled flag through RateHelper.setDisabled, so that
 * shouldShowRateDialog returns false from then on, and then dismisses the dialog it was built
 * with.
 */
package com.jalrelia.mapsminecraft2018.session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class DisableOnClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final AlertDialog dialog;

    DisableOnClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RateHelper.setDisabled(context, true);
        dialog.dismiss();
    }
}
