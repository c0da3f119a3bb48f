/*
 * Exercises the work circle: the feed with praise, reply, complaint and delete; deleting a reply
 * just before the screen closes; favourites and their detail; publishing a dynamic with album
 * pictures, a place and a visibility; one user's dynamics; replies to the signed-in user; and the
 * full-screen picture viewer. Every test calls signIn, directly or through openWorkCircle, which
 * loads the first seed user into IHttpPost. FragmentHost adds whatever fragment its static next
 * field holds, so next is set before each build. Media answers picture queries from its static
 * rows list, which putPicture fills and the publish test clears first. started stores the intent
 * it resolves in lastIntent, and answer replays the callee's result on that intent, so each answer
 * must follow its own started.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.seltenex.jianghuaitong.activity.Album.AlbumActivity;
import com.seltenex.jianghuaitong.activity.message.DynamicVisibilitySettingAct;
import com.seltenex.jianghuaitong.activity.message.PublishDynamicAct;
import com.seltenex.jianghuaitong.activity.message.SelectBaiduAddrAct;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.view.views.TouchImageView;
import com.seltenex.jianghuaitong.activity.contact.UserDetailDynamicAct;
import com.seltenex.jianghuaitong.activity.message.ReplyMeDynamicAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactFirstAct;
import com.seltenex.jianghuaitong.activity.me.CollectionAct;
import com.seltenex.jianghuaitong.activity.me.CollectionDetailAct;
import com.seltenex.jianghuaitong.fragment.WorkCircleFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStore;

/** The work circle: the feed and its interactions, publishing, the album, favourites. */
public class WorkCircleTest extends AppTestBase {

    /**
     * Seed IDs the backend store is expected to hold: the signed-in user, a second user, and one
     * card belonging to each of them.
     */
    private static final String ME = "a0000000-0000-4000-8000-000000000001";
    private static final String LINA = "a0000000-0000-4000-8000-000000000002";
    private static final String MY_CARD = "e0000000-0000-4000-8000-000000000001";
    private static final String LINAS_CARD = "e0000000-0000-4000-8000-000000000002";

    /** Signs in the first seed user as the login screen does on success. */
    private void signIn() {
        // The store row goes through backend.userInfo and is then deserialized by Gson into
        // IUserInfo, which resetUser installs as the current user.
        JsonObject user = backend.userInfo(backend.store().find("users", "User_Id", ME));
        IHttpPost.getInstance().resetUser(new Gson().fromJson(user, IUserInfo.class));
    }

    /** A plain screen holding one fragment, as the messages page holds the work circle. */
    public static class FragmentHost extends BaseAct {
        /**
         * Static because the activity is built without any way to pass a fragment in. Set it
         * before each build, or the host adds whatever the last setter left.
         */
        static Fragment next;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // Gives the container an id from the app's resources, so that add() can find it within
            // this layout.
            container.setId(R.id.fl_conversion_container);
            setContentView(container);
            // commitNow attaches the fragment during onCreate, so its views exist as soon as setup
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_conversion_container, next).commitNow();
        }
    }

    /** The work circle, until the feed is shown. */
    private ListView openWorkCircle() {
        signIn();
        FragmentHost.next = new WorkCircleFragment();
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        // Waits until the adapter holds at least one card, not counting header or footer rows.
        waitFor("the feed", () -> feedAdapterCount(host) > 0);
        return (ListView) host.findViewById(R.id.job_related_list);
    }

    private static int feedAdapterCount(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.job_related_list);
        // Adapter rows minus header and footer views. For example, 2 headers, 5 cards and 1 footer
        // give 8 - 2 - 1 = 5. A missing adapter counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The feed's row of the card with this text, found through the adapter and brought on screen. */
    private static View row(ListView list, String text) {
        // Only rows with a dynamic_content view are compared, so header and footer rows never
        // match. Callers treat a null result as "no such card".
        return rowWhere(list, r -> r.findViewById(R.id.dynamic_content) != null
                && text.equals(((TextView) r.findViewById(R.id.dynamic_content)).getText().toString()));
    }

    /** The text of the feed's first card. */
    private static String firstCardText(ListView list) {
        View first = rowWhere(list, r -> r.findViewById(R.id.dynamic_content) != null);
        // Returns null when the feed has no card row at all.
        return first == null ? null : text(first, R.id.dynamic_content);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void clickPopup(int id) {
        // Always takes the application's latest popup, so it must be called right after the click
        // that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        popup.getContentView().findViewById(id).performClick();
    }

    private static void clickDialog(int id) {
        // Takes the latest dialog, so like clickPopup it must follow the click that showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    @Test
    public void theFeedShowsCardsAndTakesPraiseReplyDeleteAndComplaint() {
        ListView list = openWorkCircle();
        View linas = row(list, "技术部周五分享会，欢迎参加");
        assertNotNull(linas);
        assertEquals("李娜", text(linas, R.id.publisher_name));
        assertEquals("合肥市蜀山区", text(linas, R.id.publish_addr));
        // On another user's card the delete slot reads "complaint". On the signed-in user's own
        // card it reads "delete", as checked further down.
        assertEquals(list.getContext().getString(R.string.complaint), text(linas, R.id.dynamic_delete));

        // Praise Li Na's card: the popup of the options button.
        linas.findViewById(R.id.options).performClick();
        clickPopup(R.id.pop_praise);
        // Each check finds the row again by its text, because the list may rebind its views after
        // the backend answers.
        waitFor("the praise", () -> "张伟".equals(text(row(list, "技术部周五分享会，欢迎参加"), R.id.praise_users)));
        // Exactly one points row for that card shows the praise was sent once.
        assertEquals(1, backend.store().findAll("points", "Card_Id", LINAS_CARD).size());

        // Reply to it through the input row.
        row(list, "技术部周五分享会，欢迎参加").findViewById(R.id.options).performClick();
        clickPopup(R.id.pop_reply);
        // The comment input belongs to the hosting activity, not to the list row.
        Activity home = (Activity) list.getContext();
        ((EditText) home.findViewById(R.id.comment_input_et)).setText("一定到场");
        home.findViewById(R.id.comment_input_send).performClick();
        waitFor("the reply", () -> !backend.store().findAll("replies", "Card_Id", LINAS_CARD).isEmpty());
        JsonObject reply = backend.store().findAll("replies", "Card_Id", LINAS_CARD).get(0);
        assertEquals("一定到场", BackendStore.text(reply, "Reply_Text"));
        // The reply is stored under the signed-in user's ID as Replyer_Id.
        assertEquals(ME, BackendStore.text(reply, "Replyer_Id"));
        waitFor("the reply in the feed", () -> {
            // The row is looked up again inside the lambda because each poll may see a newly bound
            // view.
            ListView replies = (ListView) row(list, "技术部周五分享会，欢迎参加").findViewById(R.id.reply_list);
            return replies.getVisibility() == View.VISIBLE && replies.getAdapter().getCount() == 1;
        });

        // Complain about Li Na's card.
        row(list, "技术部周五分享会，欢迎参加").findViewById(R.id.dynamic_delete).performClick();
        Dialog complaint = ShadowDialog.getLatestDialog();
        ((EditText) complaint.findViewById(R.id.dialog_complaint_content)).setText("广告内容");
        complaint.findViewById(R.id.dialog_complaint_confirm).performClick();
        waitFor("the complaint", () -> !backend.store().table("complaints").isEmpty());
        JsonObject filed = backend.store().table("complaints").get(0);
        // Complaint_Id holds the ID of the card complained about.
        assertEquals(LINAS_CARD, BackendStore.text(filed, "Complaint_Id"));
        assertEquals("广告内容", BackendStore.text(filed, "Text"));

        // Delete my own card: it leaves the feed and the store.
        View[] shown = new View[1];
        // The one-element array lets the lambda hand back the row it found, since a lambda may
        // only capture effectively final locals.
        waitFor("my card", () -> (shown[0] = row(list, "新版考勤制度下周起执行")) != null);
        View mine = shown[0];
        assertEquals(list.getContext().getString(R.string.delete), text(mine, R.id.dynamic_delete));
        mine.findViewById(R.id.dynamic_delete).performClick();
        // The confirm dialog's sure button is what sends the delete.
        clickDialog(R.id.ext_dlg_sure);
        waitFor("the card to leave the feed", () -> row(list, "新版考勤制度下周起执行") == null);
        // Deleting sets IsDelete to 1 on the card's row instead of removing the row from the
        // store.
        assertEquals("1", BackendStore.text(backend.store().find("cards", "Card_Id", MY_CARD), "IsDelete"));
    }

    @Test
    public void leavingTheFeedRightAfterDeletingMyReplyDoesNotCrash() {
        // deepCopy leaves the seed reply untouched. The copy gets a new Reply_Id and is moved to
        // the second user's card, so that card carries one reply written by the signed-in user.
        JsonObject mine = backend.store().find("replies", "Card_Id", MY_CARD).deepCopy();
        mine.addProperty("Reply_Id", "f0000000-0000-4000-8000-000000000009");
        mine.addProperty("Card_Id", LINAS_CARD);
        mine.addProperty("Replyer_Id", ME);
        backend.store().insert("replies", mine);
        signIn();
        FragmentHost.next = new WorkCircleFragment();
        // The controller is kept so the screen can be torn down in the middle of the flow below.
        ActivityController<FragmentHost> controller = Robolectric.buildActivity(FragmentHost.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.job_related_list);
        waitFor("the feed", () -> row(list, "技术部周五分享会，欢迎参加") != null);
        ListView replies = (ListView) row(list, "技术部周五分享会，欢迎参加").findViewById(R.id.reply_list);
        // Long-clicking the first reply row opens the delete popup on the host activity.
        replies.getAdapter().getView(0, null, replies).performLongClick();
        controller.get().findViewById(R.id.tv_popuplist_delete).performClick();
        // Exactly one replyDelete answer must arrive before the screen is destroyed.
        waitFor("the delete's answer", () -> answers("replyDelete") == 1);
        controller.pause().stop().destroy();
        // the "deleted" tip closes a second after the answer, with the screen gone by then
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The reply is gone from the store even though the screen has closed.
        assertTrue(backend.store().findAll("replies", "Card_Id", LINAS_CARD).isEmpty());
    }

    @Test
    public void aCollectedCardIsAmongTheFavouritesAndOpensItsDetail() {
        ListView list = openWorkCircle();
        Activity host = (Activity) list.getContext();
        // A long click on the card's text opens the popup that offers collecting.
        row(list, "技术部周五分享会，欢迎参加").findViewById(R.id.dynamic_content).performLongClick();
        host.findViewById(R.id.tv_popuplist_collection).performClick();
        waitFor("the collection's answer", () -> ShadowDialog.getLatestDialog() != null && "收藏成功！".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_message)).getText().toString()));
        // One collect leaves exactly one collections row.
        assertEquals(1, backend.store().table("collections").size());

        CollectionAct favourites = Robolectric.buildActivity(CollectionAct.class,
                new Intent("android.intent.xiangyu_action_collection")).setup().get();
        ListView kept = (ListView) favourites.findViewById(R.id.collection_refresh_listview);
        // Same count as feedAdapterCount: the adapter rows minus header and footer views must
        // leave exactly one favourite.
        waitFor("the favourites", () -> kept.getAdapter().getCount() - kept.getHeaderViewsCount() - kept.getFooterViewsCount() == 1);
        // The first favourite sits just after the header views.
        int first = kept.getHeaderViewsCount();
        kept.performItemClick(kept.getAdapter().getView(first, null, kept), first, 0);
        Intent detail = waitForNextActivity(favourites);
        assertEquals(CollectionDetailAct.class.getName(), resolve(favourites, detail));
        // The detail screen is built from the very intent the list sent, so its extras carry the
        // collected card.
        CollectionDetailAct shown = Robolectric.buildActivity(CollectionDetailAct.class, detail).setup().get();
        assertEquals("技术部周五分享会，欢迎参加", ((TextView) shown.findViewById(R.id.collection_content)).getText().toString());
        assertEquals("李娜", ((TextView) shown.findViewById(R.id.activity_collection_detail_name)).getText().toString());
    }

    @Test
    public void scrolledFavouritesShowTextsAndPlacesEachInItsOwnRow() {
        signIn();
        // Ten favourites alternate by parity. Even i gives type 1 with a text prefix, and odd i
        // gives type 3 with a place prefix; for example, i = 3 gives type 3 with content ending in
        // 3.
        for (int i = 0; i < 10; i++) {
            JsonObject c = new JsonObject();
            // The loop index is appended to the ID and the time, which keeps all ten rows
            // distinct.
            c.addProperty("Id", "c0000000-0000-4000-8000-00000000001" + i);
            c.addProperty("User_Id", ME);
            c.addProperty("Type", i % 2 == 0 ? "1" : "3");
            c.addProperty("Content", (i % 2 == 0 ? "会议纪要第" : "合肥市政务区") + i);
            c.addProperty("User_Name", "李娜");
            c.addProperty("User_Logo", "");
            c.addProperty("Create_Time", "2026-12-16 09:3" + i + ":00");
            backend.store().insert("collections", c);
        }
        CollectionAct favourites = open(CollectionAct.class, new Intent("android.intent.xiangyu_action_collection"));
        ListView kept = (ListView) favourites.findViewById(R.id.collection_refresh_listview);
        waitFor("the favourites", () -> kept.getAdapter().getCount() - kept.getHeaderViewsCount() - kept.getFooterViewsCount() == 10);
        // Walks all ten positions after the headers, scrolling each row into view in turn.
        for (int p = kept.getHeaderViewsCount(); p < kept.getHeaderViewsCount() + 10; p++) {
            ICollectionInfo item = (ICollectionInfo) kept.getItemAtPosition(p);
            // Type 3 items must show their content in the location view, and any other type in the
            // text view. This holds for every position, not only the first screenful.
            int text = "3".equals(item.getType()) ? R.id.row_collection_location_content : R.id.row_collction_content_content;
            assertEquals(item.getContent(), ((TextView) rowAt(kept, p).findViewById(text)).getText().toString());
        }
    }

    @Test
    public void forwardingACardToAWeChatFriendAsTypeMinusTwoIsAnswered() {
        signIn();
        boolean[] answered = new boolean[1];
        // Forwards the second user's card with type -2 and a null third argument. Both callbacks
        // set the flag, so this only checks that an answer came back.
        SXManager.getInstance().cardOtherAdd(-2, LINAS_CARD, null, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity responseBean) {
                answered[0] = true;
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                answered[0] = true;
            }
        });
        waitFor("the forward's answer", () -> answered[0]);
        // Exactly one cardOtherAdd request reached the backend.
        assertEquals(1, backend.requests("cardOtherAdd").size());
    }

    /** The device's picture store as MediaStore answers it: rows of _data and bucket_display_name. */
    public static class Media extends ContentProvider {
        /**
         * Shared by every query and cleared at the start of the publish test. Each entry is {file
         * path, bucket name}.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the projection that was asked for.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : rows) {
                // Any non-null selection is taken as a bucket-name filter against args[0]. With no
                // selection, every row is returned.
                if (selection != null && !row[1].equals(args[0])) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The DATA column gets the path, and every other requested column gets the
                    // bucket name. For example, the projection {_data, bucket_display_name} yields
                    // {path, bucket}.
                    values[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? row[0] : row[1];
                }
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts a picture file in the device's store, in the folder given. */
    private static String putPicture(String name, String bucket) throws Exception {
        // Writes a real 40x30 JPEG under the app's external files directory, so the path placed in
        // rows points to an existing image.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Media.rows.add(new String[]{file.getAbsolutePath(), bucket});
        return file.getAbsolutePath();
    }

    /**
     * Waits for the next started activity, checks that it resolves to the expected class,
     * remembers the intent for answer, and builds the target from a copy of that intent.
     */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = waitForNextActivity(from);
        assertEquals(type.getName(), resolve(from, intent));
        lastIntent = intent;
        return Robolectric.buildActivity(type, new Intent(intent)).setup().get();
    }

    /**
     * Set by started and read by answer. It only ever holds the most recent started intent.
     */
    private Intent lastIntent;

    private void answer(Activity caller, Activity callee) {
        // The callee must be finishing; otherwise no result has been set for the caller.
        assertTrue(callee.isFinishing());
        // Replays the callee's result code and data to the caller against the remembered request
        // intent.
        shadowOf(caller).receiveResult(lastIntent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Test
    public void aDynamicWithAlbumPicturesPlaceAndVisibilityHeadsTheFeed() throws Exception {
        Media.rows.clear();
        // Registers Media under the authority "media", the one MediaStore URIs use, so the album's
        // picture queries are answered from rows.
        Robolectric.setupContentProvider(Media.class, "media");
        // Grants the image read permission so the album's permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Both pictures go into the same bucket, so the album lists them together.
        putPicture("p1.jpg", "Camera");
        putPicture("p2.jpg", "Camera");
        signIn();

        ActivityController<PublishDynamicAct> controller = Robolectric.buildActivity(PublishDynamicAct.class,
                new Intent("android.intent.action.xiangyu_publish_dynamic")).setup();
        PublishDynamicAct publish = controller.get();
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("季度总结已上传");

        // The add cell, "pick pictures", then the album: choose both, finish.
        GridView pics = (GridView) publish.findViewById(R.id.gv_publish_pic);
        // While no picture is chosen, position 0 of the grid is the add cell.
        pics.getAdapter().getView(0, null, pics).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_popup_list);
        // Item 1 of the popup list is the pick-pictures choice, which starts the album.
        choices.performItemClick(null, 1, 1);
        AlbumActivity album = started(publish, AlbumActivity.class);
        GridView photos = (GridView) album.findViewById(R.id.gv_album);
        // Both pictures placed in the store appear in the album.
        assertEquals(2, photos.getAdapter().getCount());
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_album_check).performClick();
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_album_check).performClick();
        // The finish button counts picks against a limit of 9, so two picks read (2/9).
        assertEquals(album.getString(R.string.finish) + "(2/9)", ((TextView) album.findViewById(R.id.btn_album_finish)).getText().toString());
        album.findViewById(R.id.btn_album_finish).performClick();
        assertTrue(album.isFinishing());
        // Pausing and resuming the publish screen refreshes the grid: two pictures plus the add
        // cell give 3 cells.
        controller.pause().resume();
        assertEquals(3, pics.getAdapter().getCount());

        // The place, from the places near by.
        publish.findViewById(R.id.layout_publish_location).performClick();
        SelectBaiduAddrAct place = started(publish, SelectBaiduAddrAct.class);
        ListView places = (ListView) place.findViewById(R.id.act_sel_addr_lv);
        // The places list fills asynchronously.
        waitFor("the places near by", () -> places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        // The chosen place goes back to the publish screen on the intent that started recorded.
        answer(publish, place);
        String where = ((TextView) publish.findViewById(R.id.tv_publish_location)).getText().toString();
        // The place text shown joins its parts with a middle dot.
        assertTrue(where, where.contains("·"));

        // Visible to the department only.
        publish.findViewById(R.id.layout_publish_visibility).performClick();
        DynamicVisibilitySettingAct who = started(publish, DynamicVisibilitySettingAct.class);
        who.findViewById(R.id.visibility_dept).performClick();
        who.findViewById(R.id.tv_titlebar_right).performClick();
        answer(publish, who);
        // The department choice shows as the department-visibility text on the publish screen.
        assertEquals("部门可见", ((TextView) publish.findViewById(R.id.tv_publish_visibility)).getText().toString());

        publish.findViewById(R.id.tv_titlebar_right).performClick();
        // A successful publish closes the publish screen.
        waitFor("the publish", publish::isFinishing);
        JsonObject card = backend.store().find("cards", "Card_Text", "季度总结已上传");
        assertEquals(ME, BackendStore.text(card, "User_Id"));
        // Department visibility is sent as auth_Type 3.
        assertEquals("3", BackendStore.text(card, "auth_Type"));
        // The stored Location is exactly the text the publish screen showed.
        assertEquals(where, BackendStore.text(card, "Location"));
        // Card_Picture is a comma-separated list of uploaded names, one per picture.
        String[] names = BackendStore.text(card, "Card_Picture").split(",");
        assertEquals(2, names.length);
        assertTrue(names[0].startsWith("_Upload_CardPicture_") && names[1].endsWith(".jpg"));
        // Each uploaded picture adds one row to files.
        assertEquals(2, backend.store().table("files").size());

        ListView feed = openWorkCircle();
        // The newly published card heads the feed.
        assertEquals("季度总结已上传", firstCardText(feed));
    }

    /** The cards of the list's adapter, top down. */
    private static List<String> cardTexts(ListView list) {
        List<String> out = new ArrayList<>();
        // Walks every adapter position, headers included, and skips rows without dynamic_content.
        for (int position = 0; position < rowCount(list); position++) {
            View row = rowAt(list, position);
            if (row != null && row.findViewById(R.id.dynamic_content) != null) {
                out.add(text(row, R.id.dynamic_content));
            }
        }
        return out;
    }

    @Test
    public void onePersonsDynamicsShowOnlyTheirCards() {
        signIn();
        UserDetailDynamicAct dynamics = Robolectric.buildActivity(UserDetailDynamicAct.class,
                new Intent("android.intent.action.xiangyu_user_dynamic")
                        .putExtra("EXTRA_USER_ID", LINA).putExtra("EXTRA_USER_NAME", "李娜")).setup().get();
        ListView list = (ListView) dynamics.findViewById(R.id.job_related_list);
        waitFor("Li Na's cards", () -> !cardTexts(list).isEmpty());

        assertEquals(java.util.Collections.singletonList("技术部周五分享会，欢迎参加"), cardTexts(list));
        // The single-user request carries the viewed user's ID as friend_userID.
        assertEquals(LINA, backend.requests("cardSingleList").get(0).field("friend_userID"));
        assertEquals("李娜", ((TextView) dynamics.findViewById(R.id.tv_titlebar_name)).getText().toString());
    }

    @Test
    public void aNewPickForPartOfThePeopleCanBeSaved() {
        signIn();
        DynamicVisibilitySettingAct who = Robolectric.buildActivity(DynamicVisibilitySettingAct.class,
                new Intent().putExtra("lastSel", 3)).setup().get();
        SelectContactFirstAct pick = started(who, SelectContactFirstAct.class);
        pick.findViewById(R.id.selected_contact_down).performClick();
        answer(who, pick);
        // After the picker answers, the title bar's right button becomes visible so the new pick
        // can be saved.
        assertEquals(View.VISIBLE, who.findViewById(R.id.tv_titlebar_right).getVisibility());
    }

    @Test
    public void repliesToMeShowTheirCardOnceAndAreReadThen() {
        signIn();
        ReplyMeDynamicAct replies = Robolectric.buildActivity(ReplyMeDynamicAct.class,
                new Intent("android.intent.xiangyu_action_reply_me")).setup().get();
        ListView list = (ListView) replies.findViewById(R.id.job_related_list);
        waitFor("the card replied to", () -> !cardTexts(list).isEmpty());

        // The replied-to card appears only once in the list.
        assertEquals(java.util.Collections.singletonList("新版考勤制度下周起执行"), cardTexts(list));
        ListView replyList = (ListView) row(list, "新版考勤制度下周起执行").findViewById(R.id.reply_list);
        // That card's reply list holds exactly one reply.
        assertEquals(1, replyList.getAdapter().getCount());
        // Opening the screen marks the reply as read, with IsRead set to 1.
        assertEquals("1", BackendStore.text(backend.store().find("replies", "Card_Id", MY_CARD), "IsRead"));
    }

    @Test
    public void aCardsPictureOpensFullScreen() {
        ListView list = openWorkCircle();
        GridView pictures = (GridView) row(list, "技术部周五分享会，欢迎参加").findViewById(R.id.dynamic_img_gv);
        // The second user's seed card carries exactly one picture.
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);

        Dialog shown = ShadowDialog.getLatestDialog();
        // Tapping a picture shows the full-screen image dialog.
        assertTrue(shown instanceof ViewImgDialog);
        assertTrue(shown.isShowing());
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) shown.findViewById(R.id.view_img_dlg_viewpager);
        assertEquals(1, pages.getAdapter().getCount());
        // Idling lets the pager create its first page before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first page holds a zoomable image view.
        assertTrue(pages.getChildAt(0).findViewById(R.id.discover_img_tab_iv) instanceof TouchImageView);
    }
}
