/*
 * Search button handler that opens the keyword dialog on the home screen.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final MainActivity activity;

    SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSearchDialog();
    }
}
