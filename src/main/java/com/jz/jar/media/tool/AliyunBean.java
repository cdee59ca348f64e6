/*
 * Holds Aliyun settings bound from Spring properties and exposes them through static helpers.
 * registerClassInstance stores the bean in the static _this, so every static method needs this
 * bean to have been initialized first. The helpers build an OSS config for the media bucket and
 * https URLs for the screenshot and images buckets.
 */
package com.jz.jar.media.tool;

import com.jz.aliyun.beans.AliyunConfig;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 功能描述:获取阿里云图片资源地址
 */
@Component
public class AliyunBean {

    private static AliyunBean _this;

    @Value("${aliyun.access.key.id}")
    private String accessKeyId;

    @Value("${aliyun.access.key.secret}")
    private String accessSecret;

    @Value("${aliyun.oss.endpoint}")
    private String ossEndpoint;

    @Value("${aliyun.oss.media.bucket}")
    private String ossMediaBucket;


    @Value("${aliyun.oss.screenshot.bucket}")
    private String ossScreenshotBucket;

    @Value("${aliyun.oss.images.bucket}")
    private String ossImagesBucket;

    @PostConstruct
    public void registerClassInstance(){
        _this = this;
    }

    /**
     * 方法实现说明:返回一个媒体配置
     * @return com.jz.aliyun.beans.AliyunConfig
     */
    public static AliyunConfig getMediaAliyunConfig(){
        return AliyunConfig.of(_this.ossEndpoint, _this.accessKeyId, _this.accessSecret, _this.ossMediaBucket);
    }

    /**
     * 方法实现说明:根据资源path获取保存这个资源的地址
     * @param url 按照url生成地址
     * @return java.lang.String
     */
    public static String getScreenshotUrl(String url){
        if(null == url){return null;}
        return "https://"+_this.ossScreenshotBucket+'.'+_this.ossEndpoint+'/'+url+"!510x280";
    }

    /**
     * 方法实现说明:截图的链接
     * @return java.lang.String
     */
    public static String getScreenshotUrl(String url, Long timestamp){
        // A null url yields null and a null timestamp yields the plain URL; otherwise the
        // timestamp is appended as a query, for example "...!510x280?42".
        String showUrl = getScreenshotUrl(url);
        if(null == showUrl){return null;}
        if(null == timestamp){return showUrl;}
        return showUrl+"?"+timestamp;
    }

    /**
     * 方法实现说明:根据资源path获取保存这个资源的地址
     * @param url 获取地址
     * @return java.lang.String
     */
    public static String getImagesUrl(String url){
        if(null == url){return null;}
        // Same host pattern as the screenshot URL but uses the images bucket and adds no size
        // suffix.
        return "https://"+_this.ossImagesBucket+'.'+_this.ossEndpoint+'/'+url;
    }

}
