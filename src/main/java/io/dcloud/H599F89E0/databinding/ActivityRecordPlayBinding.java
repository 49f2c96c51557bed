/*
 * Maps the views of activity_record_play into typed public fields for the record play screen. The
 * class has no binding variables, so setVariable, onFieldChange and executeBindings change no
 * views. The dirty flags only report whether a rebind is pending. The static inflate overloads
 * either go through DataBindingUtil or inflate and then call bind, which checks the root's tag
 * before building the object. sViewsWithIds gives each view id a slot in the array mapBindings
 * returns, and the constructor reads those slots back by index.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.dcloud.H599F89E0.R;

public class ActivityRecordPlayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the indexes cast in the constructor, e.g. seek_bar goes to slot
        // 5 and bindings[5] is cast to SeekBar.
        sViewsWithIds.put(R.id.view_status_bar, 1);
        sViewsWithIds.put(R.id.layout_top_bar, 2);
        sViewsWithIds.put(R.id.iv_share, 3);
        sViewsWithIds.put(R.id.et_name, 4);
        sViewsWithIds.put(R.id.seek_bar, 5);
        sViewsWithIds.put(R.id.tv_timer, 6);
        sViewsWithIds.put(R.id.tv_total, 7);
        sViewsWithIds.put(R.id.iv_play_pause, 8);
        sViewsWithIds.put(R.id.et_content, 9);
        sViewsWithIds.put(R.id.layout_upload, 10);
    }

    // views
    @NonNull
    public final TextView etContent;
    @NonNull
    public final TextView etName;
    @NonNull
    public final ImageView ivPlayPause;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final RelativeLayout layoutTopBar;
    @NonNull
    public final LinearLayout layoutUpload;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvTimer;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final View viewStatusBar;

    public ActivityRecordPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: slot 0 plus the ten ids at slots 1 through 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.etContent = (TextView) bindings[9];
        this.etName = (TextView) bindings[4];
        this.ivPlayPause = (ImageView) bindings[8];
        this.ivShare = (ImageView) bindings[3];
        this.layoutTopBar = (RelativeLayout) bindings[2];
        this.layoutUpload = (LinearLayout) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that bind checked for the layout name, now that mapping is done.
        this.mboundView0.setTag(null);
        this.seekBar = (SeekBar) bindings[5];
        this.tvTimer = (TextView) bindings[6];
        this.tvTotal = (TextView) bindings[7];
        this.viewStatusBar = (View) bindings[1];
        setRootTag(root);
        // Leaves mDirtyFlags non-zero, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1L is the only flag bit used; with no variables it just marks a pending rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports true without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock; nothing else acts on them, so a rebind
            // only resets them to zero.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityRecordPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRecordPlayBinding>inflate(inflater, R.layout.activity_record_play, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecordPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.activity_record_play, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRecordPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, fails the equals check and throws RuntimeException.
        if (!"layout/activity_record_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecordPlayBinding(bindingComponent, view);
    }
}
