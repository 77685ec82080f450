/*
 * Button handler that opens the list screen in type 3, showing only maps stored as favorites.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener{

    final MainActivity activity;

    FavoritesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openList(3);
    }

}
