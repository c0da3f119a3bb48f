/*
 * Exercises the short-video and live screens against the backend's seeded tables. Each test first
 * sets the app's user with signIn(), which installs the backend's user info without going through
 * the login screen. It then builds the screen under test: activities through Robolectric,
 * fragments inside the empty Host activity through host(). Results are read back from the UI with
 * rowAt, text, videos and comments, and from the backend store with likes and find. Lists load
 * asynchronously, so every check on loaded data follows a waitFor.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.activity.found.CommentShortVideoAct;
import com.seltenex.jianghuaitong.activity.found.MyVideoDetailActivity;
import com.seltenex.jianghuaitong.activity.found.ShortVideoCommonListActivity;
import com.seltenex.jianghuaitong.activity.found.ShortVideoDetailActivity;
import com.seltenex.jianghuaitong.activity.found.UserShortVideoDetailActivity;
import com.seltenex.jianghuaitong.activity.found.UserShortVideoListActivity;
import com.seltenex.jianghuaitong.activity.me.MyVideoAct;
import com.seltenex.jianghuaitong.fragment.LiveFragment;
import com.seltenex.jianghuaitong.fragment.ShortVideoCommonFragment;
import com.seltenex.jianghuaitong.fragment.RecommendFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.bean.Comment;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.widgets.ChatInputMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStore;

/**
 * Short videos and live: the feed and its likes, comments, channels, one user's videos, the live
 * page, recording and publishing, my videos, clips and the player, each from its screen.
 */
public class VideoTest extends AppTestBase {

    /**
     * These are account numbers of seeded users. user() looks each one up by Account, and id()
     * reads its User_Id.
     */
    private static final String ZHANG_WEI = "13800000001"; // owns video v1
    private static final String LI_NA = "13800000002";
    private static final String WANG_QIANG = "13800000003"; // owns v2, likes and comments on v1

    /** A plain screen holding one of the found tab's fragments, as the home screen holds them. */
    public static class Host extends BaseAct {
    }

    @Test
    public void feedPlaysAndVideosAreLikedAndUnliked() {
        signIn(LI_NA);
        RecommendFragment feed = new RecommendFragment();
        Host host = host(feed);
        // The test sets this itself because the fragment is not inside a pager that would set it.
        feed.setUserVisibleHint(true); // the found tab's pager shows its first page
        RecyclerView list = host.findViewById(R.id.rv_video_list);
        waitFor("the feed", () -> rowAt(list, 0) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View page = rowAt(list, 0);
        assertEquals("一碗牛肉面", text(page, R.id.tv_title)); // newest first
        assertEquals("0", text(page, R.id.tv_praise));

        // Each tap toggles the like. The first tap adds one row for the user in video_likes and
        // shows 1; the second removes it and shows 0 again.
        page.findViewById(R.id.iv_praise).performClick();
        waitFor("the like", () -> "1".equals(text(page, R.id.tv_praise)));
        assertTrue(page.findViewById(R.id.iv_praise).isSelected());
        assertEquals(1, likes("v2", id(LI_NA)));

        page.findViewById(R.id.iv_praise).performClick();
        waitFor("the like withdrawn", () -> "0".equals(text(page, R.id.tv_praise)));
        assertEquals(0, likes("v2", id(LI_NA)));
    }

    @Test
    public void commentsAreListedAndAdded() {
        signIn(LI_NA);
        CommentShortVideoAct comments = Robolectric.buildActivity(CommentShortVideoAct.class,
                new Intent("com.seltenex.jianghuaitong.comment_short_video").putExtra("VIDEO_ID", "v1")).setup().get();
        RecyclerView list = comments.findViewById(R.id.rv_first_floor_comment_list);
        waitFor("the comments", () -> comments(list).size() == 1);
        assertEquals("[真好看]", comments(list).toString());

        // The test relies on the menu's child order: child 0 is the text field and child 1 the
        // send button.
        ChatInputMenu input = comments.findViewById(R.id.input_menu);
        ((EditText) input.getChildAt(0)).setText("拍得真美");
        input.getChildAt(1).performClick();
        waitFor("the new comment listed", () -> comments(list).size() == 2);
        // The new comment is listed ahead of the seeded one but appended in the store, so index 1
        // of findAll is the new row.
        assertEquals("[拍得真美, 真好看]", comments(list).toString());
        JsonObject stored = backend.store().findAll("video_comments", "video_id", "v1").get(1);
        assertEquals(id(LI_NA), BackendStore.text(stored, "user_id"));

        comments.onBackPressed();
        // Back finishes the screen with RESULT_OK and a COMMENT_COUNT extra, which the test
        // expects to be 1.
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());
        assertEquals(1, shadowOf(comments).getResultIntent().getIntExtra("COMMENT_COUNT", 0));
    }

    @Test
    public void aShortLastPageOfCommentsIsListedToo() {
        // Thirteen copies of comment k1, named k2 to k14, give v1 14 comments. Each copy gets a
        // later create time, so the seeded k1 sorts last.
        for (int i = 2; i <= 14; i++) {
            JsonObject c = backend.store().find("video_comments", "comment_id", "k1").deepCopy();
            c.addProperty("comment_id", "k" + i);
            c.addProperty("comment_content", "评论" + i);
            c.addProperty("create_time", String.format("2019-06-01 19:%02d:00", i));
            backend.store().insert("video_comments", c);
        }
        signIn(LI_NA);
        CommentShortVideoAct comments = Robolectric.buildActivity(CommentShortVideoAct.class,
                new Intent("com.seltenex.jianghuaitong.comment_short_video").putExtra("VIDEO_ID", "v1")).setup().get();
        RecyclerView list = comments.findViewById(R.id.rv_first_floor_comment_list);
        // A page holds ten comments, so the 14 split into a full page of 10 and a short page of 4.
        waitFor("the first page", () -> comments(list).size() == 10);
        rowAt(list, 10); // the load-more row asks for page 2, which holds the last 4
        waitFor("the last page listed", () -> comments(list).size() == 14);
        // Index 13 is the last of the 14 and must be the seeded comment, which shows the short
        // page was appended after the first.
        assertEquals("真好看", comments(list).get(13));
    }

    @Test
    public void channelListsItsVideosPlaysThemFullScreenAndLikes() {
        signIn(LI_NA);
        ShortVideoCommonFragment channel = ShortVideoCommonFragment.init("c1");
        Host host = host(channel);
        channel.setUserVisibleHint(true);
        RecyclerView grid = host.findViewById(R.id.rv_short_video_list);
        // The wait needs both a bound first row, which is the click target, and a non-empty
        // adapter, which holds the ids to compare.
        waitFor("the channel", () -> rowAt(grid, 0) != null && !videos(grid).isEmpty());
        assertEquals("[v1]", videos(grid).toString()); // v2 is another channel's

        rowAt(grid, 0).performClick();
        Intent next = waitForNextActivity(host);
        assertEquals(ShortVideoCommonListActivity.class.getName(), resolve(host, next));
        ShortVideoCommonListActivity list = Robolectric.buildActivity(ShortVideoCommonListActivity.class, next).setup().get();
        RecyclerView pages = list.findViewById(R.id.rv_short_video_list);
        waitFor("the first page", () -> rowAt(pages, 0) != null);
        View page = rowAt(pages, 0);
        assertEquals("1", text(page, R.id.tv_praise));
        page.findViewById(R.id.iv_praise).performClick();
        waitFor("the like", () -> "2".equals(text(page, R.id.tv_praise)));
        assertEquals(1, likes("v1", id(LI_NA)));

        // The detail screen gets the same video the channel handed to the list screen, taken from
        // the intent's parcelable list.
        ShortVideo video = next.<ShortVideo>getParcelableArrayListExtra("SHORT_VIDEO_LIST").get(0);
        ShortVideoDetailActivity detail = Robolectric.buildActivity(ShortVideoDetailActivity.class,
                new Intent("com.seltenex.jianghuaitong.short_video_detail").putExtra("SHORT_VIDEO", video)).setup().get();
        // This shows v1's seeded comment count, and the comment icon opens the comment screen for
        // that same video id.
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_comment));
        detail.findViewById(R.id.iv_comment).performClick();
        Intent comment = waitForNextActivity(detail);
        assertEquals(CommentShortVideoAct.class.getName(), resolve(detail, comment));
        assertEquals("v1", comment.getStringExtra("VIDEO_ID"));
    }

    @Test
    public void aChannelListWithoutACategoryOnlyAlertsAndCloses() {
        ShortVideoCommonListActivity list = Robolectric.buildActivity(ShortVideoCommonListActivity.class,
                new Intent("com.seltenex.jianghuaitong.short_video_common_list")).setup().get();
        assertEquals("分类Id不能为空！", dialogMessage());
        // The alert appears during setup; confirming it finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aChannelListOpenedWithoutVideosLoadsThem() {
        signIn(LI_NA);
        ShortVideoCommonListActivity list = Robolectric.buildActivity(ShortVideoCommonListActivity.class,
                new Intent("com.seltenex.jianghuaitong.short_video_common_list").putExtra("Category", "c1")).setup().get();
        RecyclerView pages = list.findViewById(R.id.rv_short_video_list);
        waitFor("the channel's videos", () -> rowAt(pages, 0) != null);
        assertEquals("江边日落", text(rowAt(pages, 0), R.id.tv_title));
    }

    @Test
    public void aChannelListRefreshedAndScrolledToTheEndListsBothPages() {
        // Each copy keeps v1's fields, including its channel, and changes only the id and create
        // time, so c1 holds v1 plus v3 to v12.
        for (int i = 3; i <= 12; i++) { // 11 videos in c1, one more than a page
            JsonObject v = backend.store().find("short_videos", "video_id", "v1").deepCopy();
            v.addProperty("video_id", "v" + i);
            v.addProperty("create_time", String.format("2019-06-01 17:%02d:00", i));
            backend.store().insert("short_videos", v);
        }
        signIn(LI_NA);
        ShortVideoCommonFragment channel = ShortVideoCommonFragment.init("c1");
        Host host = host(channel);
        channel.setUserVisibleHint(true);
        RecyclerView grid = host.findViewById(R.id.rv_short_video_list);
        waitFor("the channel", () -> rowAt(grid, 0) != null && !videos(grid).isEmpty());
        rowAt(grid, 0).performClick();
        ShortVideoCommonListActivity list = Robolectric.buildActivity(ShortVideoCommonListActivity.class,
                waitForNextActivity(host)).setup().get();
        RecyclerView pages = list.findViewById(R.id.rv_short_video_list);
        int before = answers("Videolist");
        // SwipeRefreshLayout keeps its listener in the private mListener field, so it is read by
        // reflection. Calling onRefresh directly replaces the pull gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(list.findViewById(R.id.swipeRefreshLayout), "mListener");
        pull.onRefresh(); // what pulling the list down calls
        // before counts the Videolist answers so far, so +1 is the refresh's own answer; a bound
        // row 8 shows the reloaded first page is laid out.
        waitFor("the first page again", () -> answers("Videolist") == before + 1 && rowAt(pages, 8) != null);
        pages.smoothScrollToPosition(9); // swiping on to the last video loads the next page
        // The second page's answer brings the count to +2. Ten videos on the first page plus one
        // on the second leaves the adapter with 11.
        waitFor("the next page", () -> answers("Videolist") == before + 2);
        assertEquals(11, pages.getAdapter().getItemCount());
    }

    @Test
    public void oneUsersVideosAreShownAndPlayed() {
        signIn(LI_NA);
        UserShortVideoDetailActivity user = Robolectric.buildActivity(UserShortVideoDetailActivity.class,
                new Intent("com.seltenex.jianghuaitong.user_short_video_detail").putExtra("EXTRA_USER_ID", id(WANG_QIANG)))
                .setup().get();
        RecyclerView grid = user.findViewById(R.id.rv_short_video_list);
        // Row 0 of this grid is the user header, so the first video sits at row 1, which is the
        // row clicked below.
        waitFor("the user's videos", () -> !videos(grid).isEmpty() && rowAt(grid, 0) != null);
        assertEquals("[v2]", videos(grid).toString());
        assertTrue(rowShowing(grid, "王强") != null); // the header
        waitFor("the first video shown", () -> rowAt(grid, 1) != null);
        rowAt(grid, 1).performClick();
        Intent next = waitForNextActivity(user);
        assertEquals(UserShortVideoListActivity.class.getName(), resolve(user, next));
        UserShortVideoListActivity list = Robolectric.buildActivity(UserShortVideoListActivity.class, next).setup().get();
        RecyclerView pages = list.findViewById(R.id.rv_short_video_list);
        waitFor("the first page", () -> rowAt(pages, 0) != null);
        // The list screen opened from this grid pages only that user's videos, here the single v2.
        assertEquals(1, pages.getAdapter().getItemCount());
    }

    @Test
    public void myVideosAreListedOpenedAndDeleted() {
        signIn(ZHANG_WEI);
        MyVideoAct mine = Robolectric.buildActivity(MyVideoAct.class, new Intent("com.seltenex.jianghuaitong.my_video"))
                .setup().get();
        RecyclerView grid = mine.findViewById(R.id.rv_my_video_list);
        waitFor("my videos", () -> rowAt(grid, 0) != null && !videos(grid).isEmpty());
        assertEquals("[v1]", videos(grid).toString());

        // Each row has two targets: fl_video opens the detail screen and fl_delete removes the
        // video.
        rowAt(grid, 0).findViewById(R.id.fl_video).performClick();
        Intent detail = waitForNextActivity(mine);
        assertEquals(MyVideoDetailActivity.class.getName(), resolve(mine, detail));
        // Building the detail activity only checks that it sets up from the intent without
        // failing.
        Robolectric.buildActivity(MyVideoDetailActivity.class, detail).setup();

        rowAt(grid, 0).findViewById(R.id.fl_delete).performClick();
        waitFor("the video deleted", () -> videos(grid).isEmpty());
        // Deleting removes the video both from the grid and from the backend's short_videos table.
        assertNull(backend.store().find("short_videos", "video_id", "v1"));
    }

    @Test
    public void liveTabLoadsTheLivePageAndOpensAStream() {
        signIn(LI_NA);
        LiveFragment live = new LiveFragment();
        Host host = host(live);
        live.setUserVisibleHint(true);
        WebView web = host.findViewById(R.id.wv_content);
        waitFor("the live page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The live page URL carries the signed-in user as a query parameter.
        assertEquals("http://live.standin/Live/index.html?user=00002", shadowOf(web).getLastLoadedUrl());

        // Calling the WebView client's shouldOverrideUrlLoading with a stream URL acts as a link
        // tap in the page. The fragment answers by starting an ACTION_VIEW intent for that URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "rtmp://live.standin/room/1");
        Intent stream = waitForNextActivity(host);
        assertEquals(Intent.ACTION_VIEW, stream.getAction());
        assertEquals("rtmp://live.standin/room/1", stream.getDataString());
    }

    // ---- helpers ----

    private Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be found on the host as soon
        // as this returns. android.R.id.content is the activity's root content frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The video ids a BaseQuickAdapter list holds. */
    static List<String> videos(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        if (list.getAdapter() != null) {
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // BaseQuickAdapter.getItem returns null past the end of its data, which ends the loop.
            // Header rows are not part of that data, so only videos are collected. A null adapter
            // yields an empty list.
            for (int i = 0; adapter.getItem(i) != null; i++) {
                ids.add(((ShortVideo) adapter.getItem(i)).getVideo_id());
            }
        }
        return ids;
    }

    /** The comments a CommentShortVideoAdapter list holds. */
    private static List<String> comments(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Unlike videos(), this needs the adapter to be set already.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; adapter.getItem(i) != null; i++) {
            texts.add(((Comment) adapter.getItem(i)).getComment_content());
        }
        return texts;
    }

    private int likes(String videoId, String userId) {
        int n = 0;
        // Counts the video's like rows whose user_id matches; a duplicate row would be counted
        // twice.
        for (JsonObject l : backend.store().findAll("video_likes", "video_id", videoId)) {
            n += userId.equals(BackendStore.text(l, "user_id")) ? 1 : 0;
        }
        return n;
    }

    private static String text(View in, int id) {
        // Throws if the id is not found under the view or the view is not a TextView.
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private JsonObject user(String account) {
        return backend.store().find("users", "Account", account);
    }

    private String id(String account) {
        return BackendStore.text(user(account), "User_Id");
    }

    /** Signed in as after the login screen: the user the server answered is the app's user. */
    private void signIn(String account) {
        // backend.userInfo builds the user info a login answer would carry, Gson maps it into
        // IUserInfo, and resetUser installs it as the app's user.
        IHttpPost.getInstance().resetUser(new Gson().fromJson(backend.userInfo(user(account)), IUserInfo.class));
    }
}
