/*
 * Static two-entry ByteCodec array; each entry receives ByteCodec.toBytes output.
 */
package com.google.android.gms.common;

final class cz {

	static final ByteCodec[] gec = {new cz$1(ByteCodec.toBytes("")), new cz$2(ByteCodec.toBytes(""))};
}
