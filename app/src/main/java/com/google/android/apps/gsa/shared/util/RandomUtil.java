package com.google.android.apps.gsa.shared.util;

import java.security.SecureRandom;
import java.util.Random;

/** The app's one source of random numbers, such as the ids that match a request to its response. */
public enum RandomUtil {
    INSTANCE;

    public final Random random = new SecureRandom();
}
