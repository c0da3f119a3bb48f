/* Stand-in for the app's own server (not available): short videos, their likes and comments,
 * background music and the live page's address. */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Tables: "video_categories" (cation_id, title), "short_videos" (video_id, user_id, short_video,
 * short_image, title, category_id, create_time), "video_likes" (video_id, user_id),
 * "video_comments" (comment_id, video_id, user_id, comment_content, parent_user_id,
 * parent_comment_id, create_time), "background_music" (music_id, MusicName, MusicAddress,
 * create_time) and "live" (url: the live page's address, "wwwww" standing for the viewer's
 * account as LiveFragment fills it in); "resume_videos" (video_id, user_resume_id, video_url,
 * image_url, is_close: "1" for the resume's chosen video, create_time). The caller is the "user_id" the short-video requests carry
 * (GetVideoList: "login_id"). Lists are newest first, ten to a page.
 */
public final class VideoActions {

    private static final int PAGE_SIZE = 10;

    private final BackendStandIn b;
    private final BackendStore store;

    private VideoActions(BackendStandIn b) {
        this.b = b;
        this.store = b.store();
    }

    public static void register(BackendStandIn b) {
        VideoActions a = new VideoActions(b);
        b.on("Short_Video.ashx", "GetVideoCategoryList", a::categories);
        b.on("Short_Video.ashx", "Videolist", a::videoList);
        b.on("Short_Video.ashx", "GetVideolistByUserId", a::myVideoList);
        b.on("Short_Video.ashx", "GetVideoList", a::userVideoList);
        b.on("Short_Video.ashx", "UploadVideo", a::upload);
        b.on("Short_Video.ashx", "VideoDelete", a::delete);
        b.on("Short_Video.ashx", "GetMusiclist", a::musicList);
        b.on("Short_Video.ashx", "GetComment", a::comments);
        b.on("Commentary.ashx", "AddVideoLike", a::like);
        b.on("Commentary.ashx", "DeleteLike", a::unlike);
        b.on("Commentary.ashx", "AddVideoComment", a::addComment);
        b.on("Live_broadcast.ashx", "live", a::live);
        b.on("recruitment.ashx", "ResumeVideo", a::addResumeVideo);
        b.on("recruitment.ashx", "GetResumeVideoList", a::resumeVideos);
        b.on("recruitment.ashx", "ResumeVideoUpdate", a::setResumeVideo);
        b.on("recruitment.ashx", "ResumeVideoDelete", a::deleteResumeVideo);
    }

    /** GetVideoCategoryList: the channels as Tab (cation_id, title). */
    private JsonObject categories(BackendStandIn.Received r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.table("video_categories")) {
            list.add(c.deepCopy());
        }
        return b.ok(list);
    }

    /** Videolist: PageIndex, FirstPageTime, category_id ("" all), user_id. ShortVideo rows. */
    private JsonObject videoList(BackendStandIn.Received r) {
        String category = r.field("category_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : store.table("short_videos")) {
            if (category.isEmpty() || category.equals(BackendStore.text(v, "category_id"))) {
                rows.add(v);
            }
        }
        return page(rows, r.field("PageIndex"), r.field("FirstPageTime"), r.field("user_id"), "result");
    }

    /** GetVideolistByUserId: PageIndex, firstPageTime, user_id (the caller). Their ShortVideo rows. */
    private JsonObject myVideoList(BackendStandIn.Received r) {
        return page(store.findAll("short_videos", "user_id", r.field("user_id")), r.field("PageIndex"),
                r.field("firstPageTime"), r.field("user_id"), "result");
    }

    /**
     * GetVideoList: PageIndex, firstPageTime, user_id (whose videos), login_id (the caller). One
     * UserShortVideoDetail: the user's name, logo, signature and videolist.
     */
    private JsonObject userVideoList(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("user_id"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonObject videos = page(store.findAll("short_videos", "user_id", r.field("user_id")), r.field("PageIndex"),
                r.field("firstPageTime"), r.field("login_id"), "result");
        JsonObject d = new JsonObject();
        d.add("user_name", user.get("User_Name"));
        d.add("user_logo", user.get("User_Logo"));
        d.addProperty("signature", BackendStore.text(user, "Signature"));
        d.add("videolist", videos.get("result"));
        JsonArray list = new JsonArray();
        list.add(d);
        videos.add("result", list);
        return videos;
    }

    /** UploadVideo: title, short_video, short_image, category_id, user_id. */
    private JsonObject upload(BackendStandIn.Received r) {
        if (store.find("users", "User_Id", r.field("user_id")) == null) {
            return BackendStandIn.fail("请先登录");
        }
        if (r.field("short_video").isEmpty()) {
            return BackendStandIn.fail("请上传视频");
        }
        JsonObject v = new JsonObject();
        v.addProperty("video_id", UUID.randomUUID().toString());
        for (String f : new String[]{"user_id", "short_video", "short_image", "title", "category_id"}) {
            v.addProperty(f, r.field(f));
        }
        v.addProperty("create_time", now());
        store.insert("short_videos", v);
        return BackendStandIn.ok();
    }

    /** VideoDelete: id, user_id; only the video's own user deletes it. */
    private JsonObject delete(BackendStandIn.Received r) {
        JsonObject v = store.find("short_videos", "video_id", r.field("id"));
        if (v == null || !r.field("user_id").equals(BackendStore.text(v, "user_id"))) {
            return BackendStandIn.fail("视频不存在");
        }
        store.table("short_videos").remove(v);
        return BackendStandIn.ok();
    }

    /** GetMusiclist: PageIndex, FirstPageTime. BackgroundMusic rows. */
    private JsonObject musicList(BackendStandIn.Received r) {
        List<JsonObject> rows = new ArrayList<>(store.table("background_music"));
        JsonObject o = slice(rows, r.field("PageIndex"), r.field("FirstPageTime"));
        JsonArray list = new JsonArray();
        for (JsonObject m : rowsOf(o)) {
            list.add(m.deepCopy());
        }
        o.add("result", list);
        return o;
    }

    /** GetComment: video_id, PageIndex, FirstPageTime. Comment rows under "data". */
    private JsonObject comments(BackendStandIn.Received r) {
        JsonObject o = slice(store.findAll("video_comments", "video_id", r.field("video_id")),
                r.field("PageIndex"), r.field("FirstPageTime"));
        JsonArray list = new JsonArray();
        for (JsonObject c : rowsOf(o)) {
            JsonObject user = store.find("users", "User_Id", BackendStore.text(c, "user_id"));
            JsonObject parent = store.find("users", "User_Id", BackendStore.text(c, "parent_user_id"));
            JsonObject e = new JsonObject();
            e.add("comment_id", c.get("comment_id"));
            e.add("user_id", c.get("user_id"));
            e.addProperty("user_name", BackendStore.text(user, "User_Name"));
            e.addProperty("user_logo", BackendStore.text(user, "User_Logo"));
            e.add("comment_content", c.get("comment_content"));
            e.addProperty("parent_user_Name", parent == null ? "" : BackendStore.text(parent, "User_Name"));
            e.add("create_time", c.get("create_time"));
            list.add(e);
        }
        o.remove("result");
        o.add("data", list);
        return o;
    }

    /** AddVideoLike: video_id, user_id; a second like of the same video is refused. */
    private JsonObject like(BackendStandIn.Received r) {
        if (store.find("short_videos", "video_id", r.field("video_id")) == null) {
            return BackendStandIn.fail("视频不存在");
        }
        if (likeOf(r.field("video_id"), r.field("user_id")) != null) {
            return BackendStandIn.fail("已经点过赞了");
        }
        JsonObject l = new JsonObject();
        l.addProperty("video_id", r.field("video_id"));
        l.addProperty("user_id", r.field("user_id"));
        store.insert("video_likes", l);
        return BackendStandIn.ok();
    }

    /** DeleteLike: video_id, user_id. */
    private JsonObject unlike(BackendStandIn.Received r) {
        JsonObject l = likeOf(r.field("video_id"), r.field("user_id"));
        if (l == null) {
            return BackendStandIn.fail("尚未点赞");
        }
        store.table("video_likes").remove(l);
        return BackendStandIn.ok();
    }

    /** AddVideoComment: video_id, comment_content, parent_user_id, parent_comment_id, user_id. */
    private JsonObject addComment(BackendStandIn.Received r) {
        if (store.find("short_videos", "video_id", r.field("video_id")) == null) {
            return BackendStandIn.fail("视频不存在");
        }
        if (r.field("comment_content").trim().isEmpty()) {
            return BackendStandIn.fail("评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", UUID.randomUUID().toString());
        for (String f : new String[]{"video_id", "user_id", "comment_content", "parent_user_id", "parent_comment_id"}) {
            c.addProperty(f, r.field(f));
        }
        c.addProperty("create_time", now());
        store.insert("video_comments", c);
        return BackendStandIn.ok();
    }

    /** live (Live_broadcast.ashx): the live page's address, a String result. */
    private JsonObject live(BackendStandIn.Received r) {
        List<JsonObject> rows = store.table("live");
        return rows.isEmpty() ? BackendStandIn.fail("暂无直播") : b.ok(BackendStore.text(rows.get(0), "url"));
    }

    /** ResumeVideo (recruitment.ashx): user_resume_id, video_url, image_url, loginUserID (the owner). */
    private JsonObject addResumeVideo(BackendStandIn.Received r) {
        if (ownResume(r.field("user_resume_id"), r.field("loginUserID")) == null) {
            return BackendStandIn.fail("简历不存在");
        }
        if (r.field("video_url").isEmpty()) {
            return BackendStandIn.fail("请上传视频");
        }
        JsonObject v = new JsonObject();
        v.addProperty("video_id", UUID.randomUUID().toString());
        for (String f : new String[]{"user_resume_id", "video_url", "image_url"}) {
            v.addProperty(f, r.field(f));
        }
        v.addProperty("is_close", "0");
        v.addProperty("create_time", now());
        store.insert("resume_videos", v);
        return BackendStandIn.ok();
    }

    /**
     * GetResumeVideoList: user_resume_id, PageIndex (from 1; page 1 when missing); that page of
     * its videos as ResumeVideo, newest first, PAGE_SIZE a page.
     */
    private JsonObject resumeVideos(BackendStandIn.Received r) {
        List<JsonObject> rows = store.findAll("resume_videos", "user_resume_id", r.field("user_resume_id"));
        JsonArray list = new JsonArray();
        for (JsonObject v : rowsOf(slice(rows, r.field("PageIndex"), ""))) {
            JsonObject e = v.deepCopy();
            e.remove("user_resume_id");
            e.remove("create_time");
            list.add(e);
        }
        return b.ok(list);
    }

    /**
     * ResumeVideoUpdate: video_id, is_close, loginUserID. "1" makes it the resume's video, the
     * resume's other videos are then "0".
     */
    private JsonObject setResumeVideo(BackendStandIn.Received r) {
        JsonObject v = ownResumeVideo(r);
        if (v == null) {
            return BackendStandIn.fail("视频不存在");
        }
        if ("1".equals(r.field("is_close"))) {
            for (JsonObject other : store.findAll("resume_videos", "user_resume_id", BackendStore.text(v, "user_resume_id"))) {
                other.addProperty("is_close", "0");
            }
        }
        v.addProperty("is_close", r.field("is_close"));
        return BackendStandIn.ok();
    }

    /** ResumeVideoDelete: video_id, loginUserID. */
    private JsonObject deleteResumeVideo(BackendStandIn.Received r) {
        JsonObject v = ownResumeVideo(r);
        if (v == null) {
            return BackendStandIn.fail("视频不存在");
        }
        store.table("resume_videos").remove(v);
        return BackendStandIn.ok();
    }

    // ---- helpers ----

    private JsonObject ownResume(String resumeId, String userId) {
        JsonObject resume = store.find("resumes", "user_resume_id", resumeId);
        return resume != null && userId.equals(BackendStore.text(resume, "User_Id")) ? resume : null;
    }

    private JsonObject ownResumeVideo(BackendStandIn.Received r) {
        JsonObject v = store.find("resume_videos", "video_id", r.field("video_id"));
        return v != null && ownResume(BackendStore.text(v, "user_resume_id"), r.field("loginUserID")) != null ? v : null;
    }

    private JsonObject likeOf(String videoId, String userId) {
        for (JsonObject l : store.findAll("video_likes", "video_id", videoId)) {
            if (userId.equals(BackendStore.text(l, "user_id"))) {
                return l;
            }
        }
        return null;
    }

    /** One page of videos as ShortVideo reads them, with the viewer's is_like and the counts. */
    private JsonObject page(List<JsonObject> rows, String pageIndex, String firstPageTime, String viewer, String key) {
        JsonObject o = slice(rows, pageIndex, firstPageTime);
        JsonArray list = new JsonArray();
        for (JsonObject v : rowsOf(o)) {
            JsonObject e = v.deepCopy();
            String id = BackendStore.text(v, "video_id");
            JsonObject user = store.find("users", "User_Id", BackendStore.text(v, "user_id"));
            e.addProperty("user_name", BackendStore.text(user, "User_Name"));
            e.addProperty("user_logo", BackendStore.text(user, "User_Logo"));
            JsonObject category = store.find("video_categories", "cation_id", BackendStore.text(v, "category_id"));
            e.addProperty("category_title", BackendStore.text(category, "title"));
            e.addProperty("is_like", likeOf(id, viewer) != null ? "1" : "0");
            e.addProperty("video_like_count", store.findAll("video_likes", "video_id", id).size());
            e.addProperty("video_comment_count", store.findAll("video_comments", "video_id", id).size());
            list.add(e);
        }
        o.add(key, list);
        return o;
    }

    /**
     * Newest first, rows created after FirstPageTime left out (the first page's time keeps the
     * following pages in step), PAGE_SIZE a page from PageIndex 1. The rows go under
     * "result" until the caller shapes them; "firstPageTime" is sent back.
     */
    private JsonObject slice(List<JsonObject> rows, String pageIndex, String firstPageTime) {
        String first = firstPageTime.isEmpty() ? now() : firstPageTime;
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            String t = BackendStore.text(row, "create_time");
            if (t == null || t.compareTo(first) <= 0) {
                kept.add(row);
            }
        }
        kept.sort((x, y) -> String.valueOf(BackendStore.text(y, "create_time"))
                .compareTo(String.valueOf(BackendStore.text(x, "create_time"))));
        int index;
        try {
            index = Math.max(1, Integer.parseInt(pageIndex));
        } catch (NumberFormatException e) {
            index = 1;
        }
        JsonObject o = BackendStandIn.ok();
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * PAGE_SIZE; i < Math.min(kept.size(), index * PAGE_SIZE); i++) {
            page.add(kept.get(i));
        }
        o.add("result", page);
        o.addProperty("firstPageTime", first);
        return o;
    }

    private static List<JsonObject> rowsOf(JsonObject sliced) {
        List<JsonObject> out = new ArrayList<>();
        sliced.getAsJsonArray("result").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
