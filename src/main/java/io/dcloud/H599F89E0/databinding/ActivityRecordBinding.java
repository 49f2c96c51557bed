/*
 * Data binding class for a screen whose layout has only a root LinearLayout: no variables, no
 * views with ids and no includes, so mapBindings fills a one-slot array. The dirty flag moves
 * between 1, set by invalidateAll together with a scheduled rebind, and 0, set by executeBindings,
 * which binds nothing.
 */
package io.dcloud.H599F89E0.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for activity_record. It has no variables and no views with ids.
 */
public class ActivityRecordBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, index 0, holds the root; with no id map and no includes, no other view is
        // looked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public static ActivityRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly "layout/activity_record_0" throws instead of producing
        // a binding.
        if (!"layout/activity_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecordBinding(bindingComponent, view);
    }
}
