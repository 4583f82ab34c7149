/*
 * Builds the album list from the media store: every video row's bucket id and name are folded into
 * one Album per bucket id with a running count, and the albums are shown as two-line rows of name
 * and count. A tap stores that album's name in Glob.albumname before starting
 * MyVideoToMP3Activity, which selects its videos by that name.
 */
package set.converter.videotomp3.audioconverter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists the device's video albums, one per bucket, with how many videos each holds. Tapping an
 * album sets Glob.albumname and opens its videos.
 */
public class ListAlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listalbumactivity);
        // Albums keep the order in which their first video comes.
        LinkedHashMap<Long, Album> albums = new LinkedHashMap<Long, Album>();
        // No selection or sort order is given, so albums appear in the order the provider returns
        // rows; columns 0 and 1 follow the projection.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"bucket_id", "bucket_display_name"}, null, null, null);
        // A null cursor leaves the list empty rather than failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long bucketid = cursor.getLong(0);
                Album album = albums.get(bucketid);
                // The name is read only from a bucket's first row.
                if (album == null) {
                    album = new Album();
                    album.bucketid = bucketid;
                    album.bucketname = cursor.getString(1);
                    albums.put(bucketid, album);
                }
                // Counted for every row, the first included: rows Movies, Movies, Camera give
                // Movies 2 and Camera 1.
                album.counter++;
            }
            cursor.close();
        }
        // Copied into a list so that the adapter and the click handler index the same order.
        final ArrayList<Album> list = new ArrayList<Album>(albums.values());
        ListView listView = (ListView) findViewById(R.id.albumlist);
        listView.setAdapter(new ArrayAdapter<Album>(this, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Super inflates or reuses the row and sets text1 from the item; both texts are
                // then set from the Album below.
                View view = super.getView(position, convertView, parent);
                Album album = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(album.bucketname);
                ((TextView) view.findViewById(android.R.id.text2)).setText("" + album.counter);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Glob.albumname = list.get(position).bucketname;
                startActivity(new Intent(getApplicationContext(), MyVideoToMP3Activity.class));
            }
        });
    }
}
