package com.google.android.apps.gsa.shared.util.ratelimit;

/**
 * The type of CoreComponent.getRateLimiter; no line of the app reads a member of it,
 * so it declares none.
 */
public class RateLimiter {
}
