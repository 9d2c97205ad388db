package com.tordador.mrmapp.activity.landing;

import com.tordador.mrmapp.R;
import com.tordador.mrmapp.ui.adapter.BindingAdapter;

import java.util.ArrayList;

/**
 * Every row uses row_nav_option. The caller's list is held, so later changes to it show up in
 * getItemCount and getItem.
 */
public class NavOptionAdapter extends BindingAdapter {
    private ArrayList<NavOption> items;

    public NavOptionAdapter(ArrayList<NavOption> items) {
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
        return R.layout.row_nav_option;
    }
}
