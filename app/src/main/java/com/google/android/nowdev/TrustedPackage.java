/*
 * Describes one registered package entry; its constructor also adds the new object to
 * PackageVerifier.registry under its name, so creating an instance changes that shared builder.
 */
package com.google.android.nowdev;

import com.google.common.collect.ImmutableSet;
import android.content.pm.Signature;


class TrustedPackage {
    final String name;
    final Signature signature;
    final boolean prefixMatch;
    final Signature altSignature;
    final ImmutableSet allowedUids;

    TrustedPackage(String name, byte[] trusted_signature, boolean prefix_match, Integer... uids) {
        this.name = name;
        this.signature = new Signature(trusted_signature);
        this.prefixMatch = prefix_match;
        this.altSignature = null;
        this.allowedUids = ImmutableSet.copyOf(uids);
        PackageVerifier.registry.put(name, this);
    }
}
