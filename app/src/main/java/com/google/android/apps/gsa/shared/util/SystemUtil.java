package com.google.android.apps.gsa.shared.util;

/**
 * The search utilities as the action state hands them to the actions module.
 */
public class SystemUtil implements SearchUtils {
}
