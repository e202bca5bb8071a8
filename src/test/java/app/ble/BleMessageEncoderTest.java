/*
 * Calls encodeMessage with sixteen integers and checks single bytes of the frame and its two
 * trailing CRC bytes. It also checks that a later call leaves an earlier frame unchanged.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

/** The 20-byte TFT navigation frame and its CRC. */
public class BleMessageEncoderTest {

    @Test
    public void navigationFrameCarriesTurnsDistancesAndCrc() {
        // clone copies the frame, so these checks see the bytes as first returned even if the
        // encoder reuses its buffer.
        byte[] frame = BleMessageEncoder.INSTANCE.encodeMessage(1, 1, 5, 1234, 3, 1,
                7, 300, 1, 0, 25, 2, 0, 0, 0, 1).clone();
        assertEquals(0x10, frame[0]);
        assertEquals(0x11, frame[1]);
        assertEquals(5, frame[2]);
        // 1234 is 0x04D2, written high byte first in bytes 3 and 4.
        assertEquals(0x04, frame[3]);
        assertEquals((byte) 0xD2, frame[4]);
        assertEquals(1, frame[5]);
        assertEquals(0x31, frame[6]);
        assertEquals(7, frame[7]);
        assertEquals(0x01, frame[8]);
        // 300 is 0x012C, also written high byte first, in bytes 8 and 9.
        assertEquals(0x2C, frame[9]);
        assertEquals(0x10, frame[10]);
        assertEquals(25, frame[12]);
        assertEquals(2, frame[13]);
        // CRC-16/CCITT-FALSE over bytes 0..17, pinned by its standard check value
        assertArrayEquals(new byte[] {0x29, (byte) 0xB1},
                CrcCalculator.INSTANCE.navigationMessageCrc("123456789".getBytes(StandardCharsets.US_ASCII)));
        // The frame's last two bytes must equal the CRC of its first 18 bytes.
        assertArrayEquals(CrcCalculator.INSTANCE.navigationMessageCrc(Arrays.copyOf(frame, 18)),
                Arrays.copyOfRange(frame, 18, 20));
    }

    @Test
    public void aFrameKeepsItsTurnWhenTheNextIsEncoded() {
        // There is no clone here. If the encoder returned one shared array, the second call would
        // leave 9 in byte 2 of queued.
        byte[] queued = BleMessageEncoder.INSTANCE.encodeMessage(1, 1, 5, 1234, 3, 1, 7, 300, 1, 0, 25, 2, 0, 0, 0, 1);
        BleMessageEncoder.INSTANCE.encodeMessage(1, 1, 9, 80, 3, 1, 7, 300, 1, 0, 25, 2, 0, 0, 0, 1);
        assertEquals(5, queued[2]);
    }

    @Test
    public void totalUnitZeroPutsTheEtaInPlaceOfTheTotalDistance() {
        byte[] frame = BleMessageEncoder.INSTANCE.encodeMessage(1, 1, 5, 100, 0, 1,
                -1, 0, 0, 0, 9999, 0, 1, 14, 35, 0);
        // -1 written as a byte is 0xFF.
        assertEquals((byte) 0xFF, frame[7]);
        assertEquals(0x4E, frame[11]);
        assertEquals(35, frame[12]);
        assertEquals(0, frame[13]);
    }
}
