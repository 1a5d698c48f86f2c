/*
 * Seeker contract of UnseekableSeekMap (media3 mp3 Seeker role): the end position of the media
 * data, the time of a byte position, and the average bitrate.
 */
package unnamed;

public interface PositionSeeker {
    long getEndPosition();

    long getTimeUs(long position);

    int getBitrate();
}
