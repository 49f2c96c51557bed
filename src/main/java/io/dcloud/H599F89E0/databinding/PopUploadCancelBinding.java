/*
 * Gives typed access to the six views of the pop_upload_cancel layout, which has no data
 * variables. The factory methods either inflate the layout or wrap an existing root, and bind
 * rejects any view whose layout tag does not match. The constructor then takes each view from its
 * mapBindings slot. The dirty-flag lifecycle is empty: invalidateAll raises a flag,
 * executeBindings lowers it, and no view is ever changed.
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

import io.dcloud.H599F89E0.R;

public class PopUploadCancelBinding extends ViewDataBinding {
    @Nullable
     private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
     private static final SparseIntArray sViewsWithIds;
     /**
      * 0 when nothing is pending; invalidateAll is the only place that sets it, to 1.
      */
     private long mDirtyFlags;
    @NonNull
    public final LinearLayout idLlPop;
    @NonNull
    public final RelativeLayout idRlCancel;
    @NonNull
    public final RelativeLayout idRlPop;
    @NonNull
    public final RelativeLayout layoutBack;
    @NonNull
    public final RelativeLayout layoutCancel;
    @NonNull
    public final RelativeLayout layoutLocal;

    static {
        sIncludes = null;
        // Slots 1 to 5 hold the views that have ids; slot 0 belongs to the root, which is exposed
        // here as the public field idRlPop.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_ll_pop, 1);
        sViewsWithIds.put(R.id.layout_cancel, 2);
        sViewsWithIds.put(R.id.layout_local, 3);
        sViewsWithIds.put(R.id.layout_back, 4);
        sViewsWithIds.put(R.id.id_rl_cancel, 5);
    }

    public PopUploadCancelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 6 has to cover slot 0 plus the five mapped ids, or the indexed reads below
        // fail.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.idLlPop = (LinearLayout) bindings[1];
        this.idRlCancel = (RelativeLayout) bindings[5];
        this.idRlPop = (RelativeLayout) bindings[0];
        // Removing the layout tag lets setRootTag record this binding on the root afterwards.
        this.idRlPop.setTag(null);
        this.layoutBack = (RelativeLayout) bindings[4];
        this.layoutCancel = (RelativeLayout) bindings[2];
        this.layoutLocal = (RelativeLayout) bindings[3];
        setRootTag(root);
        // Starts with a pending rebind, which the first executeBindings clears.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True between invalidateAll and the next executeBindings, and false otherwise.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts and discards every variable, returning true whatever the id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No fields are observed, so every field change is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * There is nothing to bind, so the flags are just reset to 0 under the lock.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PopUploadCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopUploadCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the optional parent through DataBindingUtil, attaching to it when asked.
        return DataBindingUtil.inflate(inflater, R.layout.pop_upload_cancel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopUploadCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopUploadCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the view is inflated detached and handed to bind for the tag check.
        return bind(inflater.inflate(R.layout.pop_upload_cancel, null, false), bindingComponent);
    }

    @NonNull
    public static PopUploadCancelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopUploadCancelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/pop_upload_cancel_0" is accepted; any other view causes a
        // RuntimeException that reports the tag it found.
        if ("layout/pop_upload_cancel_0".equals(view.getTag())) {
            return new PopUploadCancelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
