/*
 * OK-button handler for the search dialog: it opens the list in type 2 with the typed text as the
 * keyword, untrimmed because ListActivity trims when matching, then cancels the dialog.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class SearchOkListener implements DialogInterface.OnClickListener{

    final MainActivity activity;
    final EditText searchInput;

    SearchOkListener(MainActivity activity, EditText searchInput) {
        this.activity = activity;
        this.searchInput = searchInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openSearchList(2, searchInput.getText().toString());
        dialog.cancel();
    }

}
