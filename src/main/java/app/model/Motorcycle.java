package app.model;

/**
 * One of the user's motorcycles as a pager page shows it: its picture and whether it is connected
 * (MotorcyclePagerAdapter).
 */
public class Motorcycle {
    private String imageUrl;
    private boolean connected;

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isConnected() {
        return connected;
    }
}
