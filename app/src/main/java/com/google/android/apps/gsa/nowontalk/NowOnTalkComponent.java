package com.google.android.apps.gsa.nowontalk;

/**
 * What the "nowontalk" jar offers the immersive actions once loaded; the first commit calls none
 * of its members.
 */
public interface NowOnTalkComponent {
}
