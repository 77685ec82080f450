/*
 * Opens the privacy policy page in whichever app handles a view intent for its URL. The page is
 * started from the main activity that owns the clicked button.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PrivacyClickListener implements View.OnClickListener {

    static final String PRIVACY_POLICY_URL = "http://localhost:8765/privacy.html";

    final MainActivity activity;

    PrivacyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
    }

}
