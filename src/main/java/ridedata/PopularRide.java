/*
 * A plain data holder with getters only. The class has no constructor arguments or setters, so
 * every field stays null until something outside the class fills it.
 */
package ridedata;

/**
 * A popular ride as the backend lists it; image paths are relative to the assets URL.
 */
public class PopularRide {
    private String title;
    /**
     * The dates and the duration stay as strings; nothing in this class parses or checks them.
     */
    private String startDateString;
    private String endDateString;
    private String duration;
    private String thumbnailImagePath;
    private String iconLogoImagePath;
    private String lightWeightPageUrl;

    public String getTitle() {
        return title;
    }

    public String getStartDateString() {
        return startDateString;
    }

    public String getEndDateString() {
        return endDateString;
    }

    public String getDuration() {
        return duration;
    }

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    public String getIconLogoImagePath() {
        return iconLogoImagePath;
    }

    public String getLightWeightPageUrl() {
        return lightWeightPageUrl;
    }
}
