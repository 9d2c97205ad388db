/*
 * Turns a layout resource id into its data binding object. The static table maps three layouts to
 * small tags from 1 to 3. getDataBinder looks up the tag, checks that the view's tag string
 * matches that layout, and builds the matching binding class. The array overload only checks the
 * tag and builds nothing. collectDependencies adds one further mapper for layouts not listed here.
 */
package com.tordador.mrmapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordador.mrmapp.binding.LandingActivityBindingImpl;
import com.tordador.mrmapp.binding.LandingItemBindingImpl;
import com.tordador.mrmapp.binding.LandingTitleBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper

{
    /**
     * Values start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
     * treats 0 as an unknown layout.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.activity_landing_page, 1);
        layoutIds.put(R.layout.row_last_selected, 2);
        layoutIds.put(R.layout.row_nav_option, 3);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.row_nav_option gives 3, while any layout not registered gives 0
        // and falls through to return null.
        int tag = layoutIds.get(layoutId);
        if (tag > 0) {
            Object tagObject = view.getTag();
            if (tagObject == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (tag) {
                case 1: {
                    // Only an exact match of this tag string builds the binding; any other tag
                    // throws instead of returning null.
                    if ("layout/activity_landing_page_0".equals(tagObject)) {
                        return new LandingActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_landing_page is invalid. Received: " + tagObject);
                }
                case 2: {
                    if ("layout/row_last_selected_0".equals(tagObject)) {
                        // row_last_selected is bound with LandingTitleBindingImpl, and
                        // row_nav_option below is bound with LandingItemBindingImpl.
                        return new LandingTitleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_last_selected is invalid. Received: " + tagObject);
                }
                case 3: {
                    if ("layout/row_nav_option_0".equals(tagObject)) {
                        return new LandingItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_nav_option is invalid. Received: " + tagObject);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] is read only when at
        // least one view exists.
        if (views == null || views.length == 0) {
            return null;
        }
        int tag = layoutIds.get(layoutId);
        if (tag > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Even for a registered layout with a tagged first view, no binding is built from several
        // views.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> listeners = new ArrayList<DataBinderMapper>(1);
        // Adds the data binding base adapters mapper, so its layouts are resolved as well.
        listeners.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return listeners;
    }
}
