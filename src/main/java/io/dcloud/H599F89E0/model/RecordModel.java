/*
 * LitePal row for one recording: the names and paths of its wav and pcm files, its creation time,
 * the recognised text and its upload status. Only getters are defined, so the fields are filled by
 * LitePal when rows are loaded.
 */
package io.dcloud.H599F89E0.model;

import org.litepal.crud.LitePalSupport;

/**
 * 录音记录
 */
public class RecordModel extends LitePalSupport {

    private long id;
    /**
     * wav文件名
     */
    private String fileName;
    /**
     * wav文件路径
     */
    private String fileUrl;
    /**
     * pcm文件路径
     */
    private String filePcmUrl;
    /**
     * 创建时间，毫秒
     */
    private String createTime;
    /**
     * 识别出的文字
     */
    private String content;
    /**
     * 上传状态，见 Constants.STATUS_*
     */
    private int status;

    /**
     * Row id that FileUtil uses to update this record's status in the database.
     */
    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePcmUrl() {
        return filePcmUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
