/*
 * Binds the pop_share layout's views to typed fields for a layout with no data variables.
 * Inflating or binding first checks the layout tag on the root, and then the constructor takes the
 * six views from mapBindings by slot index. The dirty flags only serve the binding lifecycle:
 * invalidateAll raises them, executeBindings clears them, and nothing is ever written to the
 * views.
 */
package io.dcloud.H599F89E0.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H599F89E0.R;

public class PopShareBinding extends ViewDataBinding {
    @Nullable
     private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
     private static final SparseIntArray sViewsWithIds;
     /**
      * Bit set of pending changes: 0 means nothing is pending, and invalidateAll only ever sets it
      * to 1.
      */
     private long mDirtyFlags;
    @NonNull
    public final LinearLayout layoutPop;
    @NonNull
    public final LinearLayout layoutQq;
    @NonNull
    public final LinearLayout layoutWx;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final View viewBackground;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_background, 1);
        sViewsWithIds.put(R.id.layout_pop, 2);
        sViewsWithIds.put(R.id.layout_qq, 3);
        sViewsWithIds.put(R.id.layout_wx, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
    }

    public PopShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root at 0 plus the five ids from sViewsWithIds, so each cast below relies
        // on its slot matching that view's type in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutPop = (LinearLayout) bindings[2];
        this.layoutQq = (LinearLayout) bindings[3];
        this.layoutWx = (LinearLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so that setRootTag can then attach this binding
        // to the root.
        this.mboundView0.setTag(null);
        this.tvCancel = (TextView) bindings[5];
        this.viewBackground = (View) bindings[1];
        setRootTag(root);
        // Leaves a rebind pending from the start, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables are kept: any id and value are accepted and dropped, and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are registered, so no change notification ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Only clears the flags, because there are no variables to push into the views.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PopShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.pop_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and left unattached, then passed to bind, which checks the
        // root's layout tag.
        return bind(inflater.inflate(R.layout.pop_share, null, false), bindingComponent);
    }

    @NonNull
    public static PopShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag "layout/pop_share_0" marks a root inflated from this layout; any other view,
        // including one with no tag, makes this throw.
        if ("layout/pop_share_0".equals(view.getTag())) {
            return new PopShareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
