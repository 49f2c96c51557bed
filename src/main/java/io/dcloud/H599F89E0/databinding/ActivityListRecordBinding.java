/*
 * Data binding class for the record list screen: the constructor maps the inflated layout's root
 * LinearLayout and three views with ids into fields, and the dirty-flag methods keep the
 * ViewDataBinding rebind cycle going although there are no variables to bind. bind checks the
 * root's layout tag before constructing; invalidateAll marks one dirty bit and schedules a rebind,
 * and executeBindings only clears the flags.
 */
package io.dcloud.H599F89E0.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H599F89E0.R;

/**
 * Binding for activity_list_record. It has no variables and only exposes view references.
 */
public class ActivityListRecordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so the
     * three ids take slots 1 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_status_bar, 1);
        sViewsWithIds.put(R.id.layout_refresh, 2);
        sViewsWithIds.put(R.id.rv_record, 3);
    }

    // views
    @NonNull
    public final SwipeRefreshLayout layoutRefresh;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvRecord;
    @NonNull
    public final View viewStatusBar;

    public ActivityListRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 plus the three ids registered in sViewsWithIds, with no
        // included layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutRefresh = (SwipeRefreshLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag now that the views are mapped; setRootTag then attaches
        // this binding to the root.
        this.mboundView0.setTag(null);
        this.rvRecord = (RecyclerView) bindings[3];
        this.viewStatusBar = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 marks the binding dirty; hasPendingBindings reports true until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityListRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this string, including a view with no tag, throws
        // before a binding is made.
        if (!"layout/activity_list_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityListRecordBinding(bindingComponent, view);
    }
}
