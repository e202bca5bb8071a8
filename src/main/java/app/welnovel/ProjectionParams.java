package app.welnovel;

/**
 * Encoder settings for the map projection to the cluster: frame rate, key-frame interval, bit rate
 * and the snapshot interval in milliseconds; mode is the cluster screen it is for.
 */
public class ProjectionParams {
    private int frameRate;
    private int iFrameInterval;
    private int bitRate;
    private long interval;
    private int mode;

    public ProjectionParams() {
    }

    public ProjectionParams(int frameRate, int iFrameInterval, int bitRate, long interval) {
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.bitRate = bitRate;
        this.interval = interval;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public int getBitRate() {
        return bitRate;
    }

    public long getInterval() {
        return interval;
    }

    public int getMode() {
        return mode;
    }
}
