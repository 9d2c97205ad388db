/*
 * Abstract binding base for a landing list item: it holds the current NavOption in mViewModel for
 * its subclass to bind, and it declares no views and no setter.
 */
package com.tordador.mrmapp.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordador.mrmapp.activity.landing.NavOption;

public abstract class LandingItemBinding extends ViewDataBinding {
  protected NavOption mViewModel;

  protected LandingItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
