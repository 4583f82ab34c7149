package set.converter.videotomp3.audioconverter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {
    private final Utilities utils = new Utilities();

    @Test
    public void timerShowsHoursOnlyFromOneHourOn() {
        assertEquals("0:05", utils.milliSecondsToTimer(5999));
        assertEquals("59:59", utils.milliSecondsToTimer(3599000));
        assertEquals("1:02:03", utils.milliSecondsToTimer(3723000));
    }

    @Test
    public void progressAndTimeConvertBothWays() {
        assertEquals(33, utils.getProgressPercentage(1000, 3000));
        // A player that reports no duration yet gives an empty bar, not an error.
        assertEquals(0, utils.getProgressPercentage(0, 0));
        assertEquals(2500, utils.progressToTimer(25, 10000));
        // Ten hours: progress times duration passes the int range on the way.
        assertEquals(18000000, utils.progressToTimer(50, 36000000));
    }
}
