/*
 * Binds each cursor row of media files to a list row, showing the display name, the file size in
 * KB or MB, and a duration read by briefly opening the file with a MediaPlayer. The superclass
 * inflates the given layout for each row and bindView fills it. Any failure during binding is
 * swallowed.
 */
package set.converter.videotomp3.audioconverter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class MyVideoToMP3Adapter extends ResourceCursorAdapter {
    /**
     * Reassigned to a new player on every bind and released before bindView returns, so no player
     * stays open between rows.
     */
    MediaPlayer mp;
    private Utilities utils;

    /**
     * The layout ID and cursor go to ResourceCursorAdapter, which inflates that layout for new
     * rows.
     */
    MyVideoToMP3Adapter(MyVideoToMP3Activity videoActivity, Context context, int layout, Cursor c) {
        super(context, layout, c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView filesize;
        try {
            // A missing column makes getString throw IllegalArgumentException, which the catch-all
            // at the end swallows, leaving the row's text views as they were.
            String filepath = getString(cursor, "_data");
            String fileName = getString(cursor, "_display_name");
            fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length());
            TextView filename = (TextView) view.findViewById(R.id.filename);
            filename.setText(fileName);
            Typeface type = Typeface.createFromAsset(context.getAssets(), "euphemia.ttf");
            filename.setTypeface(type);
            // File.length returns 0 for a missing file, so such a file shows as 0.0 KB.
            File file = new File(filepath);
            long size = file.length();
            double sizeKb = size / 1024.0d;
            double sizeMb = sizeKb / 1024.0d;
            // The limit is strict: 1,500,000 bytes gives 1464.84 KB, above 1024, so 1.4305 MB
            // rounds to two decimals as 1.43 MB; exactly 1,048,576 bytes gives 1024 KB, not above
            // the limit, so it shows 1024.0 KB.
            if (sizeKb > 1024.0d) {
                filesize = (TextView) view.findViewById(R.id.filesize);
                filesize.setText((Math.round(100.0d * sizeMb) / 100.0d) + " MB");
                filesize.setTypeface(type);
            } else {
                filesize = (TextView) view.findViewById(R.id.filesize);
                filesize.setText((Math.round(100.0d * sizeKb) / 100.0d) + " KB");
                filesize.setTypeface(type);
            }
            // A player is prepared per bound row only to read the duration, then released. prepare
            // is synchronous, so binding waits on opening the file. A file it cannot open shows 0:00.
            this.mp = new MediaPlayer();
            int duration = 0;
            try {
                this.mp.reset();
                this.mp.setDataSource(filepath);
                this.mp.prepare();
                duration = this.mp.getDuration();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not preparing succeeded, because each bind creates a fresh player.
            this.mp.release();
            this.utils = new Utilities();
            TextView filedur = (TextView) view.findViewById(R.id.fileduartion);
            // Utilities turns the millisecond count into the timer text.
            filedur.setText(this.utils.milliSecondsToTimer(duration));
            filedur.setTypeface(type);
        } catch (IllegalStateException e) {
        } catch (NumberFormatException e) {
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Looks the column up by name on each call and throws IllegalArgumentException when the cursor
     * lacks it; the value returned can be null for a null field.
     */
    private String getString(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndexOrThrow(columnName);
        return cursor.getString(index);
    }
}
