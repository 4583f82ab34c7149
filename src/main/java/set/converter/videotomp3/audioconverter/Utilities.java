package set.converter.videotomp3.audioconverter;

import java.util.Locale;

/**
 * Time and progress conversions for the player's labels and its 0 to 100 seek bar.
 */
public class Utilities {

    /**
     * Gives m:ss, or h:mm:ss from one hour on.
     */
    public String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Gives the current position as a whole percentage of the total, rounded down.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        return (int) (100.0d * currentDuration / totalDuration);
    }

    /**
     * Gives the millisecond position that a 0 to 100 bar progress stands for.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
