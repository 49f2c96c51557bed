/*
 * Binds one RecordModel to the item_record views: its content, its file name, and a time string
 * made from createTime by DateUtil.getAutoTime. setModel, or setVariable with BR.model, stores the
 * model, sets dirty bit 0x1 and asks for a rebind. executeBindings later copies the three strings
 * into the TextViews whenever bit 0x1 or 0x2 is set. A null model leaves all three texts null.
 * layoutDelete carries no bound value and is exposed for click handling.
 */
package io.dcloud.H599F89E0.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H599F89E0.BR;
import io.dcloud.H599F89E0.R;
import io.dcloud.H599F89E0.model.RecordModel;
import io.dcloud.H599F89E0.util.DateUtil;

public class ItemRecordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only layout_delete needs an id entry, at slot 4; slots 1 to 3 are cast in the
        // constructor without one.
        sViewsWithIds.put(R.id.layout_delete, 4);
    }

    // views
    @NonNull
    public final LinearLayout layoutDelete;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTime;
    // variables
    @Nullable
    private RecordModel mModel;

    public ItemRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0, the three bound TextViews at 1 to 3, and layoutDelete at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutDelete = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Views that receive bound values have their plain tags cleared after mapping.
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvTime = (TextView) bindings[2];
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2L is the invalidate-all bit, kept apart from 0x1L, which setModel sets;
            // executeBindings updates the texts for either.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false and stores nothing, and a
        // non-RecordModel value for BR.model throws ClassCastException.
        if (BR.model == variableId) {
            setModel((RecordModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable RecordModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that this binding's model property changed.
        notifyPropertyChanged(BR.model);
        // Schedules executeBindings rather than running it now; RecordItemAdapter forces it at
        // once with executePendingBindings.
        super.requestRebind();
    }

    @Nullable
    public RecordModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelContent = null;
        RecordModel model = mModel;
        java.lang.String modelCreateTime = null;
        java.lang.String dateUtilGetAutoTimeModelCreateTime = null;
        java.lang.String modelFileName = null;

        // 0x3L covers both bits; e.g. after the constructor the flags are 0x2L, 0x2 & 0x3 = 2, so
        // the texts are written even before setModel, and with mModel null all three become null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (model != null) {
                // read model.content
                modelContent = model.getContent();
                // read model.createTime
                modelCreateTime = model.getCreateTime();
                // read model.fileName
                modelFileName = model.getFileName();
            }

            // read DateUtil.getAutoTime(model.createTime)
            dateUtilGetAutoTimeModelCreateTime = DateUtil.getAutoTime(modelCreateTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, modelContent);
            TextViewBindingAdapter.setText(this.tvName, modelFileName);
            TextViewBindingAdapter.setText(this.tvTime, dateUtilGetAutoTimeModelCreateTime);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRecordBinding>inflate(inflater, R.layout.item_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_record, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact tag, including a null tag, throws instead of being bound.
        if (!"layout/item_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecordBinding(bindingComponent, view);
    }
}
