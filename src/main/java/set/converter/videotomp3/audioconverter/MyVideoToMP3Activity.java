/*
 * Shows the videos whose bucket name equals Glob.albumname, which must be set before this screen
 * starts, through MyVideoToMP3Adapter over one cursor. The click handler shares that cursor,
 * moving it to the tapped row to read the file path into Glob.VideoConverterpath before opening
 * VideoToMP3PreViewActivity.
 */
package set.converter.videotomp3.audioconverter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the videos of the album named by Glob.albumname. Tapping one sets
 * Glob.VideoConverterpath to its file and opens the preview.
 */
public class MyVideoToMP3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myvideotomp3activity);
        // No sort order is passed, so rows keep the provider's order.
        final Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "_display_name"}, "bucket_display_name=?",
                new String[]{Glob.albumname}, null);
        ListView listView = (ListView) findViewById(R.id.videolist);
        listView.setAdapter(new MyVideoToMP3Adapter(this, this, R.layout.myvideotomp3row, cursor));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on list positions matching cursor rows, since the adapter is given this
                // same cursor.
                cursor.moveToPosition(position);
                // Looked up by name, so the projection's column order does not matter here.
                Glob.VideoConverterpath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                startActivity(new Intent(getApplicationContext(), VideoToMP3PreViewActivity.class));
            }
        });
    }
}
