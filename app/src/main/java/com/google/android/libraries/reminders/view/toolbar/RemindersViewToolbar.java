package com.google.android.libraries.reminders.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.libraries.reminders.view.R;

/**
 * The bar above the reminders list, with a close button that navigates away.
 */
public class RemindersViewToolbar extends LinearLayout {

    public RemindersViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNavigationClickListener(View.OnClickListener listener) {
        findViewById(R.id.reminders_view_toolbar_close_button).setOnClickListener(listener);
    }
}
