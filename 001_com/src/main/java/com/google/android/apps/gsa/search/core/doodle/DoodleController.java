package com.google.android.apps.gsa.search.core.doodle;

/** x */
public class DoodleController {
}
