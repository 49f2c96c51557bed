package io.dcloud.H599F89E0.listener;

/**
 * 确定录音的文件名监听接口
 *
 */
public interface OnRecordFinishedListener {
    /**
     * 确定名称
     * @param name 名称
     */
    void onNameConfirmed(String name);
}
