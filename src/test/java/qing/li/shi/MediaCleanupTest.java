/*
 * Robolectric tests of the photo, video and audio cleanup screens opened from the 清理 tab of
 * MainActivity. Each test seeds the media store with insert, which also writes a real file at the
 * path the store assigns. It opens the screen through open and checks what a row tap gives: a
 * preview dialog, the player, or playback toasts. Each then ends with deleteFirst, which checks
 * that the file, its store row and its list row all go together. emptyMediaListsSaySo seeds
 * nothing and checks each screen's empty message.
 */
package qing.li.shi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qing.li.shi.TestSupport.row;
import static qing.li.shi.TestSupport.texts;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import qing.li.shi.activty.AudioOrAppClearActivity;
import qing.li.shi.activty.ClearActivity;
import qing.li.shi.activty.SimplePlayer;
import qing.li.shi.adapter.AudioAdapter;

@RunWith(RobolectricTestRunner.class)
public class MediaCleanupTest {

    private static final Uri PHOTOS = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    private MainActivity main;

    @Before
    public void launch() {
        TestSupport.skipPrivacyDialog();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A media-store row with a real file behind it. */
    private File insert(Uri uri, String name, String mimeType, String folder) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaColumns.DISPLAY_NAME, name);
        values.put(MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaColumns.RELATIVE_PATH, folder);
        // Three bytes, matching what write puts in the file.
        values.put(MediaColumns.SIZE, 3);
        Uri row = main.getContentResolver().insert(uri, values);
        // The store picks the absolute path from the relative folder and name, so it is read back
        // from the new row's DATA column and a file is written there. MediaLoader.delete later
        // finds rows by that same DATA value.
        try (Cursor cursor = main.getContentResolver().query(row, new String[]{MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return HomeTabTest.write(new File(cursor.getString(0)));
        }
    }

    /**
     * Counts every row at uri. deleteFirst expects zero once the single seeded row is deleted.
     */
    private int rows(Uri uri) {
        try (Cursor cursor = main.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Taps an entry of the 清理 tab and opens the screen it starts. */
    private <T extends Activity> T open(int entry, Class<T> screen, int type) {
        main.findViewById(entry).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Checks the started screen class and its type extra. The default of -1 makes a missing
        // extra fail instead of passing as 0.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getIntExtra("type", -1));
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private void deleteFirst(Activity activity, RecyclerView list, File file, Uri store) {
        // Checking the first row and tapping the top-bar button must delete in one step, with no
        // confirmation in between.
        row(list, 0).findViewById(R.id.iv_check).performClick();
        activity.findViewById(R.id.topbar_right_btn).performClick();
        assertFalse(file.exists());
        assertEquals(0, rows(store));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void photoCleanupPreviewsAndDeletesTheSelected() throws Exception {
        File photo = insert(PHOTOS, "cat.jpg", "image/jpeg", "Pictures/");
        ClearActivity activity = open(R.id.zhaopian, ClearActivity.class, 0);
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the row body, not its check mark, opens a preview dialog. It is dismissed before
        // the delete steps.
        row(list, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        deleteFirst(activity, list, photo, PHOTOS);
    }

    @Test
    public void videoCleanupPlaysTheTappedVideoAndDeletesTheSelected() throws Exception {
        File video = insert(VIDEOS, "trip.mp4", "video/mp4", "Movies/");
        ClearActivity activity = open(R.id.shipin, ClearActivity.class, 1);
        RecyclerView list = activity.findViewById(R.id.list);

        // The row tap must start SimplePlayer with the file's path and name. Building that screen
        // then shows the video view got the path and was started by initView.
        row(list, 0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("path"));
        assertEquals("trip.mp4", play.getStringExtra("name"));
        VideoView videoView = Robolectric.buildActivity(SimplePlayer.class, play).setup().get().findViewById(R.id.video_view);
        assertEquals(video.getPath(), shadowOf(videoView).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        deleteFirst(activity, list, video, VIDEOS);
    }

    @Test
    public void audioCleanupTogglesPlaybackAndDeletesTheSelected() throws Exception {
        File song = insert(AUDIO, "song.mp3", "audio/mpeg", "Music/");
        // Gives the shadow media player info for the song's path, with a 1000 ms duration and no
        // preparation delay, so the screen's player can open that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioOrAppClearActivity activity = open(R.id.yinpin, AudioOrAppClearActivity.class, 2);
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals("song.mp3", ((AudioAdapter) list.getAdapter()).getItem(0).getName());

        // The first tap starts playback and the second stops it, each confirmed by its toast.
        row(list, 0).performClick();
        assertEquals("音乐正在播放", ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        assertEquals("音乐已停止", ShadowToast.getTextOfLatestToast());

        deleteFirst(activity, list, song, AUDIO);
    }

    @Test
    public void emptyMediaListsSaySo() {
        // No rows are inserted, so each screen shows its own empty message. open also confirms the
        // entries map to types 0, 1 and 2.
        assertTrue(texts(open(R.id.zhaopian, ClearActivity.class, 0).findViewById(R.id.empty_view)).contains("暂无照片"));
        assertTrue(texts(open(R.id.shipin, ClearActivity.class, 1).findViewById(R.id.empty_view)).contains("暂无视频文件"));
        assertTrue(texts(open(R.id.yinpin, AudioOrAppClearActivity.class, 2).findViewById(R.id.empty_view)).contains("暂无音频文件"));
    }
}
