package io.dcloud.H599F89E0.common;

/**
 * Status values stored in RecordModel.status. Query strings elsewhere use the literal values.
 */
public class Constants {
    /**
     * 上传失败
     */
    public final static int STATUS_TO_UPLOAD = 0;
    /**
     * 正在上传
     */
    public final static int STATUS_UPLOADING = 1;
    /**
     * 上传成功
     */
    public final static int STATUS_UPLOADED = 2;
    /**
     * 域名
     */
    public static final String DOMAIN = "http://api.example:9080";
}
