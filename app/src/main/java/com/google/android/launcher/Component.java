package com.google.android.launcher;

/**
 * The launcher's component: fills a GEL's injected fields from the app graph.
 */
interface Component {
   void inject(GEL activity);
}
