/*
 * Holds one list row's image and three text views for reuse.
 */
package com.jalrelia.mapsminecraft2018.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MapViewHolder {
    ImageView image;
    TextView title;
    TextView downloads;
    TextView favourites;
}
