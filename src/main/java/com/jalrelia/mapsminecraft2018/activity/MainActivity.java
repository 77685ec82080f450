/*
 * Home screen: initializes the ads SDK and Crashlytics, loads a banner and wires five buttons to
 * listeners. The all, favorites and downloaded buttons start ListActivity with an int "type" extra
 * of 1, 3 or 4; the search button opens a text dialog whose OK button starts it with type 2 and
 * the typed keyword as "search_key".
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.widget.EditText;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jalrelia.mapsminecraft2018.R;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity {

    private void bindButtons() {
        findViewById(R.id.button_search).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.button_all).setOnClickListener(new AllMapsClickListener(this));
        findViewById(R.id.button_favorited).setOnClickListener(new FavoritesClickListener(this));
        findViewById(R.id.button_downloaded).setOnClickListener(new DownloadedClickListener(this));
        findViewById(R.id.button_privacy_policy).setOnClickListener(new PrivacyClickListener(this));
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        bindButtons();

        loadBannerAd();
    }

    private void loadBannerAd(){
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Builds the keyword dialog; the same EditText is handed to SearchOkListener, which reads its
     * text only when OK is tapped.
     */
    final void showSearchDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Search keyword");

// Set up the input
        final EditText input = new EditText(this);
// Plain text input for the search keyword
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        builder.setPositiveButton("Okay", new SearchOkListener(this, input));
        builder.setNegativeButton("Cancel", new SearchCancelListener(this));

        builder.show();
    }

    /**
     * Starts ListActivity in the given mode; ListActivity reads the "type" extra in onCreate.
     */
    final void openList(int type) {
        Intent i = new Intent(MainActivity.this, ListActivity.class);
        Bundle b = new Bundle();
        b.putInt("type", type);
        i.putExtras(b);
        startActivity(i);
    }

    /**
     * Search variant; ListActivity reads "search_key" only when type is 2, so the query has no
     * effect for other types.
     */
    final void openSearchList(int type, String query) {
        Intent i = new Intent(MainActivity.this, ListActivity.class);
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("search_key", query);
        i.putExtras(b);
        startActivity(i);
    }
}
