/*
 * Round-trips a Settings2 message through the nano runtime. It checks the exact bytes written for
 * the set fields and the nested Records, the defaults of fields never set, and that a field
 * unknown to Settings2 survives decoding and re-encoding.
 */
package app.settings.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.MessageNano;
import org.junit.Test;

public class Settings2Test {
    @Test
    public void encodesAndDecodesThroughTheNanoRuntimeKeepingUnknownFields() throws Exception {
        Settings2 settings = new Settings2();
        settings.mode = 1;
        settings.value = 300L;
        Record first = new Record();
        first.count = 5;
        Record second = new Record();
        second.value = 7L;
        settings.items = new Record[] {first, second};

        byte[] bytes = MessageNano.toByteArray(settings);
        // 300 is 0b1_0010_1100: its low seven bits 0x2C plus the continuation bit give 0xAC, then
        // 300 >> 7 = 2 gives 0x02.
        byte[] expected = {
            0x08, 0x01,                   // field 1 (mode) = 1
            0x18, (byte) 0xAC, 0x02,      // field 3 (value) = 300 as a varint
            0x22, 0x02, 0x10, 0x05,       // field 4: Record{count = 5}
            0x22, 0x02, 0x18, 0x07,       // field 4: Record{value = 7}
        };
        assertArrayEquals(expected, bytes);

        // Field 9 (varint 42) is not known to Settings2: it is kept and written back last.
        byte[] withUnknown = new byte[bytes.length + 2];
        System.arraycopy(bytes, 0, withUnknown, 0, bytes.length);
        // 0x48 is the tag 9 << 3 | 0, and 0x2A is 42.
        withUnknown[bytes.length] = 0x48;
        withUnknown[bytes.length + 1] = 0x2A;

        Settings2 read = MessageNano.mergeFrom(new Settings2(), withUnknown);
        assertEquals(1, read.mode);
        // kind was never set and reads back as Integer.MIN_VALUE, not 0.
        assertEquals(Integer.MIN_VALUE, read.kind);
        assertEquals(Long.valueOf(300L), read.value);
        assertEquals(2, read.items.length);
        assertEquals(Integer.valueOf(5), read.items[0].count);
        // An unset boxed field reads back as null.
        assertNull(read.items[0].value);
        assertEquals(Long.valueOf(7L), read.items[1].value);
        assertEquals(0, read.entries.length);
        assertArrayEquals(withUnknown, MessageNano.toByteArray(read));
    }
}
