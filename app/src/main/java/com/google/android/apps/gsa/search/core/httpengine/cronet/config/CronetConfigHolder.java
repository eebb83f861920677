package com.google.android.apps.gsa.search.core.httpengine.cronet.config;

/**
 * The settings that a Cronet engine is built with. Cronet's native stack is not part of this app
 * (see CronetHttpEngine), so no engine ever reads them and the holder carries none.
 */
public class CronetConfigHolder {
}
