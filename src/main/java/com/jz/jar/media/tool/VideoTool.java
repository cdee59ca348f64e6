/*
 * Fills the pic and url of a VideoWrapper from an UploadVideo with a signed OSS play link, a
 * screenshot link or a fixed default cover. Each method writes into the wrapper it is given and
 * returns nothing, so callers build the wrapper first and choose the methods by the video's state.
 */
package com.jz.jar.media.tool;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.jz.aliyun.beans.AliyunConfig;
import com.jz.jar.media.wrapper.VideoWrapper;
import com.jz.jooq.media.tables.pojos.UploadVideo;

import java.util.Date;

/**
 * 功能描述:视频的播放地址和封面
 */
public class VideoTool {

    /** 签名播放地址的有效时间 */
    private static final long PLAY_URL_EXPIRE_MILLIS = 3600 * 1000L;

    /** 没有上线的视频的默认封面 */
    private static final String UPLOAD_VIDEO_DEFAULT_PIC = "default/upload_video.png";

    /**
     * 方法实现说明:视频在媒体bucket中的签名播放地址
     */
    public static void getVideoUrl(UploadVideo video, VideoWrapper vw){
        AliyunConfig config = AliyunBean.getMediaAliyunConfig();
        // A client is built for each call and shut down in finally, so it is released even when
        // signing throws.
        OSS client = new OSSClientBuilder().build(config.getEndpoint(), config.getAccessKeyId(), config.getAccessKeySecret());
        try {
            // The link expires one hour after this call.
            Date expiration = new Date(System.currentTimeMillis() + PLAY_URL_EXPIRE_MILLIS);
            vw.setUrl(client.generatePresignedUrl(config.getBucket(), video.getUrl(), expiration).toString());
        } finally {
            client.shutdown();
        }
    }

    /**
     * 方法实现说明:按uid和wid的截图地址, 以create_time为时间戳
     */
    public static void getSnapshotUrl(String uid, UploadVideo video, VideoWrapper vw){
        vw.setPic(AliyunBean.getScreenshotUrl(uid + '/' + video.getWid() + ".jpg", video.getCreateTime()));
    }

    /**
     * 方法实现说明:没有上线的视频用默认封面, 没有播放地址
     */
    public static void getUploadVideoDefault(VideoWrapper vw){
        vw.setPic(AliyunBean.getImagesUrl(UPLOAD_VIDEO_DEFAULT_PIC));
    }
}
