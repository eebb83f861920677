package com.google.android.apps.gsa.extradex.actions.core.util;

/**
 * A contact that a help example is shown with. Help views take it as it is and hand it to their
 * layout; the first commit reads none of its members.
 */
public final class ExampleContact {
}
