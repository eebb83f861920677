package com.google.android.nowdev;

/**
 * The signing certificates that PackageVerifier trusts for its named packages. The maker's
 * certificates are not part of these sources, so each is empty: no installed package is signed
 * with an empty certificate, and the packages named with these stay untrusted.
 */
final class ByteConstants {
    static final byte[] nowdevSignature = new byte[0];
    static final byte[] trustedTestProxySignature = new byte[0];
    static final byte[] ratingAppSignature = new byte[0];

    private ByteConstants() {
    }
}
