package com.tordador.mrmapp.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordador.mrmapp.R;
import com.tordador.mrmapp.activity.landing.LandingViewModel;

public class LandingActivityBindingImpl extends LandingActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 15 are found by view id; slots 0 to 2 (drawer, the root ConstraintLayout and
        // container) are absent from this table and are mapped by mapBindings on its own, and the
        // constructor clears their tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includeFooter, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.navIcon, 5);
        sViewsWithIds.put(R.id.scroll, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.select_station, 8);
        sViewsWithIds.put(R.id.stationlist, 9);
        sViewsWithIds.put(R.id.cancel_action, 10);
        sViewsWithIds.put(R.id.selectedStationlist, 11);
        sViewsWithIds.put(R.id.hint1, 12);
        sViewsWithIds.put(R.id.hint2, 13);
        sViewsWithIds.put(R.id.hint3, 14);
        sViewsWithIds.put(R.id.options, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    // variables
    private OnClickListenerImpl mHandlerOpenSelectionAndroidViewViewOnClickListener;

    public LandingActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the mapped view array, indices 0 to 15, matching the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LandingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. Each cast slot must
        // line up with the base constructor's parameter, e.g. bindings[10] becomes cancelAction
        // and bindings[0] becomes drawer.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Tags on bound views are cleared once mapping is done, so they no longer carry binding
        // markers.
        this.container.setTag(null);
        this.drawer.setTag(null);
        // The root ConstraintLayout in slot 1 is kept privately and is not exposed as a public
        // field.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.root.setTag(null);
        setRootTag(root);
        // Schedules the first bind even with no handler: flag 0x2 passes the 0x3 mask, so
        // container's listener is set to null until setHandler is called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a setHandler that arrives during this
            // bind raises a fresh bit and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LandingViewModel handler = mHandler;
        android.view.View.OnClickListener handlerOpenSelectionAndroidViewViewOnClickListener = null;

        // 0x3 combines the handler bit (0x1) with the full-invalidation bit (0x2); either one
        // reapplies the click listener.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null handler leaves the listener null, which removes click handling from
                // container. Otherwise one OnClickListenerImpl is created lazily, then reused and
                // repointed at the current handler.
                if (handler != null) {
                    // read handler::openSelection
                    handlerOpenSelectionAndroidViewViewOnClickListener = (((mHandlerOpenSelectionAndroidViewViewOnClickListener == null) ? (mHandlerOpenSelectionAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOpenSelectionAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setOnClickListener(handlerOpenSelectionAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of clicks; replaced on every rebind that has a handler.
         */
        private LandingViewModel value;
        /**
         * Returns null for a null value, so the caller can pass the result straight to
         * setOnClickListener and clear the listener.
         */
        public OnClickListenerImpl setValue(LandingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // When installed by executeBindings, value is non-null, because setValue returned this
            // only for a non-null handler.
            this.value.openSelection(view); 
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
            // Assigning 0x2 drops a pending 0x1, which is harmless because 0x2 alone already
            // passes the 0x3 mask and rebinds everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable id 1 is the handler; any other id returns false, telling the caller the
        // variable was not accepted here.
        switch(variableId) {
            case 1 :
                setHandler((LandingViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void setHandler(LandingViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 means "handler changed"; it is ORed so that an invalidation already pending
            // is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 1, the same id that setVariable maps to the handler.
        notifyPropertyChanged(1);
        // Only schedules executeBindings; the listener is not updated synchronously here.
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
