/*
 * Opens the spare part check from the home drawer against a BackendServer that runs for the whole
 * class. A CODE_128 barcode for part 570134 is drawn into a PNG, and its path is put in the
 * camerax.picture system property, which is cleared again in finally. The test toggles the torch,
 * waits for the scan to start BarcodeSuccessActivity, and then checks three things: the number
 * read, the part details from the backend, and that Close finishes the scan.
 */
package com.galletor.reprime.ui.barcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;
import backend.BackendServer;
import com.galletor.reprime.application.FromStart;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.rena.galletor.reprime.R;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drawer → spare part check: the camera (stand-in) sees a picture of a part's barcode; the part
 * number read is looked up on the backend stand-in and the part's details shown; Torch switches the
 * camera's torch on and off, Close leaves the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class SparePartCheckTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before every test in the class and stopped after the last one, so all tests
        // share one server.
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aScannedGenuinePartShowsItsDetails() throws Exception {
        // The bit matrix is 600 × 200, the same size as the image it is copied into below.
        BitMatrix bars = new MultiFormatWriter().encode("570134", BarcodeFormat.CODE_128, 600, 200);
        BufferedImage image = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
        // Set bits become black pixels (0) and all others white (0xFFFFFF), which gives a
        // black-on-white barcode.
        for (int x = 0; x < 600; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, bars.get(x, y) ? 0 : 0xFFFFFF);
        File picture = File.createTempFile("part", ".png");
        ImageIO.write(image, "png", picture);
        // The property is set before the drawer opens the scan screen.
        System.setProperty("camerax.picture", picture.getPath());
        try {
            BarcodeScannerActivity scan = FromStart.drawer("Spare part check");
            shadowOf(Looper.getMainLooper()).idle(); // the camera is bound
            // The camera bound to the scan screen's lifecycle with the back selector gives the
            // torch state that the clicks below must change.
            LiveData<Integer> torch = ProcessCameraProvider.getInstance(scan).get()
                .bindToLifecycle(scan, CameraSelector.DEFAULT_BACK_CAMERA).getCameraInfo().getTorchState();
            // Each Torch click flips the state, first to ON and then to OFF.
            scan.findViewById(R.id.torch).performClick();
            assertEquals(TorchState.ON, (int) torch.getValue());
            scan.findViewById(R.id.torch).performClick();
            assertEquals(TorchState.OFF, (int) torch.getValue());
            // Polls up to 200 times, idling the main looper and sleeping 20 ms each time, until
            // the scan has started the result screen.
            for (int i = 0; i < 200 && shadowOf(scan).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // next builds the BarcodeSuccessActivity from the intent the scan started.
            BarcodeSuccessActivity result = FromStart.next(scan);
            // The number read is shown on the scan screen itself, while the part name and dealer
            // are read from the result screen.
            assertEquals("570134", ((TextView) scan.findViewById(R.id.result)).getText().toString());
            assertEquals("Brake pad set, front", ((TextView) result.findViewById(R.id.txt_part_name)).getText().toString());
            assertEquals("Koramangala Motors", ((TextView) result.findViewById(R.id.txt_dealer)).getText().toString());
            scan.findViewById(R.id.imageView2).performClick(); // Close
            assertTrue(scan.isFinishing());
        } finally {
            // Clearing the property in finally keeps later tests from seeing this picture.
            System.clearProperty("camerax.picture");
        }
    }
}
