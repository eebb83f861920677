/*
 * Shows an action icon inside an already inflated card view, after inflating the gutter stub with
 * the tint layout. Either view may be missing, and a missing view is skipped.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.gsa.now.shared.ui.RecyclerViewStub;
import com.google.android.googlequicksearchbox.R;

public class ActionIcons {

  public static void setActionIcon(View view, int actionDrawableResourceId) {
    View rtl_gutter = null;
    RecyclerViewStub gutter_stub = (RecyclerViewStub) view.findViewById(R.id.gutter_icon_stub);
    if (gutter_stub != null) {
      gutter_stub.layoutResource = R.layout.gutter_icon_tint_resource;
      rtl_gutter = gutter_stub.inflate();
    }

    ImageView icon = (ImageView) view.findViewById(R.id.action_icon);
    if (icon != null) {
      icon.setImageResource(actionDrawableResourceId);
      icon.setVisibility(View.VISIBLE);
      // The gutter from the stub is shown only when the icon view exists too, so a gutter never
      // appears without an icon.
      if (rtl_gutter != null) {
        rtl_gutter.setVisibility(View.VISIBLE);
      }
    }
  }
}
