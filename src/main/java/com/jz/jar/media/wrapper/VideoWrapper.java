/*
 * Holds the video fields handed out to callers: of() copies wid, title and status from an
 * UploadVideo and leaves pic and url null until VideoTool or a caller sets them. Unlike
 * TopicWrapper's setters, these return void and cannot be chained.
 */
package com.jz.jar.media.wrapper;

import com.jz.jooq.media.tables.pojos.UploadVideo;

/**
 * 功能描述:输出的视频信息, pic和url由VideoTool设置
 */
public class VideoWrapper {

    private String wid;
    private String title;
    private Integer status;
    private String pic;
    private String url;

    /**
     * 方法实现说明:复制视频的wid, title, status
     */
    public static VideoWrapper of(UploadVideo video){
        VideoWrapper wrapper = new VideoWrapper();
        wrapper.wid = video.getWid();
        wrapper.title = video.getTitle();
        // Status stays the raw integer code, not an UploadVideoStatus.
        wrapper.status = video.getStatus();
        return wrapper;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWid() {
        return wid;
    }

    public String getTitle() {
        return title;
    }

    public Integer getStatus() {
        return status;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
