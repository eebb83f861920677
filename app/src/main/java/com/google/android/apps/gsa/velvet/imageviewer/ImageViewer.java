/*
 * Contract for the image viewer that a dynamically loaded module returns; it can be fed a list of
 * images, JSON, or a query.
 */
package com.google.android.apps.gsa.velvet.imageviewer;

import android.content.Intent;

import com.google.android.apps.gsa.shared.search.Query;

import java.util.List;

public interface ImageViewer {
   Intent createIntent(String value);

   void initializeFromQuery(Query query, String value);

   void setImages(List images);

   void setJson(String json, Query query);
}
