/*
 * Button handler that opens the list screen in type 1, the paged view of the whole map catalog.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.view.View;

class AllMapsClickListener implements View.OnClickListener {

    final MainActivity activity;

    AllMapsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openList(1);
    }

}
