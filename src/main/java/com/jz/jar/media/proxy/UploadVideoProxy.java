/*
 * Reads a user's uploaded videos through UploadVideoService and turns them into ItemCard entries.
 * Counting and listing both restrict results to the four statuses in validStatus. Each video
 * becomes a VideoWrapper: online videos get a play URL and a snapshot URL from VideoTool, and
 * every other status gets VideoTool's defaults instead. The card builders return null, not an
 * empty list, when there is nothing to pack.
 */
package com.jz.jar.media.proxy;

import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.jar.media.common.ItemCard;
import com.jz.jar.media.enums.UploadVideoStatus;
import com.jz.jar.media.service.UploadVideoService;
import com.jz.jar.media.tool.VideoTool;
import com.jz.jar.media.wrapper.VideoWrapper;
import com.jz.jooq.media.tables.pojos.UploadVideo;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 功能描述:用户上传视频的信息的查询
 */
@Lazy
@Service
public class UploadVideoProxy {

    /**
     * 展示在用户个人主页的状态的过滤
     */
    private static final List<UploadVideoStatus>  validStatus= Arrays.asList(
            UploadVideoStatus.online, UploadVideoStatus.wating, UploadVideoStatus.verifying, UploadVideoStatus.notPassed);

    @Autowired
    private UploadVideoService uploadVideoService;

    /**
     * 方法实现说明:用户的视频id是否是学员的
     * @param  wid 上传视频的id
     * @return boolean
     */
    public boolean isStudentUploadVideo(String wid){
        return wid.startsWith("sv_");
    }


	/**
     * 方法实现说明:计算在用户个人数上面显示的视频数量
     * @param uid 用户的id
     * @return int
     */
    public int countVideoForUid(String uid, String app){
        // Uses the same status filter as getVideosForUid, so the count covers the same set that
        // paging walks through.
        return uploadVideoService.countVideos(uid, validStatus, app);
    }

    /**
     * 方法实现说明:在个人视频资料页面,显示的视频信息条目, 里面是立刻拿到视频播放地址并打包了输出
     * @param  uid 用户id
     * @return java.util.List<com.jz.jar.media.common.ItemCard>
     */
    public List<ItemCard> getVideosForUid(String uid, String app, int start, int size){
        // start and size go straight to the service for paging; an empty page comes back as null
        // from packageVideoCard.
        return packageVideoCard(uid, uploadVideoService.getVideos(uid,validStatus,app, start, size));
    }

    /**
     * 方法实现说明:打包一个上传的视频信息,按照视频状态打包
     * @return com.jz.jar.media.wrapper.VideoWrapper
     */
    public VideoWrapper packageVideoWrapper(UploadVideo video){
        // Null-tolerant overload; the snapshot URL is built from the video's own uid.
        if(null == video){return null;}
        VideoWrapper vw = VideoWrapper.of(video);
        // Only the online status gets a playable URL; wating, verifying and notPassed videos all
        // fall to the default branch.
        if(UploadVideoStatus.online.getCode() == video.getStatus()){
            VideoTool.getVideoUrl(video, vw);
            VideoTool.getSnapshotUrl(video.getUid(),video, vw);
            return vw;
        }else{
            VideoTool.getUploadVideoDefault(vw);
        }
        return vw;
    }

    /**
     * 方法实现说明:打包一个上传的视频信息,按照视频状态打包
     * @return com.jz.jar.media.wrapper.VideoWrapper
     */
    public VideoWrapper packageVideoWrapper(String uid, UploadVideo video){
        // No null check here, and the snapshot URL uses the caller's uid rather than
        // video.getUid().
        VideoWrapper vw = VideoWrapper.of(video);
        if(UploadVideoStatus.online.getCode() == video.getStatus()){
            VideoTool.getVideoUrl(video, vw);
            VideoTool.getSnapshotUrl(uid, video, vw);
            return vw;
        }else{
            VideoTool.getUploadVideoDefault(vw);
        }
        return vw;
    }

    /**
     * 方法实现说明:从用户上传视频的主键拿到对应的视频播放卡片
     * @param  wids 上传视频的上传维护id
     * @return java.util.List<com.jz.jar.media.common.ItemCard>
     */
    public List<ItemCard> packageVideoCard(String uid, Collection<String> wids){
        // Returns null for null or empty ids, so callers must check for null.
        if(ArrayMapTools.isEmpty(wids)){
            return null;
        }
        // Loads the records for the ids, then packs them with the list overload.
        return packageVideoCard(uid, uploadVideoService.getVideoInfo(wids));
    }

    /**
     * 方法实现说明:打包需要顯示的视频
     * @return java.util.List<com.jz.jar.media.common.ItemCard>
     */
    public List<ItemCard> packageVideoCard(String uid, List<UploadVideo> videos) {
        if(ArrayMapTools.isEmpty(videos)){return null;}
        // Produces one card per video, in the service's order.
        return videos.stream()
                .map(it-> ItemCard.of(packageVideoWrapper(uid,it)))
                .collect(Collectors.toList());
    }
}
