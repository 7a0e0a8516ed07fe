/*
 * Carries the settings for saving a download: the file path to write to, the Range header value to
 * send, and whether bytes are appended to an existing file. All three are fixed at construction.
 */
package com.solsato.BaseFramework.libraries.common.model;

/**
 * 文件下载响应模型
 *
 */
public class DownloadResponseModel extends ResponseModel {

    private String path;
    private String range;
    private boolean app;

    public DownloadResponseModel(String path, String range, boolean append) {
        this.path = path;
        this.range = range;
        this.app = append;
    }

    public String getFileSavePath() {
        return path;
    }

    public String getHeaderForRange() {
        return range;
    }

    public boolean isAppend() {
        return app;
    }

}
