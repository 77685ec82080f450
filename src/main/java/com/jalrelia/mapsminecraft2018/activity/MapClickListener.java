/*
 * Row tap handler for the map list: it looks up the tapped MapEntry by position among the
 * adapter's current items and passes it to ListActivity.onMapClicked, which may show an ad first.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalrelia.mapsminecraft2018.data.MapEntry;

class MapClickListener implements AdapterView.OnItemClickListener{

    final ListActivity activity;

    MapClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MapEntry item = activity.mapAdapter.getMapItem(position);
        activity.onMapClicked(item);
    }
}
