package com.jalrelia.mapsminecraft2018.session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles "Rate": records the app as rated, so the prompt no longer shows, then opens the app's
 * store page.
 */
final class RateOnClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final AlertDialog dialog;

    RateOnClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Recorded before startActivity, so the prompt stays off even if no app handles the
        // market: link and the call throws.
        RateHelper.setRated(context, true);
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
        dialog.dismiss();
    }
}
