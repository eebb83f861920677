/*
 * Lets a handler offer an error result, or absent to decline.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.common.base.Optional;

interface ErrorHandler {
  Optional handle();
}
