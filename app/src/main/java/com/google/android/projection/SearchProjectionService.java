/*
 * Makes ProjectionService available under this package name, with all behavior inherited
 * unchanged.
 */
package com.google.android.projection;

import com.google.android.apps.gsa.projection.ProjectionService;

public class SearchProjectionService extends ProjectionService {
}
