/*
 * Feeds a list of StationItem objects to BindingAdapter and gives every row the row_last_selected
 * layout. The caller's list is kept, not copied, so later changes show in getItemCount and
 * getItem.
 */
package com.tordador.mrmapp.activity.landing;

import com.tordador.mrmapp.R;
import com.tordador.mrmapp.ui.adapter.BindingAdapter;

import java.util.ArrayList;

public class LastSelectedAdapter extends BindingAdapter {
    private ArrayList<StationItem> items;

    public LastSelectedAdapter(ArrayList<StationItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.row_last_selected;
    }
}
