package com.google.android.apps.gsa.search.core.state;

/**
 * Base of the value objects that states hand to each other and to their observers (a query with
 * its request, event or context). It holds nothing itself.
 */
public abstract class StateData {
}
