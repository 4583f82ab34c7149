/*
 * Serializable record of a media bucket: its ID, display name and item count.
 */
package set.converter.videotomp3.audioconverter;

import java.io.Serializable;

public class Album implements Serializable {
    private static final long serialVersionUID = -3891074272976155946L;
    public long bucketid;
    public String bucketname;
    public int counter;
}
