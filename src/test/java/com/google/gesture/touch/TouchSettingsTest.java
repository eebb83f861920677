package com.google.gesture.touch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.Test;

/** Touch settings read from and written to their wire form. */
public class TouchSettingsTest {

    @Test
    public void packedAndUnpackedValuesJoinAndUnknownTypesAreKept() throws Exception {
        byte[] input = {
            8, 2,                           // touch point type TAP_TOUCH_POINTS
            18, 3, 1, (byte) 0xAC, 2,       // values A, packed: 1, 300
            16, 5,                          // values A, one unpacked value: 5
            40, 7,                          // values D, unpacked
            58, 2, 'h', 'i',                // field 7, unknown
            8, 9};                          // a touch point type this version does not know
        TouchSettings settings = GeneratedMessageLite.parseFrom(TouchSettings.DEFAULT_INSTANCE, input);
        byte[] expected = {
            8, 2,
            18, 4, 1, (byte) 0xAC, 2, 5,    // all values A, written packed
            42, 1, 7,                       // values D, written packed
            58, 2, 'h', 'i',
            8, 9};
        assertArrayEquals(expected, settings.toByteArray());
    }

    @Test
    public void truncatedInputFailsWithThePartlyReadMessage() {
        try {
            GeneratedMessageLite.parseFrom(TouchSettings.DEFAULT_INSTANCE, new byte[] {8, 1, 18, 5, 1});
            fail();
        } catch (InvalidProtocolBufferException e) {
            assertSame(TouchSettings.class, e.unfinishedMessage.getClass());
        }
    }
}
