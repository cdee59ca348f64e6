/*
 * Holds the four topic fields handed out to callers, copied from a Topic row by of(). Setters that
 * return this allow pic and icon to be replaced in a chain, while cid and name keep their copied
 * values.
 */
package com.jz.jar.media.wrapper;

import com.jz.jooq.media.tables.pojos.Topic;

/**
 * 功能描述:输出的专题信息
 */
public class TopicWrapper {

    private String cid;
    private String name;
    private String pic;
    private String icon;

    /**
     * 方法实现说明:复制专题的cid, name, pic, icon
     */
    public static TopicWrapper of(Topic topic){
        TopicWrapper wrapper = new TopicWrapper();
        wrapper.cid = topic.getCid();
        wrapper.name = topic.getName();
        wrapper.pic = topic.getPic();
        wrapper.icon = topic.getIcon();
        return wrapper;
    }

    public TopicWrapper setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public TopicWrapper setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getIcon() {
        return icon;
    }
}
