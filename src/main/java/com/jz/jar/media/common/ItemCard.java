/*
 * Wraps a topic or video wrapper as a page card. Only the two factories can call the private
 * constructor, so type is always "topic" or "video", and it tells readers which class to cast data
 * to.
 */
package com.jz.jar.media.common;

import com.jz.jar.media.wrapper.TopicWrapper;
import com.jz.jar.media.wrapper.VideoWrapper;

/**
 * 功能描述:页面上的一个卡片, type说明data是专题还是视频
 */
public class ItemCard {

    private String type;
    private Object data;

    private ItemCard(String type, Object data){
        this.type = type;
        this.data = data;
    }

    /**
     * 方法实现说明:专题卡片
     */
    public static ItemCard of(TopicWrapper topic){
        return new ItemCard("topic", topic);
    }

    /**
     * 方法实现说明:视频卡片
     */
    public static ItemCard of(VideoWrapper video){
        return new ItemCard("video", video);
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
