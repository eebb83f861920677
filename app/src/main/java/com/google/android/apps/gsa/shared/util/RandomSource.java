package com.google.android.apps.gsa.shared.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * The app's one source of random ids (trace, session and request ids), seeded once per process.
 */
public final class RandomSource {
    public static final RandomSource instance = new RandomSource();

    public final Random random = new Random(new SecureRandom().nextLong());

    private RandomSource() {
    }
}
