package com.google.android.apps.gsa.search.core.logging;

/**
 * The throttled Clearcut logger the core graph hands out; callers so far only pass it on.
 */
public class ClearcutLogger {
}
