// Stand-in for CameraX (androidx.camera), not served by Maven Central: a camera frame taken from a picture file.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import javax.imageio.ImageIO;

/**
 * What the camera sees here: the picture file (PNG, JPEG ...) that the system property
 * {@code camerax.picture} names, as a YUV frame whose luminance plane holds the picture's grey
 * levels. No property, no frame.
 */
final class PictureFrame implements ImageProxy {
    static final String PROPERTY = "camerax.picture";

    private final Image image;

    private PictureFrame(int width, int height, byte[] luminance) {
        long timestamp = System.nanoTime();
        Image.Plane plane = new Image.Plane() {
            @Override public int getRowStride() { return width; }
            @Override public int getPixelStride() { return 1; }
            @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(luminance); }
        };
        image = new Image() {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return timestamp; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return new Plane[] {plane}; }
            @Override public void close() { }
        };
    }

    /** The frame of the named picture, or null when no picture is named. */
    static PictureFrame read() throws IOException {
        String path = System.getProperty(PROPERTY);
        if (path == null) {
            return null;
        }
        BufferedImage picture = ImageIO.read(new File(path));
        if (picture == null) {
            throw new IOException("not a picture: " + path);
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = picture.getRGB(x, y);
                int grey = (299 * ((rgb >> 16) & 0xFF) + 587 * ((rgb >> 8) & 0xFF) + 114 * (rgb & 0xFF)) / 1000;
                luminance[y * width + x] = (byte) grey;
            }
        }
        return new PictureFrame(width, height, luminance);
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public ImageInfo getImageInfo() {
        return () -> 0;
    }

    @Override
    public void close() {
    }
}
