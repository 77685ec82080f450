/*
 * Next button handler for the paged view: it raises page by one up to a cap of 99, updates the
 * label and reloads the adapter's items, which are empty past the last page.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.view.View;

class NextPageListener implements View.OnClickListener {

    final ListActivity activity;

    NextPageListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.page < 99) {
            activity.page++;
            activity.pageText.setText("Page " + activity.page);

            activity.mapAdapter.setItems(activity.getVisibleMaps());
            activity.mapAdapter.notifyDataSetChanged();
        }
    }
}
