/*
 * Lists the locally stored recordings in a pull-to-refresh list and keeps that list current.
 * loadLocalRecords queries LitePal asynchronously. It is called on create, on pull, when the
 * player returns RESULT_OK and when an EventBus upload event reports completion. The clear action
 * deletes the temp and record directories and every RecordModel row on a worker thread, then posts
 * to mHandler so the adapter is emptied on the main thread. webUUID and callbackId come from the
 * launching intent and are passed on to the adapter.
 */
package io.dcloud.H599F89E0.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import io.dcloud.H599F89E0.R;
import io.dcloud.H599F89E0.adapter.RecordItemAdapter;
import io.dcloud.H599F89E0.base.BaseActivity;
import io.dcloud.H599F89E0.databinding.ActivityListRecordBinding;
import io.dcloud.H599F89E0.event.UploadingProgress;
import io.dcloud.H599F89E0.model.RecordModel;
import io.dcloud.H599F89E0.util.BtnClickUtil;
import io.dcloud.H599F89E0.util.DialogUtil;
import io.dcloud.H599F89E0.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * 录音列表
 *
 */
public class RecordListActivity extends BaseActivity {
    private ActivityListRecordBinding binding;
    private RecordItemAdapter adapter;

    private String callbackId;
    private String webUUID;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUploadingProgress(UploadingProgress progress) {
        // Progress is a fraction, and 1 or more means the upload finished, so the list is reloaded
        // and the spinner shows until onFinish clears it.
        if (progress.getProgress() >= 1) {
            // 上传完成
            loadLocalRecords();
            binding.layoutRefresh.setRefreshing(true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initView, because the adapter is built with them.
        webUUID = getIntent().getStringExtra("webUUID");
        callbackId = getIntent().getStringExtra("callbackId");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_list_record);
        initStatusBar(binding.viewStatusBar);
        initView();
        loadLocalRecords();
        // Shows the spinner at once; onFinish in loadLocalRecords turns it off when the query
        // returns.
        binding.layoutRefresh.setRefreshing(true);
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. Any message
     * clears the list, after the worker in clickEdit has deleted files and rows.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtil.show(RecordListActivity.this, "列表已清空");
            if (adapter != null) {
                adapter.notifyDataSetChanged(new ArrayList<>());
            }
        }
    };

    @Override
    protected void initView() {
        binding.rvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; rows arrive through notifyDataSetChanged(list) from
        // loadLocalRecords.
        adapter = new RecordItemAdapter(this, new ArrayList<>(), webUUID, callbackId);
        binding.rvRecord.setAdapter(adapter);
        binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLocalRecords();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the player means the stored record changed, so the rows are queried again.
        if (resultCode == RESULT_OK) {
            loadLocalRecords();
        }
    }

    private void loadLocalRecords() {
        // 按照创建时间降序列出，只包含状态为0且有文件名的记录
        LitePal.order("createTime desc")
                .where("status=0 and fileName is not null")
                .findAsync(RecordModel.class)
                .listen(new FindMultiCallback<RecordModel>() {
                    @Override
                    public void onFinish(List<RecordModel> list) {
                        // The spinner is stopped together with the adapter update, so a query that
                        // returns keeps the two in step.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged(list);
                            binding.layoutRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    public void clickEdit(View v) {
        // A second tap inside the isFastDoubleClick window is dropped, so a quick double tap opens
        // only one confirmation dialog.
        if (!BtnClickUtil.isFastDoubleClick()) {
            DialogUtil.showClearDialog(this, "是否清空列表并且删除录音文件？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deleting files and rows runs off the main thread, and the UI update goes
                    // back through mHandler because views may not be touched here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtil.deleteDirectory(FileUtil.DIR_TEMP);
                            FileUtil.deleteDirectory(FileUtil.DIR_RECORD);
                            // deleteAll has no condition, so it removes every RecordModel row,
                            // including rows the list query hides (status not 0 or null fileName).
                            LitePal.deleteAll(RecordModel.class);
                            mHandler.sendEmptyMessage(0);
                        }
                    }).start();
                }
            });
        }
    }

}
