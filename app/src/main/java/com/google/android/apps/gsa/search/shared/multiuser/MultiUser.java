package com.google.android.apps.gsa.search.shared.multiuser;

/**
 * The search service's multi-user support, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class MultiUser {
}
