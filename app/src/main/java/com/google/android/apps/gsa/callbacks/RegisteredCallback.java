package com.google.android.apps.gsa.callbacks;

/**
 * A callback that an owner registers with the CallbackRegistry for as long as the owner lives; the
 * registry holds it weakly, so dropping the owner's reference ends the registration.
 */
public interface RegisteredCallback {
}
