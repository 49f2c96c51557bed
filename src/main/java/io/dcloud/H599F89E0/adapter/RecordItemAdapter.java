/*
 * Shows a list of RecordModel rows in item_record views through ItemRecordBinding. Each row's
 * delete area removes the file at fileUrl, the list entry and the database row. Tapping a row
 * opens RecordPlayActivity for a result, unless the database lists that record with status 1.
 * webUUID and callbackId are passed unchanged to the play screen as extras. The list is held by
 * reference and replaced as a whole by notifyDataSetChanged(List).
 */
package io.dcloud.H599F89E0.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.dcloud.H599F89E0.R;
import io.dcloud.H599F89E0.databinding.ItemRecordBinding;
import io.dcloud.H599F89E0.model.RecordModel;
import io.dcloud.H599F89E0.ui.RecordPlayActivity;
import io.dcloud.H599F89E0.util.DialogUtil;
import io.dcloud.H599F89E0.util.FileUtil;

import java.util.List;

import org.litepal.LitePal;

public class RecordItemAdapter extends RecyclerView.Adapter<RecordItemAdapter.ItemHolder> {

    private Activity context;
    /**
     * Assigned directly, not copied, so a delete here also removes the entry from the caller's
     * list object.
     */
    private List<RecordModel> recordList;
    private String callbackId;
    private String webUUID;

    public RecordItemAdapter(Activity context, List<RecordModel> recordList, String webUUID, String callbackId) {
        this.context = context;
        this.recordList = recordList;
        this.webUUID = webUUID;
        this.callbackId = callbackId;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        ItemRecordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_record, parent, false);
        ItemHolder holder = new ItemHolder(binding.getRoot());
        // Keeps the binding on the holder so onBindViewHolder reuses it instead of looking it up
        // again.
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        ItemRecordBinding binding = holder.getBinding();
        final RecordModel model = recordList.get(position);
        binding.setModel(model);
        binding.layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.deleteSingleFile(model.getFileUrl());
                recordList.remove(model);
                notifyItemRemoved(position);
                // Renumbers the items after the removed one; e.g. removing position 2 of 5 leaves
                // 4 items, so the range starts at 2 with count 4 - 2 = 2.
                notifyItemRangeChanged(position, recordList.size() - position);
                LitePal.delete(RecordModel.class, model.getId());
            }
        });
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 正在上传的录音不允许打开
                List<RecordModel> list = LitePal.where("status=1").find(RecordModel.class);
                if (list != null && !list.isEmpty()) {
                    for (RecordModel instance : list) {
                        if (instance.getId() == model.getId()) {
                            DialogUtil.show(context, "该录音文件正在上传！");
                            return;
                        }
                    }
                }
                Intent toPlay = new Intent();
                toPlay.setClass(context, RecordPlayActivity.class);
                toPlay.putExtra("fileName", model.getFileName());
                toPlay.putExtra("webUUID", webUUID);
                toPlay.putExtra("callbackId", callbackId);
                // Request code 0; the result goes to the hosting Activity's onActivityResult.
                context.startActivityForResult(toPlay, 0);
            }
        });
        // Applies the new model at once so a recycled view does not briefly show the previous
        // item's text.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Swaps the list reference and redraws every item; no per-item change events are sent.
     */
    public void notifyDataSetChanged(List<RecordModel> list) {
        this.recordList = list;
        notifyDataSetChanged();
    }

    /**
     * getBinding returns null until setBinding is called, which onCreateViewHolder does right
     * after construction.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private ItemRecordBinding binding;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public void setBinding(ItemRecordBinding binding) {
            this.binding = binding;
        }

        public ItemRecordBinding getBinding() {
            return binding;
        }
    }
}
