package firmware.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import app.remote.CommandWriter;
import com.galletor.reprime.fotasdk.InvalidManifestException;
import java.io.File;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.ClusterDeviceStandIn;

/** Version query, manifest parse and block transfer of the stand-in package's one newer partition to the cluster stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FotaLogicTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private ClusterDeviceStandIn cluster;
    private DatagramSocket replies;

    @After
    public void close() {
        // Both fields are null-checked because the manifest test creates neither of them.
        if (cluster != null) cluster.close();
        if (replies != null) replies.close();
    }

    @Test
    public void updatesTheOneNewerPartitionBlockByBlock() throws Exception {
        String dir = "stubs/backend/firmware/"; // the package the backend stand-in serves, 1.60
        byte[] image = Files.readAllBytes(new File(dir, "block_01.bin").toPath());

        cluster = new ClusterDeviceStandIn();
        // partition 2 runs a later major version with a lower minor one: not a partition to update
        for (int i = 0; i < 10; i++) cluster.versions.set(i, String.format(i == 1 ? "%02d.01.55" : i == 2 ? "%02d.02.10" : "%02d.01.60", i));
        cluster.blockSize = 200; // above 127: its low byte has the sign bit set
        Context context = RuntimeEnvironment.getApplication();
        DatagramSocket out = new DatagramSocket();
        CommandWriter writer = new CommandWriter(out, InetAddress.getLoopbackAddress(), 2000, context);
        new Thread(writer).start();
        // The socket is bound before any request is sent, because UDP drops datagrams that reach
        // an unbound port and a lost reply would stall the latches.
        replies = new DatagramSocket(2002);

        CountDownLatch version = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        // Single-element arrays let the lambda write results. Reading them after await is sound,
        // since a latch countdown happens-before the return of a successful await.
        String[] last = new String[1];
        int[] percent = new int[1];
        PartitionListener progress = (percentage, finished, phase, message, total) -> {
            last[0] = phase + ":" + message;
            percent[0] = percentage;
            // Phase -1 marks the end of the run, and its message is the one checked after the
            // wait.
            if (phase == -1) done.countDown();
        };
        BlockListener versions = (failed, data, major, minor) -> version.countDown();
        BlockWriter[] fota = new BlockWriter[1];
        TransferListener transport = new TransferListener() {
            // Headers go out as broadcasts, blocks as unicasts, and completion sets the writer's
            // paused flag.
            @Override public void onHeaderReceived(byte[] b) { writer.sendBroadcast(b); }
            @Override public void onBlockReceived(byte[] b) { writer.sendUnicast(b); }
            @Override public void onTransferComplete(boolean paused) { writer.setPaused(paused); }
            @Override public void startTransfer(BlockWriter c, PartitionListener l) { fota[0] = c; }
        };
        FotaLogic logic = new FotaLogic(progress, versions, transport);
        Thread receiver = new Thread(() -> {
            byte[] buffer = new byte[2048];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    replies.receive(packet);
                    // The packet is trimmed to its length because the 2048-byte buffer is reused,
                    // so bytes left from a longer earlier packet would otherwise be passed along.
                    fota[0].writeBytes(Arrays.copyOf(packet.getData(), packet.getLength()));
                }
            } catch (Exception closed) {
                // socket closed at the end of the test
            }
        });
        receiver.start();

        logic.startFlashRequest(dir, "reflash_manifest.xml", true);
        assertTrue(version.await(10, TimeUnit.SECONDS));
        logic.startFota(dir, "reflash_manifest.xml");
        // The message carries the last phase and text, so a timeout shows where the transfer
        // stopped.
        assertTrue("last progress " + last[0], done.await(20, TimeUnit.SECONDS));
        writer.stop();

        assertEquals("-1:FOTA completed! 1/10", last[0]);
        assertEquals(100, percent[0]);
        assertArrayEquals(image, cluster.received("01.01.60"));
        // header, then its 49 data bytes in one block
        assertEquals(2, cluster.signals().stream().filter(s -> s.startsWith("0A04")).count());
    }

    @Test
    public void manifestWithFewerThanTenPartitionsIsRejected() throws Exception {
        try {
            new ManifestParser().parseManifest(writeManifest(9) + "/", "manifest.xml");
            fail();
        } catch (InvalidManifestException expected) {
            // The message names the number of partitions found, here 9.
            assertTrue(expected.getMessage().contains("only 9"));
        }
    }

    /** Partitions 0..n-1 at version 01.00, except partition 1 at 02.00. */
    private String writeManifest(int partitions) throws Exception {
        // Each Application entry gets a file name pN.bin, a header size of 256 and a part number
        // built from a leading 0 plus the index. For example, i = 3 gives 03.01.00, while i = 1
        // gives 01.02.00.
        StringBuilder xml = new StringBuilder("<Manifest>");
        for (int i = 0; i < partitions; i++) {
            xml.append("<Application><FileName value=\"p").append(i).append(".bin\"/>")
                    .append("<HeaderFileSize value=\"256\"/><VisteonSWPartNumber value=\"0").append(i)
                    .append(i == 1 ? ".02.00" : ".01.00").append("\"/></Application>");
        }
        File dir = folder.newFolder();
        try (FileOutputStream f = new FileOutputStream(new File(dir, "manifest.xml"))) {
            f.write(xml.append("</Manifest>").toString().getBytes("UTF-8"));
        }
        // The path is returned without a trailing separator, and the caller appends one.
        return dir.getPath();
    }
}
