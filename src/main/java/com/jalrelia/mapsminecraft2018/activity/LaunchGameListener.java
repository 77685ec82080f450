/*
 * Handles a tap in the install-done dialog: item 0, "Launch Minecraft", starts the game's launcher
 * activity, and item 1 only closes the dialog.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

class LaunchGameListener implements DialogInterface.OnClickListener{

    final ListActivity activity;

    LaunchGameListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception from looking up or starting the game's launch activity is caught and only
        // logged.
        if(which == 0){
            try {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
                activity.startActivity(intent);
            } catch (Exception e) {
                Log.e("Error", "Could not find Minecraft app");
            }
        }
    }

}
