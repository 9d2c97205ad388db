/*
 * Abstract binding base for a landing title row: it holds the current StationItem in mViewModel
 * for its subclass to bind, and it declares no views or setter.
 */
package com.tordador.mrmapp.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordador.mrmapp.activity.landing.StationItem;

public abstract class LandingTitleBinding extends ViewDataBinding {
  protected StationItem mViewModel;

  protected LandingTitleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
