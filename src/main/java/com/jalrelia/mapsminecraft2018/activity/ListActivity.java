/*
 * Screen that lists maps in one of four modes chosen by the "type" extra: 1 pages through the
 * whole catalog ten at a time, 2 filters by a search keyword, 3 shows favorites and 4 shows
 * downloaded maps. Tapping a map may first show an interstitial ad, then opens an options dialog
 * whose choices download and install the map or toggle it as a favorite. Downloads go through Ion,
 * with progress and completion callbacks that share this activity's progressDialog. The listener
 * classes read and change page, type, pageText and mapAdapter directly, so after any change to
 * which maps are visible the adapter's items must be set again.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.ion.Ion;
import com.jalrelia.mapsminecraft2018.R;
import com.jalrelia.mapsminecraft2018.adapter.IconArrayAdapter;
import com.jalrelia.mapsminecraft2018.adapter.MapListAdapter;
import com.jalrelia.mapsminecraft2018.data.MapCatalog;
import com.jalrelia.mapsminecraft2018.data.MapEntry;
import com.jalrelia.mapsminecraft2018.data.MapIdStore;
import com.jalrelia.mapsminecraft2018.session.RateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListActivity extends AppCompatActivity {

    /**
     * Current page in type 1, starting at 1; NextPageListener and PreviousPageListener keep it
     * between 1 and 99.
     */
    int page = 1;
    TextView pageText;
    /**
     * List mode from the launching intent: 1 all, 2 search, 3 favorites, 4 downloaded.
     */
    int type;

    private String searchKey = "";
    private List maps;
    private ListView listView;
    MapListAdapter mapAdapter;

    ProgressDialog progressDialog;

    private InterstitialAd interstitialAd;
    private String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    private void bindViews() {
        pageText = findViewById(R.id.text_page);
        findViewById(R.id.button_next).setOnClickListener(new NextPageListener(this));
        findViewById(R.id.button_previous).setOnClickListener(new PreviousPageListener(this));
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null; both MainActivity launchers put "type", and only search
        // mode also supplies "search_key".
        type = bundle.getInt("type");
        if(type == 2){
            searchKey = bundle.getString("search_key");
        }

        bindViews();

        updatePageControls();

        maps = MapCatalog.getInstance().loadMaps(this);

        mapAdapter = new MapListAdapter(this);
        mapAdapter.setItems(getVisibleMaps());

        listView = findViewById(R.id.map_list);
        listView.setAdapter(mapAdapter);
        listView.setOnItemClickListener(new MapClickListener(this));

        progressDialog = new ProgressDialog(this);

        setupAds();
    }

    private void setupAds(){
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onStart(){
        super.onStart();

        RateHelper.incrementCounter(this);

        if(RateHelper.shouldShowRateDialog(this)){
            RateHelper.showRateDialog(this);
        }
    }

    /**
     * Sets the header and navigation for the mode: only type 1 shows Next and Previous and resets
     * the label to "Page 1"; the other types hide both buttons and show a title for their mode.
     */
    private void updatePageControls(){
        if(type == 1){
            page = 1;
            pageText.setVisibility(View.VISIBLE);
            pageText.setText("Page " + page);

            findViewById(R.id.button_next).setVisibility(View.VISIBLE);
            findViewById(R.id.button_previous).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.button_next).setVisibility(View.GONE);
            findViewById(R.id.button_previous).setVisibility(View.GONE);

            if(type == 3){
                pageText.setVisibility(View.VISIBLE);
                pageText.setText("Favorite Maps");
            } else if(type == 4){
                pageText.setVisibility(View.VISIBLE);
                pageText.setText("Downloaded Maps");
            } else if (type == 2) {
                pageText.setVisibility(View.VISIBLE);
                pageText.setText("Search Results for '" + searchKey + "'");
            }
        }
    }

    /**
     * Builds the rows for the current mode from the cached catalog, keeping catalog order for
     * types 2, 3 and 4.
     */
    final List getVisibleMaps(){
        List ret = null;
        if(type == 2){
            ret = new ArrayList();
            for(MapEntry currentMap : (List<MapEntry>) maps){
                // Case-insensitive substring match with both sides trimmed; for example the key "
                // Castle" matches "Big castle", and an empty key matches every map.
                if(currentMap.getName().toLowerCase().trim().contains(searchKey.toLowerCase().trim())){
                    ret.add(currentMap);
                }
            }
        } else if(type == 4){ // downloaded maps
            ret = new ArrayList();
            // Each catalog map is added at most once, because the inner loop breaks on the first
            // matching id.
            int[] downloadArr = MapIdStore.getDownloadIds(this);
            for(MapEntry currentMap : (List<MapEntry>) maps){
                for(int i = 0; i < downloadArr.length; ++i){
                    if(currentMap.getId() == downloadArr[i]){
                        ret.add(currentMap);
                        break;
                    }
                }
            }
        } else if(type == 3){
            ret = new ArrayList();
            int[] favoritesArr = MapIdStore.getFavoriteIds(this);
            for(MapEntry currentMap : (List<MapEntry>) maps){
                for(int i = 0; i < favoritesArr.length; ++i){
                    if(currentMap.getId() == favoritesArr[i]){
                        ret.add(currentMap);
                        break;
                    }
                }
            }
        } else {
            // Ten maps per page with both bounds clamped to the list size; with 25 maps, page 3
            // gives indices 20 to 25 and page 4 gives an empty list.
            ret = maps.subList(Math.min((page - 1) * 10, maps.size()), Math.min(page * 10, maps.size()));
            // Sorts only this page's slice by MapEntry's natural ordering, so ordering applies
            // within the ten shown maps rather than across the catalog.
            Collections.sort(ret);
        }
        return ret;
    }

    final void onMapClicked(MapEntry map){
        // If the interstitial is ready, the options open only after it is closed, through
        // AdClosedListener; otherwise they open at once.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
            interstitialAd.setAdListener(new AdClosedListener(this, map));
        } else {
            showMapOptions(map);
        }
    }

    final void showMapOptions(final MapEntry map){
        // Item order must match MapOptionListener: 0 installs, 1 adds a favorite or, in type 3,
        // removes it.
        String[] labels = {"Install This Map", type == 3 ? "Remove Favorite" : "Mark as Favorite"};
        Integer[] icons = new Integer[] {R.drawable.ic_action_download, R.drawable.ic_action_favorite};
        IconArrayAdapter arrayAdapter = new IconArrayAdapter(this, labels, icons);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setAdapter(arrayAdapter, new MapOptionListener(this, map));
        builderSingle.setTitle(map.getName());
        builderSingle.setIcon(R.drawable.minecraft_icon);
        builderSingle.show();
    }

    final void showInstallDone(){
        String[] labels = {"Launch Minecraft", "Browse More Maps"};
        Integer[] icons = new Integer[] {R.drawable.mcpe, R.drawable.back};
        IconArrayAdapter arrayAdapter = new IconArrayAdapter(this , labels, icons);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        // LaunchGameListener acts on item 0 only; "Browse More Maps" just closes the dialog.
        builderSingle.setAdapter(arrayAdapter, new LaunchGameListener(this));
        builderSingle.setTitle("Installation Completed!");
        builderSingle.setIcon(R.drawable.check);
        builderSingle.show();
    }

    /**
     * Returns true below API 23 or when write access is already granted; otherwise it requests the
     * permission with request code 1 and returns false at once, without waiting for the user's
     * answer.
     */
    public boolean checkStoragePermission(){
        boolean hasStorage = true;
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            hasStorage = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x1);
        }

        return hasStorage;
    }


    /**
     * Shows the progress dialog first, then downloads map_url into external storage under
     * mapsmcpe/<id>.zip, with DownloadProgressListener updating the percentage and
     * DownloadCallback installing the file. Without storage permission the dialog is dismissed and
     * nothing is fetched, so Install has to be tapped again after the permission is granted.
     */
    final void downloadMap(final MapEntry map) {
        progressDialog.setTitle(map.getName());
        progressDialog.setMessage("0% Downloaded");
        progressDialog.show();

        if (checkStoragePermission()) {
            // make a new file
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mapsmcpe";
            File mapDir = new File(dir);
            if (!mapDir.exists()) {
                Log.e("!!!!", "Not Exist");
                boolean createdDir = mapDir.mkdir();
                Log.e("!!!!", ">>>>> " + createdDir);
            }
            File zipFile = new File(mapDir, map.getId() + ".zip");
            // download the file

            Ion.with(this)
                    .load(map.getMapUrl())
                    .progress(new DownloadProgressListener(this))
                    .write(zipFile)
                    .setCallback(new DownloadCallback(this, map.getId()));
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Called after a favorite is removed in type 3 so that the map drops out of the shown list.
     */
    final void refreshMaps(){
        mapAdapter.setItems(getVisibleMaps());
        mapAdapter.notifyDataSetChanged();
    }
}
