/*
 * Keeps an in-memory cache of online topics, keyed by cid, and answers every topic lookup from
 * that cache rather than from TopicService. loadTopicCache fills the cache once after construction
 * and again every five minutes, replacing the whole map in one step. The list and map readers
 * return raw Topic objects or TopicWrapper views. getTopicWrappers and the home-page methods also
 * turn the stored pic and icon paths into screenshot URLs through AliyunBean.
 */
package com.jz.jar.media.proxy;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.jar.media.common.ItemCard;
import com.jz.jar.media.service.TopicService;
import com.jz.jar.media.tool.AliyunBean;
import com.jz.jar.media.wrapper.TopicWrapper;
import com.jz.jooq.media.tables.pojos.Topic;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 功能描述:topic 的操作,以及topic缓存的更新策略
 */
@Lazy
@Service
@EnableScheduling
public class TopicProxy {


    /**
     * Shared by every instance and keyed by cid. Iteration keeps the order findOnline returned, so
     * getTopics lists topics in that order. A refresh swaps in a whole new map.
     */
    private static volatile Map<String, Topic> id2Topic = Maps.newLinkedHashMap();

    @Autowired
    private TopicService topicService;

    /**
     * 方法实现说明:加载topic的缓存
     */
    @PostConstruct
    @Scheduled(cron = "0 */5 * * * ?")
    public void loadTopicCache(){
        // If findOnline returns nothing, the previous cache is kept, so an empty query never
        // clears it; at startup the cache then simply stays empty.
        List<Topic> topics = topicService.findOnline();
        if(ArrayMapTools.isEmpty(topics)){
            return;
        }
        // Filled anew so topics that went offline drop out.
        Map<String, Topic> fresh = Maps.newLinkedHashMap();

        for (Topic it:topics){
            // A repeated cid overwrites the earlier topic but keeps the first position in the
            // LinkedHashMap.
            fresh.put(it.getCid(), it);
        }
        // A single volatile write, so readers see either the old map or the new one, never a
        // half-filled map.
        id2Topic = fresh;
    }

    /**
     * 方法实现说明:返回全部在线的专题
     * @return java.util.List<com.jz.jooq.media.tables.pojos.Topic>
     */
    public List<Topic> getTopics(){
        // Copies the values, so callers get a snapshot in cache order that later refreshes do not
        // touch.
        return Lists.newArrayList(id2Topic.values());
    }

    /**
     * 方法实现说明:根据id获取专题
     * @param topicIds 要获取的专题id
     * @return java.util.List<com.jz.jooq.media.tables.pojos.Topic>
     */
    public List<Topic> getTopics(Collection<String> topicIds){
        if(ArrayMapTools.isEmpty(topicIds)){
            return Lists.newArrayList();
        }
        // The ids pass through a HashSet, so duplicates collapse and output order follows hash
        // order rather than input order; an id missing from the cache yields a null element. For
        // example, ["a","a","x"] with only "a" cached gives [topicA, null] in some order.
        return Sets.newHashSet(topicIds).stream().map(it-> id2Topic.get(it)).collect(Collectors.toList());
    }

    /**
     * 方法实现说明:以专题id 作为key, 返回对应的topic map
     * 注:keys的id 没有对应的话则丢掉,也就是不会给个空哈
     * @return java.util.Map<java.lang.String, com.jz.jooq.media.tables.pojos.Topic>
     */
    public Map<String, Topic> getTopicsHas(Collection<String> topicIds){
        List<Topic> topics = getTopics(topicIds);
        if(ArrayMapTools.isEmpty(topics)){
            return Maps.newHashMap();
        }
        // Nulls for unknown ids are filtered out, so those ids get no key; ids were already
        // deduplicated, so toMap never meets a repeated key.
        return topics.stream().filter(it-> it!=null).collect(Collectors.toMap(it-> it.getCid(), it->it));
    }


    public Topic getTopic(String cid){
        return id2Topic.get(cid);
    }

    /**
     * 方法实现说明:获取获得细节
     * @param cid 专题id, 可以为空
     * @return com.jz.jar.media.wrapper.TopicWrapper
     */
    public TopicWrapper getTopicWrapper(String cid){
        // Unlike getTopicWrappers, this leaves pic and icon as the stored paths and does not
        // convert them to URLs.
        Topic topic = id2Topic.get(cid);
        if(null == topic){return null;}

        return TopicWrapper.of(topic);
    }

    /**
     * 方法实现说明:获取对应的专题列表
     * @param  cids 专题id列表
     * @return java.util.List<com.jz.jar.media.wrapper.TopicWrapper>
     */
    public List<TopicWrapper> getTopicWrappers(Collection<String> cids){
        // Duplicate ids are kept here, unknown ids are dropped, and the result is sorted by seq
        // ascending whatever the input order.
        return cids.stream().map(it-> id2Topic.get(it)).filter(it-> it!=null).sorted(new Comparator<Topic>() {
            @Override
            public int compare(Topic o1, Topic o2) {
                return o1.getSeq().compareTo(o2.getSeq());
            }
        }).map(it-> TopicWrapper.of(it).setPic(AliyunBean.getScreenshotUrl(it.getPic()))
                .setIcon(AliyunBean.getScreenshotUrl(it.getIcon())))
                .collect(Collectors.toList());
    }

    /**
     * 方法实现说明:获取对应的专题Map, 空异常的key无返回,注意校验
     * @param  cids 专题id列表
     * @return java.util.Map<java.lang.String, com.jz.jar.media.wrapper.TopicWrapper>
     */
    public Map<String, TopicWrapper> getTopicWrapperHas(Collection<String> cids){
        // Ids not in the cache have no key; toMap throws IllegalStateException if two wrappers
        // report the same cid.
        return getTopicWrappers(cids).stream().collect(Collectors.toMap(it->it.getCid(), it->it));
    }

    /**
     * 方法实现说明:获取首页的专题
     * @return java.util.List<com.jz.jooq.media.tables.pojos.Topic>
     */
    public List<Topic> getPHomeTopics(){
        // Only topics with phomeShow equal to 1 are kept, ordered by seq ascending, taken from a
        // snapshot of the current cache.
        return getTopics().stream().filter(it-> it.getPhomeShow().intValue()==1)
                .sorted(new Comparator<Topic>() {
                    @Override
                    public int compare(Topic o1, Topic o2) {
                        return Integer.compare(o1.getSeq(), o2.getSeq());
                    }
                }).collect(Collectors.toList());
    }

    /**
     * 方法实现说明:获取首页的专题
     * @return java.util.List<com.jz.jar.media.wrapper.TopicWrapper>
     */
    public List<TopicWrapper> getPHomeTopicWrapper(){
        // Applies the same pic and icon URL conversion as getTopicWrappers, in the already sorted
        // order.
        return getPHomeTopics().stream().map(it-> TopicWrapper.of(it).setPic(
                AliyunBean.getScreenshotUrl(it.getPic()))
                .setIcon(AliyunBean.getScreenshotUrl(it.getIcon())))
                .collect(Collectors.toList());
    }

    /**
     * 方法实现说明:首页显示的专题
     * @return java.util.List<com.jz.jar.media.common.ItemCard>
     */
    public List<ItemCard> getPHomeTopicCard(){
        return getPHomeTopicWrapper().stream().map(ItemCard::of).collect(Collectors.toList());
    }
}
