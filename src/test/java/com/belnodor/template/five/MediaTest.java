/*
 * Drives the media screens under Robolectric against the test server and a MediaHost shared by all
 * tests, which serves files over HTTP and accepts FTP uploads. Before each test every track is
 * made to last a minute and the fixed app folder on external storage is wiped, so each test starts
 * without local songs. Across the class, any folders the run had to create are tracked and removed
 * at the end. Helpers lay out list rows, confirm delete popups, and read the activity's private
 * MediaPlayer to wait until a given source is actually playing. Some tests point the FTP or music
 * service at a closed port through system properties to cover failures.
 */
package com.belnodor.template.five;

import static android.os.Looper.getMainLooper;
import static com.belnodor.template.TestServer.popup;
import static com.belnodor.template.TestServer.waitForToast;
import static com.belnodor.template.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.belnodor.template.five.music.MusicActivity;
import com.belnodor.template.five.selfvideo.SelfVideoActivity;
import com.belnodor.template.five.selfvideo.SelfVideoPlayActivity;
import com.belnodor.template.five.ttx.AddTtxActivity;
import com.belnodor.template.five.ttx.TtxActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubs.media.MediaHost;

/** The five/ media screens against the replacement server and the media host (FTP, files, music). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MediaTest {

    private static MediaHost host;
    private static File root;
    /**
     * The app writes music under this fixed absolute path, so the tests must clean it themselves.
     */
    private static final File APP_DIR = new File("/storage/emulated/0/生命宝标");
    private static final File LOCAL = new File(APP_DIR, "本地音乐");
    /** The app's music paths are fixed: the topmost of APP_DIR and its parents the host lacked, removed after. */
    private static File created;

    @BeforeClass
    public static void noteCreated() {
        // Walks up from APP_DIR while the folder is missing, ending on the topmost missing
        // ancestor; when APP_DIR already exists, created stays null and nothing is removed after.
        for (File f = APP_DIR; f != null && !f.exists(); f = f.getParentFile()) {
            created = f;
        }
    }

    @AfterClass
    public static void removeCreated() {
        if (created != null) {
            // Removes that whole created subtree once all tests have run; folders that existed
            // before are left alone.
            deleteAll(created);
        }
    }

    @Before
    public void start() throws Exception {
        // every track lasts a minute (the app's start sound too)
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // With lazy loading on, this call makes the application exist before the host and the
        // screens are used.
        RuntimeEnvironment.getApplication();
        if (host == null) {
            root = Files.createTempDirectory("media-root").toFile();
            // Port arguments of 0; the test only reaches the host through httpBase and
            // setProperties.
            host = MediaHost.start(root, 0, 0);
        }
        // Runs before every test, after tests that overwrite ftp.port or music.url through
        // System.setProperty.
        host.setProperties();
        // Cleared both before and after each test, so local songs never carry over from one test
        // to the next.
        deleteAll(APP_DIR);
    }

    @After
    public void cleanUp() {
        deleteAll(APP_DIR);
    }

    private static void deleteAll(File f) {
        // listFiles returns null for a plain file or a missing path, so the recursion stops there
        // and delete simply runs.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }

    private static int closedPort() throws IOException {
        // Binding port 0 gets a free port from the OS; try-with-resources closes it on return, so
        // a connection to it is expected to be refused.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static int count(RecyclerView rv) {
        // Returns -1 while no adapter is set, so waiting for 0 means a real, empty list rather
        // than one not loaded yet.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The laid-out row at position of a list. */
    private static View row(RecyclerView rv, int position) {
        // Pending main-looper work (adapter updates) runs first; then an exact 1080 × 20000 layout
        // is tall enough for every row to get a bound view holder.
        shadowOf(getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // findViewHolderForAdapterPosition is null for rows not laid out, so this relies on the
        // tall layout above.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirmDelete() {
        // The latest popup is expected to be the delete confirmation; clicking its confirm button
        // must dismiss it at once.
        PopupWindow pop = popup();
        pop.getContentView().findViewById(R.id.tvQd).performClick();
        assertFalse(pop.isShowing());
    }

    private static ShadowMediaPlayer player(Activity a) {
        // Reads the activity's private mediaPlayer field; it must already be set, or shadowOf
        // receives null.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(a, "mediaPlayer"));
    }

    private static void playing(Activity a, String source) {
        // Both checks must hold together: a started player alone could still be playing the
        // previous track.
        waitUntil(() -> player(a).getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource(source).equals(player(a).getDataSource()), 10000);
    }

    private static JsonObject ttxItem(String type, String title, String audiofile) {
        JsonObject item = new JsonObject();
        // The id joins type and title, so each item built here gets its own id.
        item.addProperty("id", type + title);
        item.addProperty("type", type);
        item.addProperty("titlename", title);
        item.addProperty("time", "2024年-01月01日 08时00分00秒");
        item.addProperty("audiofile", audiofile);
        return item;
    }

    @Test
    public void ttxTabsSearchPlayAndDelete() throws Exception {
        TestServer.login("13900000201");
        // The server's live list: items added or removed here change what the screen is served.
        List<JsonObject> library = TestServer.server().ttx.items;
        library.clear();
        String first = host.httpBase() + "/ftp/ttx/one.wav";
        library.add(ttxItem("评书", "三国第一回", first));
        library.add(ttxItem("评书", "三国第二回", host.httpBase() + "/ftp/ttx/two.wav"));
        library.add(ttxItem("新闻", "早间新闻", host.httpBase() + "/ftp/ttx/news.wav"));
        TtxActivity a = Robolectric.buildActivity(TtxActivity.class).setup().get();
        RecyclerView rec = a.findViewById(R.id.rec);
        // The library holds two items of the first type and one of the second; the default tab
        // shows the first type's two.
        waitUntil(() -> count(rec) == 2, 10000);
        assertEquals("三国第一回", ((TextView) row(rec, 0).findViewById(R.id.tvNusicName)).getText().toString());

        click(a, R.id.tvXw);
        waitUntil(() -> count(rec) == 1, 10000);
        // The selected tab's text takes this highlight color.
        assertEquals(a.getResources().getColor(R.color.color0067f8), ((TextView) a.findViewById(R.id.tvXw)).getCurrentTextColor());
        click(a, R.id.tvBjjt);
        // A tab with no items ends with an empty list and a no-data toast, not a missing adapter.
        waitUntil(() -> count(rec) == 0, 10000);
        waitForToast("没有数据");
        click(a, R.id.tvPs);
        ((EditText) a.findViewById(R.id.edSs)).setText("第二");
        click(a, R.id.btnSs);
        waitUntil(() -> count(rec) == 1, 10000);
        ((EditText) a.findViewById(R.id.edSs)).setText("");
        click(a, R.id.btnSs);
        waitUntil(() -> count(rec) == 2, 10000);

        row(rec, 0).performClick();
        playing(a, first);
        TextView name = a.findViewById(R.id.tvMusicName);
        // The playing label shows the file name from the address, not the item's title.
        waitUntil(() -> "one.wav".equals(name.getText().toString()), 10000);
        // The same button toggles: the first click pauses and the second resumes.
        click(a, R.id.imageZtbf);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player(a).getState());
        click(a, R.id.imageZtbf);
        assertEquals(ShadowMediaPlayer.State.STARTED, player(a).getState());

        // A long click opens the delete confirmation; confirmed, the server list drops from three
        // items to two.
        row(rec, 1).performLongClick();
        confirmDelete();
        waitForToast("删除成功");
        waitUntil(() -> count(rec) == 1, 10000);
        assertEquals(2, library.size());

        // an item another user deleted meanwhile: the server refuses
        row(rec, 0).performLongClick();
        // Removed from the server between the long click and the confirm, so the delete request
        // names an item that no longer exists.
        library.remove(0);
        confirmDelete();
        waitForToast("请求失败");

        click(a, R.id.tvRight);
        // The right-hand action opens the add screen.
        assertEquals(AddTtxActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static AddTtxActivity pickAndUpload(File local) {
        AddTtxActivity a = Robolectric.buildActivity(AddTtxActivity.class).setup().get();
        click(a, R.id.tvSc);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands back the picked file's URI as the picker's result; the upload then starts on its
        // own.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(local)));
        shadowOf(getMainLooper()).idle();
        // The private waitDialog field going back to null marks the end of the upload, whether it
        // worked or not; uploads get a longer 15 s limit.
        waitUntil(() -> ReflectionHelpers.getField(a, "waitDialog") == null, 15000);
        return a;
    }

    @Test
    public void addTtxUploadsOverFtpAndTheItemPlays() throws Exception {
        TestServer.login("13900000202");
        List<JsonObject> library = TestServer.server().ttx.items;
        library.clear();
        // The file name has a space and non-ASCII characters, to cover address encoding.
        File local = new File(Files.createTempDirectory("picked").toFile(), "故事 一.wav");
        Files.write(local.toPath(), MediaHost.wav(300));

        AddTtxActivity a = pickAndUpload(local);
        // The uploaded name appears in the address percent-encoded as UTF-8, with the space as
        // %20.
        String address = host.httpBase() + "/ftp/ttx/%E6%95%85%E4%BA%8B%20%E4%B8%80.wav";
        assertEquals(address, ReflectionHelpers.getField(a, "filePath"));
        // Fetching the address over HTTP returns exactly the uploaded bytes, so the FTP upload and
        // the served file are the same.
        assertArrayEquals(Files.readAllBytes(local.toPath()), get(address));
        ((EditText) a.findViewById(R.id.edBt)).setText("小故事");
        click(a, R.id.tvLx);
        // Choosing an option in the type popup copies its text onto the type field.
        popup().getContentView().findViewById(R.id.edTgs).performClick();
        assertEquals("听故事", ((TextView) a.findViewById(R.id.tvLx)).getText().toString());
        click(a, R.id.btnTj);
        // Submitting closes the screen at once; the server entry appears asynchronously, carrying
        // the logged-in phone as author.
        assertTrue(a.isFinishing());
        waitUntil(() -> library.size() == 1, 10000);
        assertEquals("13900000202", library.get(0).get("author").getAsString());

        TtxActivity t = Robolectric.buildActivity(TtxActivity.class).setup().get();
        // The new item is listed under the tab matching the chosen type.
        click(t, R.id.tvTgs);
        RecyclerView rec = t.findViewById(R.id.rec);
        waitUntil(() -> count(rec) == 1, 10000);
        assertEquals("小故事", ((TextView) row(rec, 0).findViewById(R.id.tvNusicName)).getText().toString());
        row(rec, 0).performClick();
        playing(t, address);

        // FTP server unreachable: the wait ends and no path is left to submit
        System.setProperty("ftp.port", String.valueOf(closedPort()));
        AddTtxActivity b = pickAndUpload(local);
        // After the failed upload the stored address is the empty string, so nothing can be
        // submitted with it.
        assertEquals("", ReflectionHelpers.getField(b, "filePath"));
    }

    private static MusicActivity music() {
        return Robolectric.buildActivity(MusicActivity.class).setup().get();
    }

    @Test
    public void musicLocalSongsAreListedAsTheScreenOpens() throws Exception {
        LOCAL.mkdirs();
        Files.write(new File(LOCAL, "a.wav").toPath(), MediaHost.wav(200));
        // Only create() runs, not the full setup, so the local list must already be filled in
        // onCreate.
        MusicActivity a = Robolectric.buildActivity(MusicActivity.class).create().get();
        assertEquals(1, count(a.findViewById(R.id.recBd)));
    }

    @Test
    public void musicRecommendedDownloadsPlaysSkipsAndAdvances() throws Exception {
        MusicActivity a = music();
        RecyclerView recJd = a.findViewById(R.id.recJd);
        // The recommended list is expected to hold 60 rows.
        waitUntil(() -> count(recJd) == 60, 10000);
        click(a, R.id.imageZtbf);
        // The play button does nothing but warn until a song has been picked.
        waitForToast("请选择歌曲播放才能操作");

        row(recJd, 0).performClick();
        // A recommended song is downloaded into APP_DIR and played from there, so the local copy
        // must match the served bytes.
        playing(a, APP_DIR + "/赞歌.m4a");
        assertArrayEquals(MediaHost.wav(440), Files.readAllBytes(new File(APP_DIR, "赞歌.m4a").toPath()));
        assertEquals("赞歌", ((TextView) a.findViewById(R.id.tvMusicName)).getText().toString());
        click(a, R.id.imageZtbf);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player(a).getState());
        click(a, R.id.imageZtbf);
        click(a, R.id.imageSys);
        // Previous on the first song gives a toast and keeps playing it.
        waitForToast("已经是第一首了");

        // the track ends: the next one is fetched and played
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        playing(a, APP_DIR + "/战士歌唱东方红.m4a");
        click(a, R.id.imageSys);
        playing(a, APP_DIR + "/赞歌.m4a");

        // rows 3..7 have no address: each is skipped until row 8 plays
        row(recJd, 3).performClick();
        playing(a, APP_DIR + "/我的祖国.m4a");
        // A song among the skipped rows is never downloaded.
        assertFalse(new File(APP_DIR, "娃哈哈.m4a").exists());

        // the service cannot be reached
        System.setProperty("music.url", "http://127.0.0.1:" + closedPort());
        row(recJd, 5).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("Failed to connect"), 10000);
    }

    @Test
    public void musicSearchDownloadsIntoLocalAndLocalFilesAddPlayDelete() throws Exception {
        LOCAL.mkdirs();
        Files.write(new File(LOCAL, "a.wav").toPath(), MediaHost.wav(200));
        MusicActivity a = music();
        RecyclerView recBd = a.findViewById(R.id.recBd);
        waitUntil(() -> count(recBd) == 1, 10000);
        // Searching with an empty name only warns.
        click(a, R.id.btnSs);
        waitForToast("请输入歌曲");

        ((EditText) a.findViewById(R.id.editMusicName)).setText("祖国");
        click(a, R.id.btnSs);
        PopupWindow pop = popup();
        RecyclerView recSs = pop.getContentView().findViewById(R.id.recSs);
        // The search results appear in a popup list with one match.
        waitUntil(() -> count(recSs) == 1, 10000);
        row(recSs, 0).performClick();
        assertFalse(pop.isShowing());
        playing(a, LOCAL + "/我的祖国.m4a");
        // A song picked from search is downloaded into the local folder, so the local list grows
        // from 1 to 2.
        waitUntil(() -> count(recBd) == 2, 10000);

        click(a, R.id.linBd);
        assertEquals(View.VISIBLE, recBd.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recJd).getVisibility());
        String[] names = LOCAL.list(); // the list's order
        row(recBd, 0).performClick();
        playing(a, LOCAL + "/" + names[0]);
        // Next walks the local list in order; on its last entry it only warns.
        click(a, R.id.imageXys);
        playing(a, LOCAL + "/" + names[1]);
        click(a, R.id.imageXys);
        waitForToast("已经是最后一首了");

        // A picked file is copied into the local folder; a picked path that does not exist gives
        // the failure toast instead.
        File picked = new File(Files.createTempDirectory("picked").toFile(), "b.wav");
        Files.write(picked.toPath(), MediaHost.wav(250));
        click(a, R.id.tvRight);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("添加成功");
        assertEquals(3, count(recBd));
        assertTrue(new File(LOCAL, "b.wav").exists());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked.getParent(), "gone.wav"))));
        waitForToast("添加失败");

        // The row position is taken from LOCAL.list(), on the assumption, as above, that the list
        // shows files in that order.
        int b = java.util.Arrays.asList(LOCAL.list()).indexOf("b.wav");
        row(recBd, b).performLongClick();
        confirmDelete();
        waitForToast("删除成功");
        assertEquals(2, count(recBd));
        assertFalse(new File(LOCAL, "b.wav").exists());
    }

    @Test
    public void musicSearchSkipsASongWithoutAddressAndNextStaysInTheLocalList() throws Exception {
        // @Before emptied APP_DIR, so the local folder has no songs here.
        MusicActivity a = music();
        ((EditText) a.findViewById(R.id.editMusicName)).setText("树");
        click(a, R.id.btnSs);
        RecyclerView recSs = popup().getContentView().findViewById(R.id.recSs);
        waitUntil(() -> count(recSs) == 2, 10000);
        // 樱花树下的重逢 has no play address: the next result is fetched instead
        row(recSs, 0).performClick();
        // The first result has no play address, so the second result is downloaded and played
        // instead.
        playing(a, LOCAL + "/山楂树.m4a");

        // picked again it plays from the local folder, whose only song it is
        click(a, R.id.btnSs);
        RecyclerView again = popup().getContentView().findViewById(R.id.recSs);
        waitUntil(() -> count(again) == 2, 10000);
        row(again, 1).performClick();
        click(a, R.id.imageXys);
        // Picked from search a second time, the song plays from the local folder; as its only
        // song, Next can go no further.
        waitForToast("已经是最后一首了");
    }

    @Test
    public void addingALocalSongBeforeAnyDownloadMakesTheFolders() throws Exception {
        // @Before deleted APP_DIR, so neither it nor the local folder exists; adding must create
        // both.
        MusicActivity a = music();
        File picked = new File(Files.createTempDirectory("picked").toFile(), "c.wav");
        Files.write(picked.toPath(), MediaHost.wav(300));
        click(a, R.id.tvRight);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("添加成功");
        assertTrue(new File(LOCAL, "c.wav").exists());
    }

    @Test
    public void selfVideosAfterPermissionsPlayAndShare() {
        // Granted ahead of time, so the screen opens without asking and taps go straight to
        // playback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SelfVideoActivity a = Robolectric.buildActivity(SelfVideoActivity.class).setup().get();
        RecyclerView recLs = a.findViewById(R.id.recLs);
        assertEquals(4, count(recLs));
        assertEquals("AED救人教学", ((TextView) row(recLs, 1).findViewById(R.id.tvSelfTitle)).getText().toString());
        row(recLs, 1).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(SelfVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // Row 1 opens the player with type "1" as an extra, and the player then resolves that to
        // the aed.mp4 address on the host.
        assertEquals("1", play.getStringExtra("type"));

        SelfVideoPlayActivity p = Robolectric.buildActivity(SelfVideoPlayActivity.class, play).setup().get();
        String uri = host.httpBase() + "/ftp/aed.mp4";
        assertEquals(uri, ReflectionHelpers.getField(p, "uri"));
        click(p, R.id.relaFx);
        Intent chooser = shadowOf(p).getNextStartedActivity();
        // Sharing starts a chooser; the send intent it wraps carries text ending with the video
        // address.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(uri));
        click(a, R.id.imageBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void selfVideoDeniedPermissionsAskAgainInsteadOfPlaying() {
        SelfVideoActivity a = Robolectric.buildActivity(SelfVideoActivity.class).setup().get();
        // Found by tag; its result callback is invoked directly to simulate the user denying all
        // three permissions.
        Fragment asker = a.getFragmentManager().findFragmentByTag("RxPermissionsStandIn");
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        int denied = PackageManager.PERMISSION_DENIED;
        asker.onRequestPermissionsResult(1, asked, new int[]{denied, denied, denied});
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请授予存储、相机权限", shadowOf(dialog).getMessage().toString());
        row(a.findViewById(R.id.recLs), 0).performClick();
        int asks = 0;
        // Drains every started intent; each must be a permission request, so the tap never opened
        // the player.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; asks++) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
        // Two permission requests are expected in all.
        assertEquals(2, asks);
    }
}
