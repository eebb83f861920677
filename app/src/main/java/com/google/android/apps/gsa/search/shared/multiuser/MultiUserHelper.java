package com.google.android.apps.gsa.search.shared.multiuser;

/** The search service's multi-user support, under the name the task registry's factory uses. */
public class MultiUserHelper extends MultiUser {
}
