/*
 * UploadVideoService turns sets of these into their codes for an IN filter, so each code must stay
 * distinct.
 */
package com.jz.jar.media.enums;

/**
 * 功能描述:用户上传视频的状态, code即upload_video.status
 */
public enum UploadVideoStatus {
    wating(0), online(1), verifying(2), notPassed(3);

    private final int code;

    UploadVideoStatus(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
