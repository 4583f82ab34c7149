/*
 * Drives VideoToMP3PreViewActivity under Robolectric with a ten-second clip that exists only as
 * ShadowMediaPlayer media info for PATH, set in Glob.VideoConverterpath before each screen is
 * built. Tests advance the main looper, touch the seek bar, click buttons and menu items, then
 * check the player, labels, toasts and the intents recorded by the activity's shadow. Helpers read
 * the share intent out of a chooser and check navigation, which must clear the top and finish this
 * screen.
 */
package set.converter.videotomp3.audioconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoToMP3PreViewActivityTest {
    /**
     * No file is needed at this path; the shadow player answers from the media info, and share
     * intents must carry this path as a file Uri.
     */
    private static final String PATH = "/sdcard/Movies/clip.mp4";
    private ActivityController<VideoToMP3PreViewActivity> screen;
    private VideoToMP3PreViewActivity activity;

    @Before
    public void openPreview() {
        // 10000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Glob.VideoConverterpath = PATH;
        screen = Robolectric.buildActivity(VideoToMP3PreViewActivity.class).setup();
        activity = screen.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheFileAndTheBarFollowsIt() {
        // Moves the simulated clock 2.5 s: the start label shows whole seconds, 0:02, and the bar
        // lies near 25 of 100, with a range allowing for update timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(activity.Media.isPlaying());
        assertEquals("0:10", text(R.id.end));
        assertEquals("0:02", text(R.id.start));
        DiscreteSeekBar bar = (DiscreteSeekBar) activity.findViewById(R.id.seekBar1);
        assertEquals(100, bar.getMax());
        assertTrue(bar.getProgress() >= 20 && bar.getProgress() <= 30);
    }

    @Test
    public void draggingTheBarSeeksThePlayer() {
        DiscreteSeekBar bar = (DiscreteSeekBar) activity.findViewById(R.id.seekBar1);
        // Three quarters along the track between the paddings, so the bar lands on 75 and the
        // player at 75% of 10000 ms, 7500.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.75f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        // Runs work posted by the touch before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, bar.getProgress());
        assertEquals(7500, activity.Media.getCurrentPosition());
    }

    @Test
    public void appButtonsShareToTheirAppOrAskToInstallIt() {
        int[] buttons = {R.id.btnFacebook, R.id.btnTwitter, R.id.btnGmail};
        String[] packages = {"com.facebook.katana", "com.twitter.android", "com.google.android.gm"};
        String[] names = {"Facebook", "Twitter", "Gmail"};
        // Each button is tried first with its app absent, giving a toast and no start, then with
        // the package installed, giving a chooser aimed at that package.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals("Please Install " + names[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            shadowOf(activity.getPackageManager()).installPackage(app);
            activity.findViewById(buttons[i]).performClick();
            Intent share = sentThroughChooser();
            assertEquals(packages[i], share.getPackage());
            assertEquals("video/*", share.getType());
        }
    }

    @Test
    public void shareButtonOffersTheFileToAnyApp() {
        activity.findViewById(R.id.btnShare).performClick();
        Intent share = sentThroughChooser();
        assertNull(share.getPackage());
        assertEquals("audio/*", share.getType());
    }

    /**
     * Takes the next started intent, which must be a chooser, and returns its wrapped ACTION_SEND
     * with PATH as stream.
     */
    private Intent sentThroughChooser() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(PATH)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        return share;
    }

    @Test
    public void optionsMenuSharesAndOpensTheStore() {
        // Lets posted work run so the toolbar menu is filled before use.
        shadowOf(Looper.getMainLooper()).idle();
        checkShareMoreAndRate(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu());
    }

    @Test
    public void drawerSharesAndOpensTheStore() {
        checkShareMoreAndRate(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu());
    }

    /**
     * Toolbar and drawer menus use the same item ids, so one check serves both.
     */
    private void checkShareMoreAndRate(Menu menu) {
        menu.performIdentifierAction(R.id.shareapp, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Glob.share_string + Glob.package_name, sent.getStringExtra(Intent.EXTRA_TEXT));
        menu.performIdentifierAction(R.id.moreapp, 0);
        assertEquals(Uri.parse(Glob.account_string), shadowOf(activity).getNextStartedActivity().getData());
        menu.performIdentifierAction(R.id.rateus, 0);
        assertEquals(Uri.parse(Glob.package_name), shadowOf(activity).getNextStartedActivity().getData());

        // From here startActivity throws when nothing resolves the intent; more and rate must then
        // toast and leave the screen open.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int id : new int[]{R.id.moreapp, R.id.rateus}) {
            // Cleared so the checked toast comes from this action.
            ShadowToast.reset();
            menu.performIdentifierAction(id, 0);
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerAndBackKeyMoveToTheListsAndClose() {
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.selectvideo, 0);
        assertMovedTo(ListAlbumActivity.class);
        drawer.performIdentifierAction(R.id.myvideo, 0);
        assertMovedTo(MyVideoToMP3Activity.class);
        // Back leads to the video list as well.
        activity.onBackPressed();
        assertMovedTo(MyVideoToMP3Activity.class);
        // Ending the lifecycle must leave the player in END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.Media).getState());
    }

    private void assertMovedTo(Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Exact equality: CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isOnlineOnlyWithAConnectedNetwork() {
        // Robolectric's default active network counts as connected.
        assertTrue(activity.isOnline());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(activity.isOnline());
        // No active network at all is offline too.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(activity.isOnline());
    }
}
