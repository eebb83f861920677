/*
 * Empty class with only a public no-argument constructor.
 */
package com.google.android.apps.gsa.search.core.service;

public class ExecutorTags {

    public ExecutorTags() {
        super();
    }
}
