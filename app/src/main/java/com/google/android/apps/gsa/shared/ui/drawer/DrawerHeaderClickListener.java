/*
 * Forwards a click on the drawer header to the listener of the DrawerView, and does nothing while
 * that listener is null.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import android.view.View;

public class DrawerHeaderClickListener
        implements View.OnClickListener
      {

        final DrawerView drawerView;

        @Override
        public void onClick(View view)
        {
            if(drawerView.listener != null)
                drawerView.listener.onHeaderClicked();
        }

        public DrawerHeaderClickListener(DrawerView drawerView)
        {
            super();
            this.drawerView = drawerView;
        }
      }
