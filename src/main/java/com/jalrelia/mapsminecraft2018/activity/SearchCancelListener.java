/*
 * Cancel-button handler for the search dialog: it cancels the dialog and opens no list.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnClickListener{

    final MainActivity activity;

    SearchCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
