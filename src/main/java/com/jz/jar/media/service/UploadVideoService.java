/*
 * Counts and pages one user's uploaded videos within one app, limited to a set of statuses, and
 * also loads videos by wid. countVideos and getVideos take their filter from the same userVideos
 * helper, so a count always matches the rows that paging walks through.
 */
package com.jz.jar.media.service;

import static com.jz.jooq.media.Tables.UPLOAD_VIDEO;

import com.jz.jar.media.enums.UploadVideoStatus;
import com.jz.jooq.media.tables.pojos.UploadVideo;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能描述:用户上传视频表的查询
 */
@Service
public class UploadVideoService {

    @Autowired
    private DSLContext mediaCtx;

    /**
     * 方法实现说明:用户在这个app里, 状态在statuses中的视频数量
     */
    public int countVideos(String uid, Collection<UploadVideoStatus> statuses, String app){
        return mediaCtx.fetchCount(UPLOAD_VIDEO, userVideos(uid, statuses, app));
    }

    /**
     * 方法实现说明:同countVideos的视频, 最新的在前, 从start开始取size条
     */
    public List<UploadVideo> getVideos(String uid, Collection<UploadVideoStatus> statuses, String app, int start, int size){
        // limit(start, size) is an offset followed by a row count. With newest first, start 1 and
        // size 1 return only the second newest video.
        return mediaCtx.selectFrom(UPLOAD_VIDEO).where(userVideos(uid, statuses, app))
                .orderBy(UPLOAD_VIDEO.CREATE_TIME.desc()).limit(start, size).fetchInto(UploadVideo.class);
    }

    /**
     * 方法实现说明:按上传视频id获取视频
     */
    public List<UploadVideo> getVideoInfo(Collection<String> wids){
        return mediaCtx.selectFrom(UPLOAD_VIDEO).where(UPLOAD_VIDEO.WID.in(wids)).fetchInto(UploadVideo.class);
    }

    private Condition userVideos(String uid, Collection<UploadVideoStatus> statuses, String app){
        // A null statuses collection throws here. An empty one gives an IN with no values, which
        // jOOQ renders as a false condition, so nothing matches.
        List<Integer> codes = statuses.stream().map(UploadVideoStatus::getCode).collect(Collectors.toList());
        return UPLOAD_VIDEO.UID.eq(uid).and(UPLOAD_VIDEO.APP.eq(app)).and(UPLOAD_VIDEO.STATUS.in(codes));
    }
}
