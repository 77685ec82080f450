/*
 * Feeds a list view with rows for MapEntry objects held in the list passed to setItems; getCount,
 * getItem and getView all read that list, so it must be set before the adapter is shown. getView
 * inflates the row layout only when no recycled row is given, caches its four child views in a
 * MapViewHolder stored as the row's tag, then fills in the title, the download count, a derived
 * favourites figure and an image loaded by Picasso.
 */
package com.jalrelia.mapsminecraft2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrelia.mapsminecraft2018.R;
import com.jalrelia.mapsminecraft2018.data.MapEntry;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MapListAdapter extends BaseAdapter {
    private final Context context;
    private List items;

    @Override
    public Object getItem(int position) {
        return getMapItem(position);
    }

    public MapListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapViewHolder mapViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.map_view_item, parent, false);
            mapViewHolder = new MapViewHolder();
            mapViewHolder.image = convertView.findViewById(R.id.photo);
            mapViewHolder.title = convertView.findViewById(R.id.title);
            mapViewHolder.downloads = convertView.findViewById(R.id.downloads);
            mapViewHolder.favourites = convertView.findViewById(R.id.favourites);
            convertView.setTag(mapViewHolder);
        } else {
            mapViewHolder = (MapViewHolder) convertView.getTag();
        }

        MapEntry mapEntry = getMapItem(position);
        mapViewHolder.title.setText(mapEntry.getTitle());
        mapViewHolder.downloads.setText("Downloads " + mapEntry.getDownloads());

        // Ranks under 100 add a bonus: downloads 1234 and rank 40 give 34 + 60*3 = 214, while rank
        // 100 or more gives just 1234 % 100 = 34.
        if (mapEntry.getRank() < 100) {
            mapViewHolder.favourites.setText("Favorites " + (mapEntry.getDownloads() % 100 + (100 - mapEntry.getRank())*3));
        } else {
            mapViewHolder.favourites.setText("Favorites " + mapEntry.getDownloads() % 100);
        }
        // The loading drawable shows while the image is fetched and mock1 shows if the load fails;
        // tagging with the context groups these requests.
        Picasso.with(context).load(mapEntry.getImageUrl()).placeholder(R.drawable.loading).error(R.drawable.mock1).tag(context).into(mapViewHolder.image);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public MapEntry getMapItem(int position) {
        return (MapEntry) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
