/*
 * Plays one recording and lets the user edit its name and text, share the text and upload the
 * file. onCreate picks a mode. Remote mode applies when the intent has a name extra and reads
 * docId, url and duration from extras. Local mode loads the RecordModel by fileName and finishes
 * if none is found. Playback is a small state machine over status (stop, start, pause) driven by
 * clickPlayOrPause. A Timer posts to mHandlerTimer every 500 ms to move the seek bar and the
 * clock. Upload progress and failure arrive as EventBus events that update or close
 * progressDialog.
 */
package io.dcloud.H599F89E0.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.zhy.http.okhttp.request.RequestCall;

import io.dcloud.H599F89E0.R;
import io.dcloud.H599F89E0.base.BaseActivity;
import io.dcloud.H599F89E0.common.Constants;
import io.dcloud.H599F89E0.databinding.ActivityRecordPlayBinding;
import io.dcloud.H599F89E0.event.UploadFailedEvent;
import io.dcloud.H599F89E0.event.UploadingProgress;
import io.dcloud.H599F89E0.model.RecordModel;
import io.dcloud.H599F89E0.util.BtnClickUtil;
import io.dcloud.H599F89E0.util.DateUtil;
import io.dcloud.H599F89E0.util.DialogUtil;
import io.dcloud.H599F89E0.util.FileUtil;
import io.dcloud.H599F89E0.util.NetUtil;
import io.dcloud.H599F89E0.view.pop.SharePopupWindow;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 播放或编辑音频
 *
 */
public class RecordPlayActivity extends BaseActivity {
    private ActivityRecordPlayBinding binding;

    /**
     * These are the values of status; clickPlayOrPause uses them to choose play, pause or rePlay.
     */
    private static final int STATUS_STOP = 0;
    private static final int STATUS_START = 1;
    private static final int STATUS_PAUSE = 2;

    private MediaPlayer mediaPlayer;
    private RecordModel recordModel;
    /**
     * This is the seek bar position in milliseconds. onProgressChanged also sets it for
     * timer-driven changes, so it follows playback and feeds the seek and five-second jumps.
     */
    private int progress = 0;
    private ProgressDialog waitingDialog;
    private int status = STATUS_STOP;  // 0:停止   1:播放或继续   2:暂停

    private ProgressDialog progressDialog;
    /**
     * Taken from progress events so that the cancel button in clickUpload can abort the running
     * request.
     */
    private RequestCall requestCall;

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Total length in whole seconds. It comes from the intent for remote items, is replaced by the
     * player's duration once prepared, and caps the displayed clock.
     */
    private long playSeconds;

    private String callbackId;
    private String webUUID;

    /**
     * Remote mode uses name, content, docId and url, while local mode uses recordModel; the two
     * also save edits in different ways.
     */
    private boolean isRemote;
    private String name;
    private String content;
    private int docId;
    private String url;
    private String fileName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUploadFailedEvent(UploadFailedEvent value) {
        // A failed upload only closes the progress dialog; the screen stays open.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUploadingProgress(UploadingProgress progress) {
        // The request is stored on every event, before the dialog check, so cancel can always
        // reach the current call.
        requestCall = progress.getRequestCall();
        if (this.progressDialog != null) {
            // At 1 or more the upload is done, and RESULT_OK tells the list to reload. Otherwise
            // the fraction is scaled to percent, so 0.42 becomes 42.
            if (progress.getProgress() >= 1) {
                // 上传完成  关闭dialog
                this.progressDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            } else {
                // 正在上传
                this.progressDialog.setProgress((int) (progress.getProgress() * 100));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record_play);
        initStatusBar(binding.viewStatusBar);
        // The presence of a name extra alone selects remote mode.
        isRemote = getIntent().hasExtra("name");
        webUUID = getIntent().getStringExtra("webUUID");
        callbackId = getIntent().getStringExtra("callbackId");
        if (isRemote) {
            docId = getIntent().getIntExtra("docId", 0);
            name = getIntent().getStringExtra("name");
            content = getIntent().getStringExtra("content");
            url = getIntent().getStringExtra("url");
            playSeconds = getIntent().getLongExtra("playSeconds", 0);
        } else {
            String fileName = getIntent().getStringExtra("fileName");
            Log.e("recordPlayActivity", "fileName is " + fileName);
            if (TextUtils.isEmpty(fileName)) {
                finish();
                return;
            }
            // The first row with this file name is taken, so duplicate names resolve to whichever
            // row the query returns first.
            List<RecordModel> recordModelList = LitePal.where("fileName = ?", fileName).find(RecordModel.class);
            if (TextUtils.isEmpty(fileName) || recordModelList == null || recordModelList.isEmpty()) {
                // 未传文件名或数据库中没有对应记录
                finish();
                return;
            }
            recordModel = recordModelList.get(0);
        }
        initView();
    }

    @Override
    protected void initView() {
        // Seeking stays off until rePlay starts playback, because mediaPlayer is null before the
        // first play.
        binding.seekBar.setEnabled(false);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                progress = value;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to where the drag ended. progress is in milliseconds because the timer
                // sets the bar's max to the duration.
                mediaPlayer.seekTo(progress);
            }
        });

        if (isRemote) {
            binding.etName.setText(name);
            binding.etContent.setText(content);
        } else {
            // The upload controls show only for records whose status is still waiting to upload.
            binding.layoutUpload.setVisibility(recordModel.getStatus() == Constants.STATUS_TO_UPLOAD ? View.VISIBLE : View.GONE);
            binding.etName.setText(recordModel.getFileName());
            binding.etContent.setText(recordModel.getContent());
        }

        // With empty text there is nothing to share, so the share button stays hidden and gets no
        // listener.
        if (binding.etContent.getText().toString() == null || "".equals(binding.etContent.getText().toString())) {
            return;
        }

        binding.ivShare.setVisibility(View.VISIBLE);
        binding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将内容写入临时txt文件后分享
                String name = binding.etName.getText().toString();
                if (!"".equals(name)) {
                    // Everything from the first dot is cut, so "a.b.wav" becomes "a" and the text
                    // is saved as a.txt.
                    if (name.indexOf(".") != -1){
                        fileName = name.substring(0, name.indexOf(".")); // 纯名字，没后缀 （所得）
                    } else {
                        fileName = name;
                    }

                    File file = FileUtil.getTempFileDir(fileName + ".txt"); // 纯名字+.txt  （所存）
                    // Runs of four tabs in the text become three spaces before it is written.
                    FileUtil.writeStringToFile(binding.etContent.getText().toString().replace("\t\t\t\t", "   "), file);
                    SharePopupWindow popupWindow = new SharePopupWindow(RecordPlayActivity.this, file);
                    popupWindow.showPopupWindow();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and the timer stopped so that no tick touches views after the
        // activity is gone.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            status = STATUS_STOP;
            stopTimer();
        }
    }

    /**
     * 播放或暂停
     */
    public void clickPlayOrPause(View v) {
        String tmpName = binding.etName.getText().toString();
        // The test reads the name field as edited, not the stored path, and a .caf name is refused
        // before any player is created.
        if (tmpName != null && tmpName.endsWith(".caf")) {
            DialogUtil.show(this, "暂不支持播放该格式的音频文件!");
        } else {
            if (!BtnClickUtil.isFastDoubleClick()) {
                // In the stop state play prepares on first use. In the start state the tap pauses,
                // and in the pause state rePlay resumes.
                if (status == STATUS_STOP) {
                    play();
                } else if (status == STATUS_START) {
                    pause();
                } else {
                    rePlay();
                }
            }
        }
    }

    /**
     * 快退5秒
     */
    public void clickBeforeFive(View v) {
        if (!BtnClickUtil.isFastDoubleClick()) {
            // progress is the current position in ms, so at 12000 the jump goes to 7000; it works
            // only while playing.
            if (status == STATUS_START) {
                mediaPlayer.seekTo(progress - 5000);
            }
        }
    }

    /**
     * 快进5秒
     */
    public void clickAfterFive(View v) {
        if (!BtnClickUtil.isFastDoubleClick()) {
            if (status == STATUS_START) {
                mediaPlayer.seekTo(progress + 5000);
            }
        }
    }

    /**
     * 准备播放
     */
    private void play() {
        // A null player means nothing is prepared yet, so the player is built, given listeners and
        // a source here.
        if (mediaPlayer == null) {
            // 第一次播放还需要准备
            waitingDialog = DialogUtil.showWaitingDialog(this, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stop();
                }
            });
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is in milliseconds, and integer division gives whole seconds,
                    // so 65400 ms becomes 65.
                    playSeconds = mp.getDuration() / 1000;
                    binding.tvTotal.setText(DateUtil.getFormatTime(playSeconds));
                    // Playback starts as soon as preparation ends, and rePlay also dismisses the
                    // wait dialog.
                    rePlay();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    String msg;
                    // With a network the failure is blamed on the file; without one it is blamed
                    // on the connection.
                    if (NetUtil.isNetworkConnected(RecordPlayActivity.this)) {
                        msg = "播放失败，文件不存在或已损坏";
                    } else {
                        msg = "播放失败，请检查网络";
                    }
                    DialogUtil.show(RecordPlayActivity.this, msg);
                    if (waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    // 重置播放器
                    stop();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            // 设置播放结束监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 将进度条设置到最末，当前时间设置为总时间
                    try {
                        // The bar and clock are pinned to the end before stop, since the last
                        // timer tick can be up to 500 ms behind.
                        binding.seekBar.setProgress(mp.getDuration());
                        binding.tvTimer.setText(DateUtil.getFormatTime(playSeconds));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (waitingDialog.isShowing()) {
                            waitingDialog.dismiss();
                        }
                    }
                    // Completion releases the player, so the next tap prepares it again from the
                    // start.
                    stop();
                }
            });
            // 设置播放文件
            try {
                if (isRemote) {
                    mediaPlayer.setDataSource(url);
                    // A remote source is prepared asynchronously, and onPrepared then starts
                    // playback.
                    mediaPlayer.prepareAsync();
                } else {
                    File file = new File(recordModel.getFileUrl());
                    // A missing local file ends the attempt before setDataSource; the new player
                    // is released and nulled so the next tap starts over.
                    if (!file.exists()){
                        DialogUtil.show(this, "播放失败，文件不存在");
                        mediaPlayer.release();
                        mediaPlayer = null;
                        waitingDialog.dismiss();
                    } else {
                        mediaPlayer.setDataSource(recordModel.getFileUrl());
                        mediaPlayer.prepare();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                DialogUtil.show(this, "播放失败，文件已损坏");
                // the failed player is let go, so the next tap prepares a new one
                mediaPlayer.release();
                mediaPlayer = null;
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
            }
        } else {
            // 不是第一次点击了
            mediaPlayer.start();
        }
    }

    /**
     * 暂停
     */
    private void pause() {
        // Only a player that is actually playing is paused; status moves to pause so the next tap
        // resumes through rePlay.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            status = STATUS_PAUSE;
            // The timer is cancelled rather than paused, because a cancelled java.util.Timer
            // cannot be scheduled again; startTimer builds new ones.
            stopTimer();
            binding.seekBar.setEnabled(false);
            binding.ivPlayPause.setImageResource(R.drawable.play3);
        }
    }

    /**
     * 继续
     */
    private void rePlay() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        // Resumes from the current position, and the seek bar is enabled only while playing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            status = STATUS_START;
            startTimer();
            binding.seekBar.setEnabled(true);
            binding.ivPlayPause.setImageResource(R.drawable.pause2);
        }
    }

    /**
     * 停止播放
     */
    private void stop() {
        // The player is released and nulled, so any later play builds and prepares a fresh one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            status = STATUS_STOP;
            stopTimer();
            binding.seekBar.setEnabled(false);
            binding.ivPlayPause.setImageResource(R.drawable.play3);
        }
    }

    /**
     * 计时器
     */
    private Handler mHandlerTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive after a pause or stop are ignored because status is checked here.
            if (mediaPlayer != null && status == STATUS_START) {
                // Max is reset on each tick to the duration in ms, so bar positions and progress
                // are in milliseconds.
                binding.seekBar.setMax(mediaPlayer.getDuration());
                binding.seekBar.setProgress(mediaPlayer.getCurrentPosition());

                long tmpTime = mediaPlayer.getCurrentPosition() / 1000;
                // The clock is capped at the total, so a position of 66200 ms against a total of
                // 65 shows 65.
                if (tmpTime > playSeconds) {
                    tmpTime = playSeconds;
                }

                binding.tvTimer.setText(DateUtil.getFormatTime(tmpTime));
            }
        }
    };

    private void startTimer() {
        // Timer and task are made lazily because stopTimer discards them. The task only posts to
        // mHandlerTimer, so the views are updated on the main thread.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandlerTimer.sendEmptyMessage(0);
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            // The first tick comes after 500 ms, then one every 500 ms.
            mTimer.schedule(mTimerTask, 500, 500);
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public void clickBack(View v) {
        if (!BtnClickUtil.isFastDoubleClick()) {
            if (isRemote) {
                // An unchanged screen just closes. A null original counts as unchanged whatever
                // was typed.
                boolean isTitleChanged = name != null && !name.equals(binding.etName.getText().toString());
                boolean isContentChanged = content != null && !content.equals(binding.etContent.getText().toString());
                if (!isTitleChanged && !isContentChanged) {
                    finish();
                } else {
                    DialogUtil.showSaveDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A remote save passes docId and the content text to
                            // FileUtil.updateInfo, then closes.
                            FileUtil.updateInfo(RecordPlayActivity.this, docId, binding.etContent.getText().toString());
                            finish();
                        }
                    });
                }
            } else {
                boolean isTitleChanged = recordModel.getFileName() != null && !recordModel.getFileName().equals(binding.etName.getText().toString());
                boolean isContentChanged = recordModel.getContent() != null && !recordModel.getContent().equals(binding.etContent.getText().toString());
                if (!isTitleChanged && !isContentChanged) {
                    finish();
                } else {
                    DialogUtil.showSaveDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("fileName", binding.etName.getText().toString());
                            contentValues.put("content", binding.etContent.getText().toString());
                            // Writes both fields to the row by id and returns RESULT_OK so the
                            // list reloads.
                            LitePal.update(RecordModel.class, contentValues, recordModel.getId());
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        }
    }

    public void clickUpload(View v) {
        if (!BtnClickUtil.isFastDoubleClick()) {
            // This reads recordModel, which is set only in local mode.
            File file = new File(recordModel.getFileUrl());
            if (!file.exists()) {
                DialogUtil.show(this, "文件不存在");
            } else {
                // The first button closes the screen without cancelling the request. The second
                // cancels the request and resets the row's status.
                this.progressDialog = DialogUtil.showProgressDialog(RecordPlayActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 中止上传请求
                        if (requestCall != null) {
                            requestCall.cancel();
                            requestCall = null;
                        }
                        // 中止上传，状态重置为0
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("status", Constants.STATUS_TO_UPLOAD);
                        LitePal.update(RecordModel.class, contentValues, recordModel.getId());
                    }
                });
                // Progress and failure come back through the EventBus handlers above, which update
                // or dismiss progressDialog.
                FileUtil.uploadFile(file, recordModel, webUUID, callbackId);
            }
        }
    }
}
