// Stand-in for gRPC's Metadata: the headers or trailers of a call, kept as bytes per key.
package io.grpc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Metadata {
    /** A String value sent as it is. */
    public static final AsciiMarshaller<String> ASCII_STRING_MARSHALLER = new AsciiMarshaller<String>() {
        @Override
        public String toAsciiString(String value) {
            return value;
        }

        @Override
        public String parseAsciiString(String serialized) {
            return serialized;
        }
    };

    /** Turns a binary metadata value into bytes and back. */
    public interface BinaryMarshaller<T> {
        byte[] toBytes(T value);

        T parseBytes(byte[] serialized);
    }

    /** Turns a metadata value into ASCII text and back. */
    public interface AsciiMarshaller<T> {
        String toAsciiString(T value);

        T parseAsciiString(String serialized);
    }

    /** A metadata header name with the marshaller of its value. */
    public abstract static class Key<T> {
        private final String name;

        private Key(String name) {
            this.name = name.toLowerCase(Locale.ROOT);
        }

        public static <T> Key<T> of(String name, final BinaryMarshaller<T> marshaller) {
            return new Key<T>(name) {
                @Override
                byte[] toBytes(T value) {
                    return marshaller.toBytes(value);
                }

                @Override
                T parseBytes(byte[] serialized) {
                    return marshaller.parseBytes(serialized);
                }
            };
        }

        public static <T> Key<T> of(String name, final AsciiMarshaller<T> marshaller) {
            return new Key<T>(name) {
                @Override
                byte[] toBytes(T value) {
                    return marshaller.toAsciiString(value).getBytes(StandardCharsets.US_ASCII);
                }

                @Override
                T parseBytes(byte[] serialized) {
                    return marshaller.parseAsciiString(new String(serialized, StandardCharsets.US_ASCII));
                }
            };
        }

        public final String name() {
            return name;
        }

        abstract byte[] toBytes(T value);

        abstract T parseBytes(byte[] serialized);

        @Override
        public final boolean equals(Object o) {
            return o instanceof Key && name.equals(((Key<?>) o).name);
        }

        @Override
        public final int hashCode() {
            return name.hashCode();
        }
    }

    private final List<String> names = new ArrayList<>();
    private final List<byte[]> values = new ArrayList<>();

    public <T> void put(Key<T> key, T value) {
        names.add(key.name);
        values.add(key.toBytes(value));
    }

    /** The last value under the key, or null. */
    public <T> T get(Key<T> key) {
        for (int i = names.size() - 1; i >= 0; i--) {
            if (names.get(i).equals(key.name)) {
                return key.parseBytes(values.get(i));
            }
        }
        return null;
    }
}
