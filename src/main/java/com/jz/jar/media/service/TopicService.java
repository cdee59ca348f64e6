/*
 * Loads topic rows through the injected media DSLContext, keeping only status 1 and sorting by seq
 * ascending.
 */
package com.jz.jar.media.service;

import static com.jz.jooq.media.Tables.TOPIC;

import com.jz.jooq.media.tables.pojos.Topic;

import java.util.List;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能描述:专题表的查询
 */
@Service
public class TopicService {

    /** status 为1的专题在线 */
    private static final int ONLINE = 1;

    @Autowired
    private DSLContext mediaCtx;

    /**
     * 方法实现说明:在线的专题, 按seq排序
     */
    public List<Topic> findOnline(){
        // fetchInto gives an empty list, not null, when no topic is online.
        return mediaCtx.selectFrom(TOPIC).where(TOPIC.STATUS.eq(ONLINE)).orderBy(TOPIC.SEQ).fetchInto(Topic.class);
    }
}
