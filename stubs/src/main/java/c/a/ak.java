// Stand-in for gRPC's Metadata (obfuscated as c.a.ak): the headers or trailers of a call, kept as bytes per key.
package c.a;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ak {
    /** ASCII_STRING_MARSHALLER: a String value sent as its ASCII bytes. */
    public static final ao kCh = new ao() {
        @Override
        public byte[] az(Object value) {
            return ((String) value).getBytes(StandardCharsets.US_ASCII);
        }

        @Override
        public Object x(byte[] serialized) {
            return new String(serialized, StandardCharsets.US_ASCII);
        }
    };

    private final List<String> names = new ArrayList<>();
    private final List<byte[]> values = new ArrayList<>();

    public <T> void put(ap key, T value) {
        names.add(key.name);
        values.add(key.marshaller.az(value));
    }

    /** get(key): the last value under the key, or null. */
    public Object a(ap key) {
        for (int i = names.size() - 1; i >= 0; i--) {
            if (names.get(i).equals(key.name)) {
                return key.marshaller.x(values.get(i));
            }
        }
        return null;
    }
}
