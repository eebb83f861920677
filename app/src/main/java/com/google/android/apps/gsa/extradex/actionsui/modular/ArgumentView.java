package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actionsui.modular.settings.DeviceSetting;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.shared.ui.ViewClickListener;
import com.google.android.googlequicksearchbox.R;

/**
 * A row of a modular action's card that shows one of its arguments and lets the user change it.
 * setArgument binds the argument (again, whenever the action changes) and shows it through
 * updateView; a click on the row goes to onClick. The argument container marks the row prompted
 * while the card asks for its argument, and the row then shows the prompted drawable state.
 */
public abstract class ArgumentView extends LinearLayout {
    /** The argument shown; null until bound. */
    public Argument argument;
    /** Whether the card asks for this argument; refresh shows it. */
    public boolean showPrompt;
    /** Whether the row shows as prompted for. */
    protected boolean prompted;
    /** The container that the row shows in, and the host it reports to; set by the container. */
    public ArgumentContainerView container;
    public SuggestionResponseCallback callback;
    /** Whether the row was made for the large layout of the immersive card. */
    protected final boolean largeLayout;
    private CharSequence prompt;

    protected ArgumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    protected ArgumentView(Context context, AttributeSet attrs, int defStyleAttr, boolean largeLayout) {
        super(context, attrs, defStyleAttr);
        this.largeLayout = largeLayout;
    }

    /** A click on the row is its onClick, unless the row sets its own listener. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new ViewClickListener() {
            @Override
            protected final void onViewClicked(View view) {
                ArgumentView.this.onClick();
            }
        });
    }

    /** Shows argument from now on (the container's name for setArgument). */
    public final void bind(Argument argument) {
        setArgument(argument);
    }

    public void setArgument(Argument argument) {
        this.argument = argument;
        updateView();
    }

    /** Shows the argument as it now stands; the base shows the prompted state. */
    public void updateView() {
        if (this.prompted != this.showPrompt) {
            this.prompted = this.showPrompt;
            refreshDrawableState();
        }
    }

    /** Shows the argument again, once one is bound. */
    public final void refresh() {
        if (this.argument != null) {
            updateView();
        }
    }

    /** The question that the card asks about this argument, or null for none. */
    public void setPrompt(CharSequence prompt) {
        this.prompt = prompt;
    }

    public final CharSequence getPrompt() {
        return this.prompt;
    }

    /** Shows text in the row's value view. */
    protected final void setValueText(CharSequence text) {
        TextView valueView = (TextView) findViewById(R.id.argument_value);
        if (valueView != null) {
            valueView.setText(text);
        }
    }

    /** Whether the user may change the argument here. */
    public void setEditable(boolean editable) {
        setEnabled(editable);
    }

    /** The user clicked the row. */
    protected void onClick() {
    }

    /** Whether a click on the row offers a list to pick the value from. */
    public boolean hasPicker() {
        return false;
    }

    /** Whether the value may be spoken now. */
    public boolean isVoiceEnabled() {
        return false;
    }

    /** Whether the user is changing the value in the row right now. */
    protected boolean isEditing() {
        return false;
    }

    /** The views of the row that take the focus, first to last. */
    public View[] getFocusViews() {
        return new View[0];
    }

    /** Shows or hides the separator under the row, where the row has one. */
    public void setSeparatorVisible(boolean visible) {
    }

    /** Whether the row shows the image of its value (such as a contact's photo). */
    public boolean isImageShown() {
        return false;
    }

    private ListPopupWindow popup;

    /** Shows the list to pick the value from, under the row; a pick goes to the listener. */
    protected final void showPicker(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        dismissPopup();
        this.popup = new ListPopupWindow(getContext());
        this.popup.setAnchorView(this);
        this.popup.setAdapter(adapter);
        this.popup.setOnItemClickListener(listener);
        this.popup.setModal(true);
        this.popup.show();
    }

    /** Closes the list that showPicker opened, if it is open. */
    protected final void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
    }

    /** Shows the row's dialogs (such as a time picker) in the screen that the row is in. */
    protected final DialogHost dialogHost = new DialogHost();

    protected final class DialogHost {
        public void showDialog(DialogFragment dialog, String tag) {
            Context context = getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                dialog.show(((Activity) context).getFragmentManager(), tag);
            }
        }
    }

    /** The device setting that the row turns, made on first use; null for rows of no setting. */
    protected DeviceSetting createSettingView() {
        return null;
    }

    private DeviceSetting setting;

    protected final DeviceSetting getSetting() {
        if (this.setting == null) {
            this.setting = createSettingView();
        }
        return this.setting;
    }

    /** Shows the setting again and hears of its changes again, after a detach stopped that. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.setting != null) {
            refresh();
        }
    }

    /** A row that is gone from the screen no longer hears of its setting's changes. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.setting != null) {
            this.setting.unbind(getContext());
        }
    }

    /** Shows the row again when its setting changes on the device. */
    protected final DeviceSetting.Listener settingListener = new DeviceSetting.Listener() {
        @Override
        public void onSettingChanged(DeviceSetting changed) {
            refresh();
        }
    };

    /** The row's controls take the card's colour. */
    protected void applyTint(int tintColor) {
    }

    protected static void setChildVisibility(int visibility, View child) {
        if (child != null) {
            child.setVisibility(visibility);
        }
    }

    /** A click on the row while it takes clicks, handed on with the row's argument. */
    protected abstract class ArgumentClickListener extends ViewClickListener {
        @Override
        protected final void onViewClicked(View view) {
            if (isEnabled()) {
                onArgumentClick(argument);
            }
        }

        public abstract void onArgumentClick(Argument argument);
    }
}
