/*
 * Plays the file whose path is in Glob.VideoConverterpath and shows its progress: onCreate
 * prepares and starts a MediaPlayer, then a Handler reruns mUpdateTimeTask every 100 ms while
 * playback continues, writing elapsed and total time and a 0–100 seekbar position. Dragging the
 * seekbar pauses that loop, seeks the player and restarts the loop. Buttons send the file through
 * a share sheet, some limited to one installed app; the toolbar menu and navigation drawer share
 * the app link, open store pages or move to other screens. An interstitial ad is shown as soon as
 * it loads, and onDestroy stops the loop and releases the player.
 */
package set.converter.videotomp3.audioconverter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.io.File;

public class VideoToMP3PreViewActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DiscreteSeekBar.OnProgressChangeListener {
    AudioManager AudioManager;
    AdRequest adRequest;
    FloatingActionButton btnFaceBook;
    FloatingActionButton btnGmail;
    FloatingActionButton btnShare;
    FloatingActionButton btnTwitter;
    private InterstitialAd interstitial;
    String mFilename;
    /**
     * Created with the activity and reused: onCreate resets it before setting the source, and
     * onDestroy releases it, after which no call on it is valid.
     */
    MediaPlayer Media = new MediaPlayer();
    private Utilities Utils;
    Typeface Type = null;
    DiscreteSeekBar SeekbarVideo = null;
    TextView TextLeft = null;
    TextView TextRight = null;
    /**
     * Built while the activity is constructed on the main thread, so posted tasks run there and
     * may update views.
     */
    private Handler Handler = new Handler();
    /**
     * One tick of the progress loop, reading the player's total and current positions and writing
     * both labels and the seekbar.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            long totalDuration = VideoToMP3PreViewActivity.this.Media.getDuration();
            long currentDuration = VideoToMP3PreViewActivity.this.Media.getCurrentPosition();
            VideoToMP3PreViewActivity.this.TextRight.setText(VideoToMP3PreViewActivity.this.Utils.milliSecondsToTimer(totalDuration));
            VideoToMP3PreViewActivity.this.TextRight.setTypeface(VideoToMP3PreViewActivity.this.Type);
            VideoToMP3PreViewActivity.this.TextLeft.setText(VideoToMP3PreViewActivity.this.Utils.milliSecondsToTimer(currentDuration));
            VideoToMP3PreViewActivity.this.TextLeft.setTypeface(VideoToMP3PreViewActivity.this.Type);
            // The seekbar max is set to 100 in onCreate, so this value is shown against that
            // scale.
            int progress = VideoToMP3PreViewActivity.this.Utils.getProgressPercentage(currentDuration, totalDuration);
            VideoToMP3PreViewActivity.this.SeekbarVideo.setProgress(progress);
            // The tick reposts itself only while the player reports playing; once playback ends or
            // stops, the loop ends and only onStopTrackingTouch starts it again.
            if (VideoToMP3PreViewActivity.this.Media.isPlaying()) {
                VideoToMP3PreViewActivity.this.Handler.postDelayed(this, 100L);
            } else if (Glob.stopsongstop == 1) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videotomp3converterpreviewactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // NoSuchMethodError is an Error, not an Exception, so the final catch would not take it;
        // it is named separately so a missing ad library method does not end onCreate.
        try {
            // If building the request fails, adRequest stays null and the interstitial below is
            // still asked to load with it.
            this.adRequest = new AdRequest.Builder().build();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The ad unit ID is set before loadAd; the listener is attached right after the load
            // request, and the load finishes later, so it still receives the result.
            this.interstitial = new InterstitialAd(this);
            this.interstitial.setAdUnitId(Glob.InterstitialAd);
            this.interstitial.loadAd(this.adRequest);
            this.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                    // Shows the ad over the preview as soon as it arrives, while the sound is
                    // already playing; a failed load is ignored and the screen stays as it is.
                    if (VideoToMP3PreViewActivity.this.interstitial.isLoaded()) {
                        VideoToMP3PreViewActivity.this.interstitial.show();
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        this.AudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Everything from here to the drawer setup shares one try: if the file cannot be opened or
        // prepared, the rest of the block is skipped, so the seekbar listener is already set but
        // the share buttons get no listeners and the progress loop never starts.
        try {
            this.Utils = new Utilities();
            this.Type = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
            this.SeekbarVideo = (DiscreteSeekBar) findViewById(R.id.seekBar1);
            this.TextLeft = (TextView) findViewById(R.id.start);
            this.TextRight = (TextView) findViewById(R.id.end);
            this.SeekbarVideo.setOnProgressChangeListener(this);
            // The path comes from shared static state, so it must be set before this screen
            // starts.
            this.mFilename = Glob.VideoConverterpath;
            this.Media.reset();
            this.Media.setDataSource(this.mFilename);
            // prepare is synchronous, so onCreate waits until the file is opened before playback
            // starts.
            this.Media.prepare();
            this.Media.start();
            // Max 100 matches the 0–100 scale the update task writes and onStopTrackingTouch reads
            // back.
            this.SeekbarVideo.setProgress(0);
            this.SeekbarVideo.setMax(100);
            // The first tick comes 100 ms later; the player has already started, so that tick sees
            // it playing and keeps reposting.
            UpdateProgressBar();
            this.btnFaceBook = (FloatingActionButton) findViewById(R.id.btnFacebook);
            this.btnTwitter = (FloatingActionButton) findViewById(R.id.btnTwitter);
            this.btnGmail = (FloatingActionButton) findViewById(R.id.btnGmail);
            this.btnShare = (FloatingActionButton) findViewById(R.id.btnShare);
            this.btnFaceBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent share = new Intent("android.intent.action.SEND");
                    share.setType("video/*");
                    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(VideoToMP3PreViewActivity.this.mFilename)));
                    // isPackageInstalled checks the exact package name; setPackage then limits the
                    // chooser to that app.
                    if (VideoToMP3PreViewActivity.this.isPackageInstalled("com.facebook.katana", VideoToMP3PreViewActivity.this)) {
                        share.setPackage("com.facebook.katana");
                        VideoToMP3PreViewActivity.this.startActivity(Intent.createChooser(share, "Share Image"));
                        return;
                    }
                    Toast.makeText(VideoToMP3PreViewActivity.this.getApplicationContext(), "Please Install Facebook", Toast.LENGTH_LONG).show();
                }
            });
            this.btnTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent share = new Intent("android.intent.action.SEND");
                    share.setType("video/*");
                    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(VideoToMP3PreViewActivity.this.mFilename)));
                    if (VideoToMP3PreViewActivity.this.isPackageInstalled("com.twitter.android", VideoToMP3PreViewActivity.this)) {
                        share.setPackage("com.twitter.android");
                        VideoToMP3PreViewActivity.this.startActivity(Intent.createChooser(share, "Share Image"));
                        return;
                    }
                    Toast.makeText(VideoToMP3PreViewActivity.this.getApplicationContext(), "Please Install Twitter", Toast.LENGTH_LONG).show();
                }
            });
            this.btnGmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent share = new Intent("android.intent.action.SEND");
                    share.setType("video/*");
                    share.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(VideoToMP3PreViewActivity.this.mFilename)));
                    if (VideoToMP3PreViewActivity.this.isPackageInstalled("com.google.android.gm", VideoToMP3PreViewActivity.this)) {
                        share.setPackage("com.google.android.gm");
                        VideoToMP3PreViewActivity.this.startActivity(Intent.createChooser(share, "Share Image"));
                        return;
                    }
                    Toast.makeText(VideoToMP3PreViewActivity.this.getApplicationContext(), "Please Install Gmail", Toast.LENGTH_LONG).show();
                }
            });
            this.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri fileUri = Uri.fromFile(new File(VideoToMP3PreViewActivity.this.mFilename));
                        Intent share = new Intent("android.intent.action.SEND");
                        share.setType("audio/*");
                        share.putExtra("android.intent.extra.STREAM", fileUri);
                        VideoToMP3PreViewActivity.this.startActivity(Intent.createChooser(share, "Share Sound File"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drawer setup sits outside the try, so it runs even when loading the file failed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle follows drawer slides to animate the toolbar icon; syncState matches the icon
        // to the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Returns false only when the package manager reports the name as unknown. GET_ACTIVITIES
     * only adds data to the result that is not read.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Schedules a single tick 100 ms ahead; repeats come from the task reposting itself. Calling
     * this while a tick is pending would queue a second chain, which is why both tracking
     * callbacks remove pending ticks first.
     */
    public void UpdateProgressBar() {
        this.Handler.postDelayed(this.mUpdateTimeTask, 100L);
    }

    /**
     * Left empty: the position is applied only when the drag ends, not on each change.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        // Stops the loop so its writes do not move the thumb while the user drags it.
        this.Handler.removeCallbacks(this.mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // Removes any tick still queued before posting a fresh one, so only one chain runs.
        this.Handler.removeCallbacks(this.mUpdateTimeTask);
        int totalDuration = this.Media.getDuration();
        // The 0–100 progress and the total duration go to Utilities for a position in
        // milliseconds, and the player seeks there.
        int currentPosition = this.Utils.progressToTimer(seekBar.getProgress(), totalDuration);
        this.Media.seekTo(currentPosition);
        // The restarted loop keeps going only if the player is still playing.
        UpdateProgressBar();
    }

    @Override
    protected void onDestroy() {
        // Stops the refresh loop and the sound once the screen is gone.
        this.Handler.removeCallbacks(this.mUpdateTimeTask);
        this.Media.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens MyVideoToMP3Activity instead of only
        // closing this screen.
        Intent j = new Intent(getApplicationContext(), MyVideoToMP3Activity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MyVideoToMP3Activity in the task forward and
        // closes the screens above it. finish removes this screen in every case.
        j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(j);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu whose share, more-apps and rate items onOptionsItemSelected
        // handles; returning true shows it.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.shareapp) {
            // Plain concatenation: the store link follows the last character of the message with
            // no space, and the text goes to any app that takes a plain-text SEND.
            String ShareSub = Glob.share_string + Glob.package_name;
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.TEXT", ShareSub);
            startActivity(sendIntent);
        } else if (id == R.id.moreapp) {
            // Opens the developer page link with VIEW; if no app can handle it, the caught
            // ActivityNotFoundException shows a toast instead of ending the activity.
            Uri uri1 = Uri.parse(Glob.account_string);
            Intent myAppLinkToMarket1 = new Intent("android.intent.action.VIEW", uri1);
            try {
                startActivity(myAppLinkToMarket1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            // Same as the branch above, but with the app's own store page link.
            Uri uri1 = Uri.parse(Glob.package_name);
            Intent myAppLinkToMarket1 = new Intent("android.intent.action.VIEW", uri1);
            try {
                startActivity(myAppLinkToMarket1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every item closes the drawer from the start edge. Returning true marks the item as
        // selected.
        int id = item.getItemId();
        // The two screen items start their activity with CLEAR_TOP and finish this one, which also
        // releases the player through onDestroy; the share, more-apps and rate items repeat the
        // toolbar menu logic.
        if (id == R.id.selectvideo) {
            Intent j = new Intent(getApplicationContext(), ListAlbumActivity.class);
            j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(j);
            finish();
        } else if (id == R.id.myvideo) {
            Intent j = new Intent(getApplicationContext(), MyVideoToMP3Activity.class);
            j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(j);
            finish();
        } else if (id == R.id.shareapp) {
            String ShareSub = Glob.share_string + Glob.package_name;
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.TEXT", ShareSub);
            startActivity(sendIntent);
        } else if (id == R.id.moreapp) {
            Uri uri1 = Uri.parse(Glob.account_string);
            Intent myAppLinkToMarket1 = new Intent("android.intent.action.VIEW", uri1);
            try {
                startActivity(myAppLinkToMarket1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            Uri uri1 = Uri.parse(Glob.package_name);
            Intent myAppLinkToMarket1 = new Intent("android.intent.action.VIEW", uri1);
            try {
                startActivity(myAppLinkToMarket1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * True only when an active network exists and reports connected or connecting; a null first
     * query means no active network and returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }
}
