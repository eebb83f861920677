package com.google.android.apps.gsa.shared.util;

import java.security.SecureRandom;
import java.util.Random;

/** The app's one shared source of random ids, seeded once from the system's secure generator. */
public enum Randoms {
    INSTANCE;

    public final Random random = new Random(new SecureRandom().nextLong());
}
