package com.google.android.apps.gsa.search.core;

/**
 * The signed-in account state the core graph hands out; callers so far only pass it on.
 */
public class AccountState {
}
