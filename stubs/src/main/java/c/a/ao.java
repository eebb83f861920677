// Stand-in for gRPC's Metadata.BinaryMarshaller (obfuscated as c.a.ao): turns a metadata value into bytes and back.
package c.a;

public interface ao {
    /** toBytes */
    byte[] az(Object value);

    /** parseBytes */
    Object x(byte[] serialized);
}
