/*
 * Interstitial ad listener that opens the options dialog for the tapped map once the ad is
 * dismissed, so the ad sits between the tap and the dialog.
 */
package com.jalrelia.mapsminecraft2018.activity;

import com.google.android.gms.ads.AdListener;
import com.jalrelia.mapsminecraft2018.data.MapEntry;

class AdClosedListener extends AdListener {

    final ListActivity activity;
    final MapEntry map;

    AdClosedListener(ListActivity activity, MapEntry map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public void onAdClosed(){
        super.onAdClosed();
        activity.showMapOptions(map);
    }

}
