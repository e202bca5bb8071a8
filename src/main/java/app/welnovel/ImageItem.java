package app.welnovel;

import android.graphics.Bitmap;

/**
 * One photo of a trail: its file path or https URL, and the bitmap taken for it (kept in memory
 * only; stored trips carry just the URL). Every item is shown in the photo grid.
 */
public class ImageItem {
    private final String url;
    private final transient Bitmap bitmap;
    private boolean visible = true;

    public ImageItem(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
