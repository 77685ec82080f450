/*
 * Button handler that opens the list screen in type 4, showing only maps recorded as downloaded.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.view.View;

class DownloadedClickListener implements View.OnClickListener{

    final MainActivity activity;

    DownloadedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openList(4);
    }

}
