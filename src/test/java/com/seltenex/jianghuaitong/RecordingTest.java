/*
 * Each test builds its screens with Robolectric and moves between them by resolving the Intent a
 * screen started. Results are handed back by hand with receiveResult, and what was published is
 * read from the test backend's store and its recorded requests. The helpers prepare the device
 * with two cameras, make media files with ffmpeg and register them with the extractor's and
 * retriever's shadows before the program reads them. They also measure uploaded video with
 * ffprobe. Time is handled two ways: idle advances the main looper's clock so scheduled work such
 * as recording progress runs, while tap sleeps on the wall clock between clicks. signIn sets the
 * app's user straight from the backend's user row, skipping the login screen.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.found.CameraPortraitAct;
import com.seltenex.jianghuaitong.activity.found.CameraResumePortraitAct;
import com.seltenex.jianghuaitong.activity.found.PublishResumeVideoActivity;
import com.seltenex.jianghuaitong.activity.found.SelectMusicAct;
import com.seltenex.jianghuaitong.activity.me.MyVideoAct;
import com.seltenex.jianghuaitong.activity.me.ResumeVideoAct;
import com.seltenex.jianghuaitong.activity.message.PlayVideoAct;
import com.seltenex.jianghuaitong.activity.message.PublishDynamicAct;
import com.seltenex.jianghuaitong.camera.CameraManager;
import com.seltenex.jianghuaitong.camera.MediaRecorderActivity;
import com.seltenex.jianghuaitong.camera.filter.MovieWriter;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.me.entity.ResumeVideo;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.popup.ShortVideoCategoryPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.BackendStore;

/**
 * Recording: a short video with music published from the camera screen, a clip for a caller, the
 * player, and the video resume. Robolectric's camera, recorder and GL view record nothing and
 * its media extractor reads no file, so where the recorder would have written a segment the test
 * puts a small clip made with ffmpeg and tells the extractor's and retriever's shadows about it;
 * joining, compressing (the real ffmpeg) and uploading then run the program's own code.
 */
public class RecordingTest extends AppTestBase {

    /**
     * The account that every signed-in test here uses; mine and signIn look it up in the users
     * table.
     */
    private static final String ZHANG_WEI = "13800000001";

    @Test
    public void shortVideoIsRecordedWithMusicPublishedAndListed() throws Exception {
        signIn(ZHANG_WEI);
        // The cameras are registered before the screen is built, because its setup opens one and
        // starts the preview checked below.
        cameras();
        CameraPortraitAct camera = Robolectric.buildActivity(CameraPortraitAct.class,
                new Intent("com.seltenex.jianghuaitong.camera_portrait")).setup().get();

        // Music: the list comes from the stand-in, the choice comes back to the camera.
        camera.findViewById(R.id.ll_select_music).performClick();
        Intent pick = waitForNextActivity(camera);
        assertEquals(SelectMusicAct.class.getName(), resolve(camera, pick));
        SelectMusicAct music = Robolectric.buildActivity(SelectMusicAct.class, new Intent(pick)).setup().get();
        RecyclerView songs = music.findViewById(R.id.rv_music_list);
        waitFor("the music list", () -> rowAt(songs, 0) != null);
        String url = IParams.URL.HOST_IMAGE_URL + "_Upload_Music_m1.mp3";
        // Robolectric's shadow player accepts only a data source with registered media info. Here
        // the chosen song's URL gets a 15000 ms duration so the camera screen can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15000, 0));
        rowAt(songs, 0).performClick();
        assertTrue(music.isFinishing());
        // Tapping a song finishes the music screen with its choice, and the result is passed to
        // the camera by hand.
        shadowOf(camera).receiveResult(pick, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals("晨曲", ((TextView) camera.findViewById(R.id.tv_music_name)).getText().toString());

        // The preview: the GL view's renderer shows the camera's picture through the writer, the
        // screen's filter (run here by hand: Robolectric's GL view starts no GL thread of its own).
        MovieWriter writer = ReflectionHelpers.getField(camera, "mMovieWriter");
        // The renderer is a private field of the screen's GL view. Its three callbacks are called
        // in order: the first creates the writer's GL program, the second sizes the surface to
        // 720x1280, and the third draws one frame.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(camera.findViewById(R.id.surfaceView), "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        renderer.onDrawFrame(null);
        // A non-zero program id shows that the filter's shader program was created.
        assertTrue((int) ReflectionHelpers.getField(writer, "program") != 0);
        assertTrue(shadowOf(CameraManager.getManager().getCamera().getCamera()).isPreviewing());

        // One segment: the music plays while it records; its track is on the card from an earlier
        // download (the stand-in serves no audio).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File track = new File(new File(Environment.getExternalStorageDirectory(), "download"), "晨曲");
        track.getParentFile().mkdirs();
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", "-c:a", "aac", "-f", "mp4", track.getAbsolutePath());
        // The extractor's shadow reads no file, so the track's format and whole file bytes are
        // registered for its path; these bytes later make up the audio part of the joined video.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(track.getAbsolutePath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), Files.readAllBytes(track.toPath()));
        idle(2000);
        tap(camera, R.id.ib_record);
        assertEquals(MovieWriter.RecordStatus.Started, writer.recordStatus);
        // The screen's player must already be playing the track as soon as recording starts.
        MediaPlayer player = ReflectionHelpers.getField(camera, "mMediaPlayer");
        assertTrue(player.isPlaying());
        idle(3000);
        // Three seconds of looper time drive the progress bar's scheduled updates up to 20.
        assertEquals(20, ((ProgressBar) camera.findViewById(R.id.pb_progress)).getProgress());
        tap(camera, R.id.ib_record);
        // Stopping closes one segment; its path is where the test now places the clip the recorder
        // would have written.
        assertEquals(1, writer.getPathList().size());
        recorded(writer.getPathList().get(0), writer.outputVideoFile);

        // Finish: the segments are joined and the publish screen opens with the video.
        idle(2000);
        tap(camera, R.id.ib_finish);
        Intent publish = waitForNextActivity(camera);
        assertEquals(PublishResumeVideoActivity.class.getName(), resolve(camera, publish));
        String video = publish.getStringExtra("VIDEO_PATH");
        // The joined file's length equals the segment's plus the track's, because the muxer's
        // shadow writes the registered samples as they are.
        assertEquals(new File(writer.getPathList().get(0)).length() + track.length(), new File(video).length());
        // The publish screen takes a frame of the video, so a frame is registered with the
        // retriever's shadow before that screen is built.
        frame(video);
        idle(2000);
        PublishResumeVideoActivity publisher = Robolectric.buildActivity(PublishResumeVideoActivity.class, new Intent(publish))
                .setup().get();
        publisher.findViewById(R.id.btn_publish).performClick();
        waitFor("the video published", publisher::isFinishing);
        // The newest of this user's short_videos rows is the one just published.
        JsonObject row = mine().get(mine().size() - 1);
        assertTrue(BackendStore.text(row, "short_video").endsWith(".mp4"));
        assertTrue(BackendStore.text(row, "short_image").endsWith(".jpg"));
        // The clips are made at 320x240, so an upload measured at 540x960 shows that the program's
        // compression ran on it.
        assertEquals("540x960", size(uploadedVideo()));
        // Handing the publish result back makes the camera screen finish.
        shadowOf(camera).receiveResult(publish, shadowOf(publisher).getResultCode(), null);
        assertTrue(camera.isFinishing());

        MyVideoAct list = Robolectric.buildActivity(MyVideoAct.class, new Intent("com.seltenex.jianghuaitong.my_video"))
                .setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_my_video_list);
        // The list is read through VideoTest's helper until the published video's id appears.
        waitFor("my videos", () -> VideoTest.videos(grid).contains(BackendStore.text(row, "video_id")));
    }

    @Test
    public void aClipIsRecordedForAPostAndShownThere() throws Exception {
        signIn(ZHANG_WEI);
        cameras();
        // Camera and audio permission are granted up front, before the post screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        PublishDynamicAct post = Robolectric.buildActivity(PublishDynamicAct.class,
                new Intent("android.intent.action.xiangyu_publish_dynamic")).setup().get();
        GridView pics = post.findViewById(R.id.gv_publish_pic);
        // The first cell of the picture grid opens the popup of choices, and item 2 of its list
        // starts the recorder.
        pics.getAdapter().getView(0, null, pics).performClick();
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_popup_list);
        choices.performItemClick(null, 2, 2);
        Intent record = waitForNextActivity(post);
        assertEquals(MediaRecorderActivity.class.getName(), resolve(post, record));

        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, new Intent(record))
                .setup().get();
        recorder.findViewById(R.id.ib_record).performClick();
        MovieWriter writer = ReflectionHelpers.getField(recorder, "mMovieWriter");
        // The writer's MediaRecorder shows where the recorder would write; the test puts its clip
        // at that same path, which serves as both segment and result.
        MediaRecorder device = ReflectionHelpers.getField(writer, "mRecorder");
        assertEquals(MediaRecorder.VideoSource.CAMERA, shadowOf(device).getVideoSource());
        String clip = shadowOf(device).getOutputPath();
        recorded(clip, clip);
        idle(2000);
        recorder.findViewById(R.id.ib_record).performClick();
        // The second click stops recording and finishes with RESULT_OK and the clip's path in
        // EXTRA_RESULT.
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertEquals(clip, shadowOf(recorder).getResultIntent().getStringExtra("EXTRA_RESULT"));

        // A frame is registered before the result reaches the post screen, which shows the clip's
        // thumbnail.
        frame(clip);
        shadowOf(post).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertEquals(View.VISIBLE, post.findViewById(R.id.publish_video).getVisibility());
        // The thumbnail view is tagged with the clip's path.
        assertEquals(clip, post.findViewById(R.id.gv_publish_videothumb).getTag());
    }

    @Test
    public void thePlayerPlaysARecordedFileAndAServerVideo() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "video");
        dir.mkdirs();
        File clip = new File(dir, "clip.mp4");
        // The local clip and its thumbnail exist as real files before the player opens.
        clip(clip.getAbsolutePath());
        File thumb = new File(dir, "clip.png");
        ffmpeg("-i", clip.getAbsolutePath(), "-frames:v", "1", thumb.getAbsolutePath());

        // A file, as the post screen shows the clip it recorded.
        PlayVideoAct local = Robolectric.buildActivity(PlayVideoAct.class, new Intent("android.intent.action.xiangyu_play_video")
                .putExtra("EXTRA_URL", clip.getAbsolutePath()).putExtra("EXTRA_THUMB", thumb.getAbsolutePath()))
                .setup().get();
        VideoView view = local.findViewById(R.id.act_play_video_vv);
        assertEquals(clip.getAbsolutePath(), shadowOf(view).getVideoURIString());
        // Playback starts on setup, and the thumbnail image is hidden while the video plays.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        assertEquals(View.GONE, local.findViewById(R.id.act_play_video_iv).getVisibility());
        // Completion is delivered by hand through the listener the screen set; the play icon then
        // shows, and clicking it after stopPlayback starts the video again.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, local.findViewById(R.id.act_play_video_playiv).getVisibility());
        view.stopPlayback();
        local.findViewById(R.id.act_play_video_playiv).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        local.findViewById(R.id.iv_video_close).performClick();
        assertTrue(local.isFinishing());

        // A server's video, as the work circle gives a card's video and picture.
        PlayVideoAct remote = Robolectric.buildActivity(PlayVideoAct.class, new Intent("android.intent.action.xiangyu_play_video")
                .putExtra("EXTRA_URL", "_Upload_Video_v1.mp4").putExtra("EXTRA_THUMB", "_Upload_Video_v1.jpg"))
                .setup().get();
        VideoView stream = remote.findViewById(R.id.act_play_video_vv);
        // A server name is turned into a URL on HOST_IMAGE_URL: _Upload_Video_v1.mp4 becomes
        // /Upload/Video/v1.mp4, with each underscore turned into a slash.
        assertEquals(IParams.URL.HOST_IMAGE_URL + "/Upload/Video/v1.mp4", shadowOf(stream).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(stream).getCurrentVideoState());
    }

    @Test
    public void aResumeVideoIsRecordedPublishedListedAndChosen() throws Exception {
        signIn(ZHANG_WEI);
        cameras();
        ResumeVideoAct videos = Robolectric.buildActivity(ResumeVideoAct.class,
                new Intent("com.seltenex.jianghuaitong.resume_video").putExtra("RESUME_ID", "cv1")).setup().get();
        // the no-data row shows from the start; the list's answer hides the list
        waitFor("no resume video yet", () -> videos.findViewById(R.id.rv_resume_video_list).getVisibility() == View.GONE
                && videos.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        videos.findViewById(R.id.fl_create_resume_video).performClick();
        Intent record = waitForNextActivity(videos);
        // The create button starts the resume camera; RESUME_ID cv1 travels with it on to the
        // publish screen, as checked below.
        assertEquals(CameraResumePortraitAct.class.getName(), resolve(videos, record));
        CameraResumePortraitAct camera = Robolectric.buildActivity(CameraResumePortraitAct.class, new Intent(record))
                .setup().get();
        MovieWriter writer = ReflectionHelpers.getField(camera, "mMovieWriter");
        // A record tap, three seconds of looper time and a second record tap make one segment.
        tap(camera, R.id.ib_record);
        idle(3000);
        tap(camera, R.id.ib_record);
        recorded(writer.getPathList().get(0), writer.outputVideoFile);
        tap(camera, R.id.ib_finish);
        Intent publish = waitForNextActivity(camera);
        assertEquals(PublishResumeVideoActivity.class.getName(), resolve(camera, publish));
        assertEquals("cv1", publish.getStringExtra("RESUME_ID"));
        frame(publish.getStringExtra("VIDEO_PATH"));
        Thread.sleep(1100);
        PublishResumeVideoActivity publisher = Robolectric.buildActivity(PublishResumeVideoActivity.class, new Intent(publish))
                .setup().get();
        publisher.findViewById(R.id.btn_publish).performClick();
        waitFor("the resume video published", publisher::isFinishing);
        assertEquals("540x960", size(uploadedVideo()));
        // The published row is found by the resume id the publish screen carried.
        JsonObject row = backend.store().find("resume_videos", "user_resume_id", "cv1");
        assertNotNull(row);
        shadowOf(camera).receiveResult(publish, shadowOf(publisher).getResultCode(), null);
        assertTrue(camera.isFinishing());

        // Back on the list, which now shows it; it becomes the resume's video.
        shadowOf(videos).receiveResult(record, shadowOf(camera).getResultCode(), null);
        RecyclerView list = videos.findViewById(R.id.rv_resume_video_list);
        waitFor("the resume video listed", () -> list.getVisibility() == View.VISIBLE && rowAt(list, 0) != null);
        // The first item's video_url must be the row's, so the list shows the backend's record.
        ResumeVideo shown = (ResumeVideo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        assertEquals(BackendStore.text(row, "video_url"), shown.getVideo_url());
        // The row's set button makes it the resume's video: its description changes to the
        // resume_video string, and the row's is_close becomes 1.
        rowAt(list, 0).findViewById(R.id.fl_set_resume_video).performClick();
        waitFor("it is the resume's video", () -> videos.getString(R.string.resume_video).equals(
                ((TextView) rowAt(list, 0).findViewById(R.id.tv_description)).getText().toString()));
        assertEquals("1", BackendStore.text(row, "is_close"));
    }

    @Test
    public void aVideoWhoseUploadFailsLeavesThePublishScreenClosable() throws Exception {
        // For this test, every upload to UpLoadFile.ashx is answered with a failure.
        backend.on("UpLoadFile.ashx", "", r -> BackendStandIn.fail("上传失败"));
        File video = File.createTempFile("recorded", ".mp4");
        clip(video.getAbsolutePath());
        // A frame is registered because the publish screen takes one from the video.
        frame(video.getAbsolutePath());
        PublishResumeVideoActivity publisher = open(PublishResumeVideoActivity.class, new Intent(
                "com.seltenex.jianghuaitong.publish_resume_video").putExtra("VIDEO_PATH", video.getAbsolutePath()));
        int dialogs = ShadowDialog.getShownDialogs().size();
        publisher.findViewById(R.id.btn_publish).performClick();
        // The failed upload shows as an alert; close must still finish the screen afterwards.
        waitForAlert(dialogs, "上传视频失败！");
        publisher.findViewById(R.id.ib_close).performClick();
        assertTrue(publisher.isFinishing());
    }

    @Test
    public void theCategoryPopupUndimsTheScreenWhenCancelled() throws Exception {
        File video = File.createTempFile("recorded", ".mp4");
        clip(video.getAbsolutePath());
        PublishResumeVideoActivity publisher = open(PublishResumeVideoActivity.class, new Intent(
                "com.seltenex.jianghuaitong.publish_short_video").putExtra("VIDEO_PATH", video.getAbsolutePath()));
        // The popup is built with an empty category list, and the publish screen is passed as both
        // its first and last argument.
        ShortVideoCategoryPopupWindow popup = new ShortVideoCategoryPopupWindow(publisher, new ArrayList<>(), publisher);
        popup.showAtLocation(publisher.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popup.getContentView().findViewById(R.id.multi_pop_cancel).performClick();
        assertFalse(popup.isShowing());
        // An alpha of exactly 1 means the window's dimming was undone when the popup was
        // cancelled.
        assertEquals(1f, publisher.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void scrollingResumeVideosToTheEndListsTheSecondPage() {
        List<String> newestFirst = new ArrayList<>();
        for (int i = 12; i >= 1; i--) {
            JsonObject v = new JsonObject();
            v.addProperty("video_id", "rv" + i);
            v.addProperty("user_resume_id", "cv1");
            v.addProperty("video_url", "_Upload_Video_rv" + i + ".mp4");
            v.addProperty("image_url", "_Upload_Video_rv" + i + ".jpg");
            v.addProperty("is_close", "0");
            // Minute i in create_time makes rv12 the newest, matching the order of newestFirst.
            v.addProperty("create_time", String.format("2019-06-01 10:%02d:00", i));
            backend.store().insert("resume_videos", v);
            newestFirst.add("rv" + i);
        }
        signIn(ZHANG_WEI);
        ResumeVideoAct videos = open(ResumeVideoAct.class,
                new Intent("com.seltenex.jianghuaitong.resume_video").putExtra("RESUME_ID", "cv1"));
        RecyclerView list = videos.findViewById(R.id.rv_resume_video_list);
        waitFor("the first page", () -> rowAt(list, 0) != null);
        // Binding row 10 binds the row after the first ten items, which is the load-more row, and
        // that row asks for page two.
        rowAt(list, 10); // the load-more row at the end asks for the next page
        waitFor("the second page's answer", () -> answers("GetResumeVideoList") >= 2);
        List<String> shown = new ArrayList<>();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // BaseQuickAdapter returns null past its last item, which ends the loop.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            shown.add(((ResumeVideo) adapter.getItem(i)).getVideo_id());
        }
        assertEquals(newestFirst, shown);
        // The second GetResumeVideoList request must have carried PageIndex 2.
        assertEquals("2", backend.requests("GetResumeVideoList").get(1).field("PageIndex"));
    }

    // ---- helpers ----

    /** The device's cameras: a back one and a front one, both mounted turned by 90 degrees. */
    private static void cameras() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /**
     * Stands in for what the recorder would have written: a one-second clip made with ffmpeg at
     * the segment's path, announced to the media extractor's shadow for the segment and for the
     * file the segments are joined into (the muxer's shadow writes the samples as they are).
     */
    private static void recorded(String segment, String joined) throws Exception {
        clip(segment);
        // The clip's bytes are registered for both paths, so the joined file's track has the same
        // bytes as the segment.
        byte[] bytes = Files.readAllBytes(new File(segment).toPath());
        for (String path : new String[]{segment, joined}) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                    MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), bytes);
        }
    }

    /** A one-second 320x240 clip with sound, made with ffmpeg. */
    private static void clip(String path) throws Exception {
        // testsrc runs at 10 frames per second for one second with a 440 Hz tone; -shortest ends
        // the file with the shorter stream.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=10:duration=1", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac",
                "-shortest", path);
    }

    /** Announces a frame of the video (taken with ffmpeg) to the retriever's shadow. */
    private static void frame(String video) throws Exception {
        File png = File.createTempFile("frame", ".png");
        ffmpeg("-i", video, "-frames:v", "1", png.getAbsolutePath());
        // BitmapFactory must be able to read the PNG, so a null bitmap fails the test here rather
        // than later in the retriever.
        Bitmap bitmap = BitmapFactory.decodeFile(png.getAbsolutePath());
        assertNotNull(bitmap);
        // The frame is registered at time 1 for the video's path.
        ShadowMediaMetadataRetriever.addFrame(video, 1, bitmap);
    }

    /** The last video the stand-in received as an upload, written to a file. */
    private File uploadedVideo() throws IOException {
        // All recorded requests are scanned, and each .mp4 part is written to a new temp file, so
        // the last upload wins; if there is none, the assert fails.
        File out = null;
        for (BackendStandIn.Received r : backend.requests()) {
            for (String part : r.files.keySet()) {
                if (r.field(part).endsWith(".mp4")) {
                    out = File.createTempFile("uploaded", ".mp4");
                    Files.write(out.toPath(), r.files.get(part));
                }
            }
        }
        assertNotNull("no video uploaded", out);
        return out;
    }

    /** The picture size ffprobe reads from a video, as "540x960". */
    private static String size(File video) throws IOException, InterruptedException {
        // csv=s=x:p=0 prints the width and height joined by x with no section name, for example
        // 540x960.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=s=x:p=0", video.getAbsolutePath()).start();
        // The output is read to the end before waitFor so that a full pipe cannot block ffprobe.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    private static void ffmpeg(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        // -y overwrites existing output, such as a reused segment path; only errors are logged.
        command.add("-y");
        command.add("-loglevel");
        command.add("error");
        for (String a : args) {
            command.add(a);
        }
        // inheritIO puts ffmpeg's errors in the test output; a non-zero exit fails with the whole
        // command in the message.
        Process p = new ProcessBuilder(command).inheritIO().start();
        assertEquals("ffmpeg " + command, 0, p.waitFor());
    }

    /** Clicks a button a second after the last click: the camera screens drop quicker taps. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // A real sleep rather than looper idling, so the gap since the last click also passes on
        // the wall clock.
        Thread.sleep(1100);
        activity.findViewById(id).performClick();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<JsonObject> mine() {
        return backend.store().findAll("short_videos", "user_id", BackendStore.text(user(ZHANG_WEI), "User_Id"));
    }

    private JsonObject user(String account) {
        return backend.store().find("users", "Account", account);
    }

    /** Signed in as after the login screen: the user the server answered is the app's user. */
    private void signIn(String account) {
        // The backend builds the user-info JSON for the users row; Gson turns it into IUserInfo,
        // and resetUser makes it the app's user.
        IHttpPost.getInstance().resetUser(new Gson().fromJson(backend.userInfo(user(account)), IUserInfo.class));
    }
}
