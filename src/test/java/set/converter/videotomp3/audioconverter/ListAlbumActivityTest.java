/*
 * Runs both list screens under Robolectric against MediaStoreProvider, filled before each test
 * with three empty files of set sizes in Movies and Camera folders of a temporary directory. The
 * first test checks album grouping and counts; the second taps through the album and video lists,
 * checking the Glob field each tap sets and the activity each one starts, plus the video rows'
 * texts.
 */
package set.converter.videotomp3.audioconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ListAlbumActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File small;
    private File large;

    @Before
    public void fillMediaStore() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // 5000 bytes shows as 4.88 KB (5000 / 1024) and 1572864 bytes as 1.5 MB (1.5 × 1048576).
        small = video("Movies", "small.mp4", 5000);
        video("Camera", "trip.mp4", 10);
        large = video("Movies", "large.mp4", 1572864);
        // Files are inserted in sorted path order, so Camera rows come first and large.mp4
        // precedes small.mp4.
        StartApp.insertFiles(folder.getRoot());
        // Only small.mp4 gets a duration, 65000 ms, which its row shows as 1:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(small.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    private File video(String album, String name, long size) throws Exception {
        File dir = new File(folder.getRoot(), album);
        dir.mkdirs();
        File file = new File(dir, name);
        RandomAccessFile data = new RandomAccessFile(file, "rw");
        data.setLength(size);
        data.close();
        return file;
    }

    /**
     * Joins the text of each given view in the row with a trailing '|'; a null convertView makes
     * the adapter build a fresh row.
     */
    private static String row(ListView list, int position, int... ids) {
        View view = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) view.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    /**
     * setup takes the screen through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void albumsGroupVideosByFolderWithTheirCounts() {
        ListView albums = (ListView) open(ListAlbumActivity.class, null).findViewById(R.id.albumlist);
        assertEquals(2, albums.getCount());
        assertEquals("Camera|1|", row(albums, 0, android.R.id.text1, android.R.id.text2));
        assertEquals("Movies|2|", row(albums, 1, android.R.id.text1, android.R.id.text2));
    }

    @Test
    public void tappingAnAlbumThenAVideoOpensItsPreview() {
        ListAlbumActivity albumScreen = open(ListAlbumActivity.class, null);
        // Position 1 is Movies, which sorts after Camera.
        shadowOf((ListView) albumScreen.findViewById(R.id.albumlist)).performItemClick(1);
        assertEquals("Movies", Glob.albumname);
        Intent next = shadowOf(albumScreen).getNextStartedActivity();
        assertEquals(MyVideoToMP3Activity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent; Glob.albumname is already Movies at this point.
        MyVideoToMP3Activity videoScreen = open(MyVideoToMP3Activity.class, next);
        ListView videos = (ListView) videoScreen.findViewById(R.id.videolist);
        assertEquals(2, videos.getCount());
        assertEquals("large.mp4|1.5 MB|", row(videos, 0, R.id.filename, R.id.filesize));
        assertEquals("small.mp4|4.88 KB|1:05|", row(videos, 1, R.id.filename, R.id.filesize, R.id.fileduartion));
        // The adapter's player must end in END, the state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(((MyVideoToMP3Adapter) videos.getAdapter()).mp).getState());

        // Row 0 is large.mp4.
        shadowOf(videos).performItemClick(0);
        assertEquals(large.getPath(), Glob.VideoConverterpath);
        next = shadowOf(videoScreen).getNextStartedActivity();
        assertEquals(VideoToMP3PreViewActivity.class.getName(), next.getComponent().getClassName());
    }
}
