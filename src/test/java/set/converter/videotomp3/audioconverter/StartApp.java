/*
 * The start test lets the album screen be seen outside a device by printing its rows, and
 * insertFiles is also how ListAlbumActivityTest fills the store, so both depend on its order and
 * bucket rules. insertFiles walks a folder depth-first in sorted order and inserts one video row
 * per plain file.
 */
package set.converter.videotomp3.audioconverter;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import mediastore.MediaStoreProvider;

/**
 * Starts the app in its host, Robolectric: fills the media store stand-in with each file under
 * the folder given as -Dvideos (its parent folder as the album), launches ListAlbumActivity and
 * prints each row that the album list shows. Run: mvn -B test -Dtest=StartApp -Dvideos=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Without -Dvideos the working directory is scanned.
        insertFiles(new File(System.getProperty("videos", ".")));
        ListView albums = (ListView) Robolectric.buildActivity(ListAlbumActivity.class).setup().get().findViewById(R.id.albumlist);
        ListAdapter adapter = albums.getAdapter();
        System.out.println("Album list: " + adapter.getCount() + " rows");
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, albums);
            System.out.println(((TextView) row.findViewById(android.R.id.text1)).getText() + " ("
                    + ((TextView) row.findViewById(android.R.id.text2)).getText() + ")");
        }
    }

    static void insertFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder, which ends this branch
        // quietly.
        if (files == null) {
            return;
        }
        // Sorting fixes insertion order, hence album and row order; a subfolder is walked where it
        // falls in that order.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                insertFiles(file);
                continue;
            }
            File album = file.getAbsoluteFile().getParentFile();
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", file.getName());
            // Files of one folder share the hash of its path as bucket id; folders with equal
            // names elsewhere get different ids but the same display name.
            row.put("bucket_id", album.getPath().hashCode());
            row.put("bucket_display_name", album.getName());
            // Needs MediaStoreProvider registered under MediaStore.AUTHORITY first, as both
            // callers do.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        }
    }
}
