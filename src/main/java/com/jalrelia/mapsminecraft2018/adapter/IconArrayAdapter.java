package com.jalrelia.mapsminecraft2018.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Shows an icon to the left of each item text; icons must have at least as many entries as
 * strings.
 */
public class IconArrayAdapter extends ArrayAdapter {

    private List iconIds;

    public IconArrayAdapter(Context context, String[] strings, Integer[] icons) {
        super(context, android.R.layout.select_dialog_item, strings);
        // Arrays.asList wraps the array, so later changes to icons show through here.
        this.iconIds = Arrays.asList(icons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Use super class to create the View
        View v = super.getView(position, convertView, parent);
        TextView tv = v.findViewById(android.R.id.text1);

        // Put the image on the TextView
        tv.setCompoundDrawablesWithIntrinsicBounds((int) iconIds.get(position), 0, 0, 0);

        // Add padding between image and text (support various screen densities)
        int iconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        tv.setCompoundDrawablePadding(iconPadding);

        return v;
    }
}
