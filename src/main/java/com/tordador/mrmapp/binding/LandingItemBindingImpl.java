/*
 * Binds a NavOption into a square item layout with an icon and a label, mapped into three slots
 * with no id table. setViewModel stores the option, raises bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings reads the icon id and label once and pushes them
 * through ImageUtils.setImage and TextViewBindingAdapter.setText, so both views are always
 * refreshed together.
 */
package com.tordador.mrmapp.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tordador.mrmapp.ImageUtils;
import com.tordador.mrmapp.activity.landing.NavOption;

public class LandingItemBindingImpl extends LandingItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final com.tordador.mrmapp.ui.SquareLayout root;
    private final android.widget.ImageView icon;
    private final android.widget.TextView label;

    public LandingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, icon at 1, label at 2. There is no id table because every mapped
        // view here is reached without one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LandingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0: icon id and label are read once per rebind, so later changes
        // inside the same NavOption are not picked up until setViewModel is called again.
        super(bindingComponent, root, 0
            );
        this.root = (com.tordador.mrmapp.ui.SquareLayout) bindings[0];
        // Each mapped view's tag is cleared after mapping, which leaves the layout's tags free.
        this.root.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.label = (android.widget.TextView) bindings[2];
        this.label.setTag(null);
        setRootTag(root);
        // The first bind runs even if setViewModel is never called, using the null-model defaults
        // below.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset happen under the lock, so a setViewModel call made during
            // binding raises a bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabel = null;
        // With a null view model the icon receives id 0 and the label is cleared.
        int viewModelIconId = 0;
        NavOption viewModel = mViewModel;

        // 0x3 covers a new view model (0x1) and a full invalidation (0x2). There is no
        // per-property bit, so any change rewrites both the icon and the label.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.iconId
                    viewModelIconId = viewModel.getIconId();
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // ImageUtils.setImage receives the raw icon id, including 0 when there is no view
            // model.
            ImageUtils.setImage(this.icon, viewModelIconId);
            TextViewBindingAdapter.setText(this.label, viewModelLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2, which alone satisfies the 0x3 mask in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        switch(variableId) {
            // Variable id 1 carries the NavOption; the cast throws ClassCastException if another
            // type is passed under this id.
            case 1 :
                setViewModel((NavOption) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no watched fields, so this is always false.
        switch (localFieldId) {
        }
        return false;
    }
    /**
     * Besides setVariable, this is the only way to change the bound option, since the abstract
     * base declares no setter.
     */
    public void setViewModel(NavOption ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id handled in setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
