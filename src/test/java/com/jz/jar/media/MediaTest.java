/*
 * Boots the Example configuration once and checks the topic proxy, its cache and the upload video
 * proxy against the fixture rows. All tests share one static context and database, so a test that
 * changes rows must put them back, as topicCacheRefresh does in finally. The expected values
 * reflect the fixture: online topics come in the order t2, t1, t3, the home topics are t2 and t1,
 * and user u1 has three kids videos and one adult video.
 */
package com.jz.jar.media;

import static com.jz.jooq.media.Tables.TOPIC;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.media.common.ItemCard;
import com.jz.jar.media.proxy.TopicProxy;
import com.jz.jar.media.proxy.UploadVideoProxy;
import com.jz.jar.media.tool.AliyunBean;
import com.jz.jar.media.wrapper.TopicWrapper;
import com.jz.jar.media.wrapper.VideoWrapper;
import com.jz.jooq.media.tables.pojos.Topic;
import com.jz.jooq.media.tables.pojos.UploadVideo;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.jooq.DSLContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Starts the library as Example does, on example.sql. */
class MediaTest {

    /**
     * SHOT is the prefix expected on screenshot-based pictures. COVER is the full URL of the
     * default cover.
     */
    static final String SHOT = "https://example-screenshot.oss-cn-hangzhou.aliyuncs.com/";
    static final String COVER = "https://example-images.oss-cn-hangzhou.aliyuncs.com/default/upload_video.png";
    /**
     * These are built in memory, not read from the database. Status 1 is online and 0 is wating,
     * and the last value reappears after "?" in screenshot URLs.
     */
    static final UploadVideo ONLINE = new UploadVideo("uv_3", "u1", "kids", "Dancing", "video/uv_3.mp4", 1, 1700000003L);
    static final UploadVideo WAITING = new UploadVideo("sv_2", "u1", "kids", "Singing", "video/sv_2.mp4", 0, 1700000002L);
    static DSLContext db;
    static TopicProxy topics;
    static UploadVideoProxy videos;

    @BeforeAll
    static void start() {
        // Same configuration as Example, so these are the beans that Example prints with.
        AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(Example.class);
        db = ctx.getBean(DSLContext.class);
        topics = ctx.getBean(TopicProxy.class);
        videos = ctx.getBean(UploadVideoProxy.class);
    }

    static List<String> cids(List<Topic> list) {
        return list.stream().map(Topic::getCid).collect(Collectors.toList());
    }

    static List<String> wids(List<ItemCard> cards) {
        return cards.stream().map(it -> ((VideoWrapper) it.getData()).getWid()).collect(Collectors.toList());
    }

    /**
     * The proxy is reloaded after the update because getTopics reads its cache and would not see
     * the changed rows.
     */
    static void setStatus(int status, String... cids) {
        db.update(TOPIC).set(TOPIC.STATUS, status).where(TOPIC.CID.in(cids)).execute();
        topics.loadTopicCache();
    }

    @Test
    void aliyunUrls() throws Exception {
        assertEquals(SHOT + "a.jpg!510x280", AliyunBean.getScreenshotUrl("a.jpg"));
        // The two-argument form appends "?" and the value. A null key gives null instead of a URL.
        assertEquals(SHOT + "a.jpg!510x280?7", AliyunBean.getScreenshotUrl("a.jpg", 7L));
        assertNull(AliyunBean.getScreenshotUrl(null, 7L));
        assertEquals(COVER, AliyunBean.getImagesUrl("default/upload_video.png"));
        // The play URL is signed with the media config's bucket, key id and secret.
        String url = videos.packageVideoWrapper(ONLINE).getUrl();
        // Expires depends on the current time, so the test reads it back from the URL instead of
        // predicting it.
        String expires = url.replaceAll(".*Expires=(\\d+).*", "$1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("exampleKeySecret".getBytes(UTF_8), "HmacSHA1"));
        // The signed string is GET, two empty lines, the expiry and /bucket/key. It is signed with
        // HMAC-SHA1 and Base64 encoded, and the URL carries it URL-encoded.
        String sign = Base64.getEncoder().encodeToString(mac.doFinal(("GET\n\n\n" + expires + "\n/example-media/video/uv_3.mp4").getBytes(UTF_8)));
        assertEquals("http://example-media.oss-cn-hangzhou.aliyuncs.com/video/uv_3.mp4?Expires=" + expires
                + "&OSSAccessKeyId=exampleKeyId&Signature=" + URLEncoder.encode(sign, UTF_8), url);
    }

    @Test
    void topicCacheRefresh() {
        assertEquals(List.of("t2", "t1", "t3"), cids(topics.getTopics()));
        try {
            setStatus(0, "t3");
            assertEquals(List.of("t2", "t1"), cids(topics.getTopics()));
            // With no topic online, the reload finds nothing and the proxy is expected to keep the
            // previous two.
            setStatus(0, "t1", "t2");
            assertEquals(List.of("t2", "t1"), cids(topics.getTopics()), "an empty refresh keeps the cache");
        } finally {
            // Restores all three rows so that tests running after this one see the fixture state.
            setStatus(1, "t1", "t2", "t3");
        }
        // Readers see the whole cache while it is refreshed.
        Thread refresh = new Thread(() -> { for (int i = 0; i < 2000; i++) topics.loadTopicCache(); });
        refresh.start();
        while (refresh.isAlive()) {
            assertEquals(3, topics.getTopics().size());
        }
    }

    @Test
    void topicsAndTopic() {
        // Clearing the returned list must leave the cache intact, so getTopics is expected to hand
        // out a list separate from its own.
        topics.getTopics().clear();
        assertEquals(3, topics.getTopics().size());
        assertEquals("Cartoons", topics.getTopic("t1").getName());
        assertNull(topics.getTopic("t4"));
    }

    @Test
    void topicsByIds() {
        // The duplicate id collapses and the unknown id gives a null entry, so three ids yield two
        // entries. getTopicsHas keeps only the ids that exist.
        List<Topic> found = topics.getTopics(List.of("t1", "t1", "t4"));
        assertEquals(2, found.size());
        assertTrue(found.contains(null));
        assertTrue(found.contains(topics.getTopic("t1")));
        assertEquals(List.of("t1"), List.copyOf(topics.getTopicsHas(List.of("t1", "t4")).keySet()));
        assertTrue(topics.getTopics(List.of()).isEmpty());
    }

    @Test
    void topicWrappers() {
        // The single wrapper keeps the raw stored pic. The list and map forms below are expected
        // to add the screenshot prefix and suffix.
        assertEquals("topic/t1.jpg", topics.getTopicWrapper("t1").getPic());
        assertNull(topics.getTopicWrapper("t4"));
        List<TopicWrapper> list = topics.getTopicWrappers(List.of("t3", "t4", "t1", "t2"));
        // Unknown t4 is dropped, and the result follows topic order rather than the order the ids
        // were asked in.
        assertEquals(List.of("t2", "t1", "t3"), list.stream().map(TopicWrapper::getCid).collect(Collectors.toList()));
        assertEquals(SHOT + "topic/t1_icon.png!510x280", list.get(1).getIcon());
        // t2 has no icon, and the missing icon stays null instead of getting a prefix.
        assertNull(list.get(0).getIcon());
        assertEquals(SHOT + "topic/t3.jpg!510x280", topics.getTopicWrapperHas(List.of("t3", "t2")).get("t3").getPic());
    }

    @Test
    void homeTopics() {
        // Home topics are a subset of the online ones.
        assertEquals(List.of("t2", "t1"), cids(topics.getPHomeTopics()));
        assertEquals(SHOT + "topic/t2.jpg!510x280", topics.getPHomeTopicWrapper().get(0).getPic());
        ItemCard card = topics.getPHomeTopicCard().get(1);
        assertEquals("topic", card.getType());
        assertEquals(SHOT + "topic/t1_icon.png!510x280", ((TopicWrapper) card.getData()).getIcon());
    }

    @Test
    void studentUploadVideo() {
        assertTrue(videos.isStudentUploadVideo("sv_2"));
        assertFalse(videos.isStudentUploadVideo("uv_3"));
    }

    @Test
    void countVideos() {
        assertEquals(3, videos.countVideoForUid("u1", "kids"));
        // Counts are per app: the same user has a different total in adult.
        assertEquals(1, videos.countVideoForUid("u1", "adult"));
    }

    @Test
    void videosForUid() {
        // Newest first, and start is an offset, so (1, 1) gives the second video. A start past the
        // last row gives null, not an empty list.
        assertEquals(List.of("uv_3", "sv_2", "sv_1"), wids(videos.getVideosForUid("u1", "kids", 0, 10)));
        assertEquals(List.of("sv_2"), wids(videos.getVideosForUid("u1", "kids", 1, 1)));
        assertNull(videos.getVideosForUid("u1", "kids", 3, 10));
    }

    @Test
    void videoWrappers() {
        // Without a uid, the screenshot path uses the video's own uid. With one, it uses the given
        // uid, here u9.
        VideoWrapper own = videos.packageVideoWrapper(ONLINE);
        assertEquals(SHOT + "u1/uv_3.jpg!510x280?1700000003", own.getPic());
        VideoWrapper given = videos.packageVideoWrapper("u9", ONLINE);
        assertEquals(SHOT + "u9/uv_3.jpg!510x280?1700000003", given.getPic());
        assertNotNull(given.getUrl());
        // A wating video gets the default cover and no play URL from either overload.
        for (VideoWrapper vw : Arrays.asList(videos.packageVideoWrapper(WAITING), videos.packageVideoWrapper("u1", WAITING))) {
            assertEquals(COVER, vw.getPic());
            assertNull(vw.getUrl());
        }
        assertNull(videos.packageVideoWrapper(null));
    }

    @Test
    void videoCards() {
        List<ItemCard> cards = videos.packageVideoCard("u1", List.of("sv_2", "uv_3"));
        // Sorted before comparing, so the check does not depend on the order of cards loaded by
        // wid.
        assertEquals(List.of("sv_2", "uv_3"), wids(cards).stream().sorted().collect(Collectors.toList()));
        assertEquals("video", cards.get(0).getType());
        assertEquals(List.of("uv_3"), wids(videos.packageVideoCard("u1", List.of(ONLINE))));
        // An empty list of either wids or videos gives null.
        assertNull(videos.packageVideoCard("u1", List.<String>of()));
        assertNull(videos.packageVideoCard("u1", List.<UploadVideo>of()));
    }
}
