/*
 * Abstract data-binding holder for the landing screen: it keeps final references to fifteen views
 * from the inflated layout, plus the current LandingViewModel handler. A subclass supplies the
 * views through the constructor, already cast, and decides in setHandler how a new handler marks
 * bindings for refresh. getHandler returns whatever setHandler last stored, and null before the
 * first call.
 */
package com.tordador.mrmapp.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tordador.mrmapp.activity.landing.LandingViewModel;

public abstract class LandingActivityBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final ImageView cancelAction;

  public final DrawerLayout drawer;

  public final TextView hint1;

  public final TextView hint2;

  public final TextView hint3;

  public final ImageView image;

  public final View includeFooter;

  public final ImageView navIcon;

  public final RecyclerView options;

  public final ScrollView scroll;

  public final RelativeLayout selectStation;

  public final RecyclerView selectedStationlist;

  public final AutoCompleteTextView stationlist;

  public final TextView title;

  /**
   * Written by the subclass's setHandler and read back by getHandler; it stays null until a
   * handler is set.
   */
  protected LandingViewModel mHandler;

  /**
   * The parameter order is fixed: LandingActivityBindingImpl passes its mapped views in exactly
   * this order, so reordering here silently swaps views of the same type.
   */
  protected LandingActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, ImageView cancelAction, DrawerLayout drawer,
      TextView hint1, TextView hint2, TextView hint3, ImageView image, View includeFooter,
      ImageView navIcon, RecyclerView options, ScrollView scroll, RelativeLayout selectStation,
      RecyclerView selectedStationlist, AutoCompleteTextView stationlist, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cancelAction = cancelAction;
    this.drawer = drawer;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.hint3 = hint3;
    this.image = image;
    this.includeFooter = includeFooter;
    this.navIcon = navIcon;
    this.options = options;
    this.scroll = scroll;
    this.selectStation = selectStation;
    this.selectedStationlist = selectedStationlist;
    this.stationlist = stationlist;
    this.title = title;
  }

  /**
   * Implementations must store the handler in mHandler, or getHandler will not see it.
   */
  public abstract void setHandler(LandingViewModel handler);

  public LandingViewModel getHandler() {
    return mHandler;
  }
}
