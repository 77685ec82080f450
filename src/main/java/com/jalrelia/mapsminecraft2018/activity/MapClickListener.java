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
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        MapEntry item = activity.mapAdapter.getMapItem(arg2);
        activity.onMapClicked(item);
    }
}
