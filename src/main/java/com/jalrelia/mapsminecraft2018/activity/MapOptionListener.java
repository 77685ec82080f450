/*
 * Handles the map options dialog, whose item indexes follow the labels in showMapOptions: 0 starts
 * the download and install, and 1 toggles favorite status.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.content.DialogInterface;

import com.jalrelia.mapsminecraft2018.data.MapEntry;
import com.jalrelia.mapsminecraft2018.data.MapIdStore;

class MapOptionListener implements DialogInterface.OnClickListener{

    final ListActivity activity;
    final MapEntry map;

    MapOptionListener(ListActivity activity, MapEntry map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == 0){
            activity.downloadMap(map);
        } else if(which == 1){
            // In favorites mode the item removes the map and then refreshes, so the map leaves the
            // list; elsewhere it adds the map, and MapIdStore ignores a duplicate add.
            if(activity.type == 3){
                MapIdStore.removeFavorite(activity, map.getId());
                activity.refreshMaps();
            } else {
                MapIdStore.addFavorite(activity, map.getId());
            }
        }
    }
}
