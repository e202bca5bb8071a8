package ridedata;

/**
 * A ride a dealer organises, as the backend lists it; the thumbnail path is relative to the
 * assets URL.
 */
public class DealerRide {
    private String rideName;
    private String dealerName;
    private String thumbnailImagePath;

    public String getRideName() {
        return rideName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }
}
