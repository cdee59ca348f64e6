/*
 * Boots the library in a Spring context on H2 and prints what its main calls return. The component
 * scan finds the services and proxies, which receive the mediaCtx bean as their DSLContext;
 * jdbc.url comes from example.properties. main prints each home topic card, then the video count
 * and first ten videos for the given user and app.
 */
package com.jz.jar.media;

import com.jz.jar.media.common.ItemCard;
import com.jz.jar.media.proxy.TopicProxy;
import com.jz.jar.media.proxy.UploadVideoProxy;
import com.jz.jar.media.wrapper.TopicWrapper;
import com.jz.jar.media.wrapper.VideoWrapper;

import java.util.List;

import org.h2.jdbcx.JdbcConnectionPool;
import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * 功能描述:宿主应用的例子, 在H2上启动本库并打印首页专题和一个用户的视频
 */
@Configuration
@ComponentScan("com.jz.jar.media")
@PropertySource("classpath:example.properties")
public class Example {

    /**
     * 方法实现说明:H2上的DSLContext; 一个连接, 使INIT只运行一次
     */
    @Bean
    public DSLContext mediaCtx(@Value("${jdbc.url}") String url){
        // DSL.using takes the pool as a DataSource, so every query runs on the pool's one
        // connection.
        JdbcConnectionPool pool = JdbcConnectionPool.create(url, "sa", "");
        pool.setMaxConnections(1);
        return DSL.using(pool, SQLDialect.H2);
    }

    /**
     * 方法实现说明:参数为uid和app
     */
    public static void main(String[] args){
        try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(Example.class)) {
            for (ItemCard card : ctx.getBean(TopicProxy.class).getPHomeTopicCard()) {
                // The cast relies on home topic cards wrapping a TopicWrapper. Any other data
                // would throw ClassCastException.
                TopicWrapper t = (TopicWrapper) card.getData();
                System.out.println("topic " + t.getCid() + ' ' + t.getName() + ' ' + t.getPic() + ' ' + t.getIcon());
            }
            UploadVideoProxy videos = ctx.getBean(UploadVideoProxy.class);
            // Fewer than two arguments throw ArrayIndexOutOfBoundsException here.
            System.out.println("videos " + videos.countVideoForUid(args[0], args[1]));
            List<ItemCard> cards = videos.getVideosForUid(args[0], args[1], 0, 10);
            // getVideosForUid can return null, as MediaTest expects past the last row, so an empty
            // list is looped over instead.
            for (ItemCard card : null == cards ? List.<ItemCard>of() : cards) {
                VideoWrapper v = (VideoWrapper) card.getData();
                System.out.println("video " + v.getWid() + ' ' + v.getStatus() + ' ' + v.getPic() + ' ' + v.getUrl());
            }
        }
    }
}
