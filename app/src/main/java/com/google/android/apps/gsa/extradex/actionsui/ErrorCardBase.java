/*
 * Base search error card that inflates the error layout, builds a row of action buttons, and
 * renders a SearchError through a fixed sequence of overridable steps in showError. Subclasses
 * change single steps, such as title, text, icon or buttons, while setErrorContent and
 * onErrorChanged handle the transient reconnecting, slow connection and retry-scheduled states by
 * resource name. createView must run before any rendering method because it assigns the views
 * those methods use. The accessibility overrides make each shown error be announced with its title
 * and secondary text.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actionsui.modular.ModularTransition;
import com.google.android.apps.gsa.extradex.actionsui.modular.ModularTransitionConfig;
import com.google.android.apps.gsa.extradex.actionsui.modular.ModularTransitionOptions;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.views.ViewLogging;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.CardAlignment;
import com.google.android.apps.gsa.shared.ui.CardLayoutParams;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.layout.Interpolators;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;

public abstract class ErrorCardBase
extends ActionCard2
implements ErrorActionView {
    public final GsaConfigFlags flags;
    public final SharedPreferences preferences;
    /**
     * Read by rendering code to pick notification wording. It is false whenever integer config
     * flag 1266 is 0, and otherwise comes from the saved preference.
     */
    public boolean backgroundRetryOptIn;
    ActionCard card;
    TextView titleView;
    TextView secondaryTextView;
    AnimatedImageView iconView;
    TextView alphaButton;
    TextView retryButton;
    TextView actionButton;
    TextView goToHomeButton;
    TextView feedbackButton;
    TextView updatedFeedbackButton;
    /**
     * Not created in createView; setupNotifyButton creates it only when its conditions hold, so
     * every reader checks it for null.
     */
    TextView notifyButton;

    @TargetApi(value=19)
    public ErrorCardBase(Context context, SharedPreferences sharedPreferences, GsaConfigFlags gsaConfigFlags, String tag, int loggingId) {
        super(context, tag);
        this.flags = gsaConfigFlags;
        this.preferences = sharedPreferences;
        // The preference defaults to true, so with flag 1266 non-zero and no saved choice the user
        // counts as opted in.
        this.backgroundRetryOptIn = this.flags.getInteger(1266) == 0 ? false : this.preferences.getBoolean("background_retry_optin_setting", true);
        if (loggingId != 0) {
            ViewLogging.setLoggingId(this, loggingId);
        }
        // Live region mode 1 (polite) is API 19+, so screen readers announce content changes
        // without interrupting.
        if (AndroidVersion.SDK_INT >= 19) {
            this.setAccessibilityLiveRegion(1);
        }
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Buttons are appended to the action container in the order created below, so this call
        // order fixes their on-screen order.
        this.card = this.inflateCard(layoutInflater, viewGroup, R.layout.error_action_card);
        this.titleView = (TextView)this.card.findViewById(R.id.error_text);
        this.secondaryTextView = (TextView)this.card.findViewById(R.id.error_secondary_text);
        this.iconView = (AnimatedImageView)this.card.findViewById(R.id.error_icon);
        // A null string name leaves the alpha button with its layout default text.
        this.alphaButton = this.createActionButton(null, "ic_quality_question", "error_alpha");
        this.retryButton = this.createActionButton("try_action_again", "ic_reload_action_card_material", "error_retry");
        this.actionButton = this.createActionButton("try_action_again", "ic_reload_action_card_material", "error_action");
        this.goToHomeButton = this.createActionButton("go_to_google_home", "ic_arrow_forward_grey", "error_go_to_home");
        this.feedbackButton = this.createActionButton("error_feedback", "ic_feedback_action_card_material", "error_send_feedback");
        this.setCollapsible(false);
        this.card.setHighlighted(false);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        CardLayoutParams layoutParams = new CardLayoutParams(-1, -2, 0);
        layoutParams.alignment = CardAlignment.FILL;
        layoutParams.animateIn = false;
        this.setLayoutParams(layoutParams);
        return this.card;
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(accessibilityEvent);
        // Type 32 is TYPE_WINDOW_STATE_CHANGED, which sendAccessibilityEvent(32) fires after each
        // error is rendered. Only non-empty title and text are added.
        if (accessibilityEvent.getEventType() == 32) {
            if (!TextUtils.isEmpty(this.titleView.getText())) {
                accessibilityEvent.getText().add(this.titleView.getText());
            }
            if (!TextUtils.isEmpty(this.secondaryTextView.getText())) {
                accessibilityEvent.getText().add(this.secondaryTextView.getText());
            }
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // For that event type the card's own text is used and dispatch stops if any was added.
        // Otherwise it falls back to the default traversal of children.
        if (accessibilityEvent.getEventType() == 32) {
            this.onPopulateAccessibilityEvent(accessibilityEvent);
            if (!accessibilityEvent.getText().isEmpty()) {
                return true;
            }
        }
        return super.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public void showError(SearchError searchError) {
        // A null error only clears the secondary text, and the title, icon and buttons keep their
        // previous state.
        if (searchError == null) {
            this.secondaryTextView.setText((CharSequence)"");
        } else {
            // Title and text must be set before updateTextVisibility, and the icon visibility
            // before it too, because that method reads iconView.isShown().
            this.showTitle(searchError);
            this.showText(searchError);
            this.updateTextVisibility();
            this.showIcon(searchError);
            this.hideAlphaButton(searchError);
            this.hideRetryButton(searchError);
            this.hideActionButton(searchError);
            this.setupNotifyButton(searchError);
            this.setupGoToHomeButton(searchError);
            this.setupFeedbackButton();
            this.onPostError(searchError);
            this.clearAction(searchError);
            this.sendAccessibilityEvent(32);
        }
    }

    /**
     * Hook that runs after all buttons are set up and before the event logging, letting subclasses
     * adjust the finished layout.
     */
    public void onPostError(SearchError searchError) {
    }

    @Override
    @TargetApi(value=19)
    public final void resetState() {
        Context context = this.getContext();
        // Animations are skipped below API 19 and on low-RAM devices; then resetState does
        // nothing.
        boolean animationsEnabled = AndroidVersion.SDK_INT >= 19 && !AndroidVersion.isLowRamDevice(context);
        if (animationsEnabled) {
            CardAnimations.enableLayoutTransition(this.card);
            ViewGroup actionCardView = (ViewGroup)this.card.findViewById(R.id.error_action_card);
            CardAnimations.enableLayoutTransition(actionCardView);
            TransitionSet transitionSet = new TransitionSet();
            // Ordering 0 runs the title, text and icon transitions together.
            transitionSet.setOrdering(0);
            transitionSet.addTransition(CardAnimations.createVisibilityTransition(this.titleView));
            transitionSet.addTransition(CardAnimations.createVisibilityTransition(this.secondaryTextView));
            ImageView imageView = this.iconView;
            Preconditions.checkState(AndroidVersion.SDK_INT >= 19);
            ModularTransition modularTransition = null;
            // The icon gets a 333 ms transition only if it is currently visible.
            if (imageView != null && imageView.getVisibility() == 0) {
                ModularTransitionOptions modularTransitionOptions = new ModularTransitionOptions();
                modularTransitionOptions.durationMs = 333;
                modularTransitionOptions.appearFadeInterpolator = Interpolators.APPEAR;
                modularTransitionOptions.appearInterpolator = Interpolators.APPEAR;
                modularTransitionOptions.disappearFadeInterpolator = Interpolators.DISAPPEAR;
                modularTransitionOptions.disappearInterpolator = Interpolators.DISAPPEAR;
                ModularTransitionConfig modularTransitionConfig = new ModularTransitionConfig(modularTransitionOptions);
                modularTransition = new ModularTransition(modularTransitionConfig);
                modularTransition.addTarget(imageView);
            }
            transitionSet.addTransition(modularTransition);
            // Captures the current layout so the next view changes, such as the content set by
            // showError or onErrorChanged, are animated.
            TransitionManager.beginDelayedTransition((ViewGroup)this, transitionSet);
        }
    }

    @Override
    public final void onErrorChanged(SearchError previousError, SearchError error) {
        // Flags 2048, 4096 and 8192 are checked in that order, so an error carrying several is
        // handled by the first one matched.
        if (error.hasFlag(2048L)) {
            this.setErrorContent("reconnecting_title", this.backgroundRetryOptIn ? "transient_optin_text" : "reconnecting_loading_results", ReconnectingView.ICON_NAME, 620);
        } else if (error.hasFlag(4096L)) {
            // previousError is read only here and must be non-null when the new error has 4096
            // without 2048. If the previous error had 2048 and the user opted in, the content is
            // left as it is.
            if (previousError.hasFlag(2048L)) {
                if (!this.backgroundRetryOptIn) {
                    this.setErrorContent("reconnecting_title", this.backgroundRetryOptIn ? "transient_optin_text" : "reconnecting_still_loading_results", ReconnectingView.ICON_NAME, 621);
                }
            } else {
                this.setErrorContent("slow_connection_still_loading", this.backgroundRetryOptIn ? "transient_optin_text" : "slow_connection_please_wait", SlowConnectionView.ICON_NAME, 562);
            }
        } else if (error.hasFlag(8192L)) {
            // The cancel wording is used only when background retry is enabled by flag 1266 but
            // the user opted out.
            if (this.flags.getInteger(1266) != 0 && !this.backgroundRetryOptIn) {
                this.setErrorContent("notification_cancel_title", "notification_cancel_text", "quantum_ic_notifications_off_googblue_48", 0);
            } else {
                this.setErrorContent("notification_set_title", "notification_set_text", "quantum_ic_notifications_active_googblue_48", 0);
            }
            if (this.notifyButton != null) {
                this.notifyButton.setVisibility(8);
            }
            this.goToHomeButton.setVisibility(0);
            // The presenter field must hold an ErrorActionPresenter, and the controller is told
            // about the scheduled retry only while it is active.
            ErrorActionPresenter errorActionPresenter = (ErrorActionPresenter)this.presenter;
            if (errorActionPresenter.isActive()) {
                errorActionPresenter.controller.notifyRetryScheduled();
            }
        }
    }

    /**
     * Looks up title, text and icon by resource name, and each missing one is hidden. The alpha,
     * retry, action and go-home buttons are hidden too, so callers that need one must show it
     * afterwards.
     */
    private final void setErrorContent(String titleName, String textName, String iconName, int eventId) {
        this.setTextByName(this.titleView, titleName);
        this.setTextByName(this.secondaryTextView, textName);
        this.setImageByName(this.iconView, iconName);
        this.alphaButton.setVisibility(8);
        this.retryButton.setVisibility(8);
        this.actionButton.setVisibility(8);
        this.goToHomeButton.setVisibility(8);
        // An event id of 0 means nothing is logged; the notification branches pass 0.
        if (eventId != 0) {
            EventLogger.logEvent(eventId);
        }
        this.sendAccessibilityEvent(32);
    }

    public void hideAlphaButton(SearchError searchError) {
        this.alphaButton.setVisibility(8);
    }

    public void hideRetryButton(SearchError searchError) {
        this.retryButton.setVisibility(8);
    }

    public void hideActionButton(SearchError searchError) {
        this.actionButton.setVisibility(8);
    }

    public void setupNotifyButton(SearchError searchError) {
        Query query;
        com.google.android.gms.common.GoogleApiAvailability availability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        // Config flag 992 plus a Play services availability result of 0 (SUCCESS) are required. On
        // each call that passes, a fresh button is inflated and appended to the action container,
        // and the label and icon follow the current opt-in value.
        if (this.flags.getBoolean(992) && availability.isGooglePlayServicesAvailable(this.getContext()) == 0) {
            this.notifyButton = this.createActionButton(this.backgroundRetryOptIn ? "dont_notify_me" : "notify_me", this.backgroundRetryOptIn ? "quantum_ic_notifications_off_grey600_24" : "quantum_ic_notifications_active_grey600_24", this.backgroundRetryOptIn ? "error_dont_notify_me" : "error_notify_me");
            query = searchError.query;
            this.notifyButton.setOnClickListener(new NotifyMeClickListener(this, query));
        } else if (this.notifyButton != null) {
            this.notifyButton.setVisibility(8);
        }
    }

    /**
     * The listener is attached only under flag 992, but the button always starts hidden. Only the
     * retry-scheduled branch of onErrorChanged makes it visible.
     */
    public void setupGoToHomeButton(SearchError searchError) {
        if (this.flags.getBoolean(992)) {
            this.goToHomeButton.setOnClickListener(new GoToHomeClickListener(this));
        }
        this.goToHomeButton.setVisibility(8);
    }

    public final void setupFeedbackButton() {
        TextView button = this.feedbackButton;
        int eventId = 587;
        if (this.flags.getBoolean(898)) {
            // The updated feedback layout is inflated once and reused across errors. While flag
            // 898 is on, the original feedback button stays hidden and clicks log event 586
            // instead of 587.
            if (this.updatedFeedbackButton == null) {
                RelativeLayout layout = (RelativeLayout)((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.error_send_feedback, null);
                this.updatedFeedbackButton = (TextView)layout.findViewById(R.id.error_updated_send_feedback);
                this.card.addView((View)layout);
            }
            button = this.updatedFeedbackButton;
            eventId = 586;
            this.feedbackButton.setVisibility(8);
        }
        button.setOnClickListener(new SendFeedbackClickListener(this, eventId));
    }

    /**
     * Each name is optional; a null name or one whose resource is not found keeps the layout
     * default. The drawable is skipped below API 17 because relative compound drawables need it.
     * card must already be inflated, since the new row is appended to its action container.
     */
    @TargetApi(value=17)
    private final TextView createActionButton(String resourceString, String resourceDrawable, String resourceId) {
        String packageName = this.getContext().getPackageName();
        RelativeLayout relativeLayout = (RelativeLayout)((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.error_action_bar, null);
        TextView textView = (TextView)((ViewGroup)relativeLayout).findViewById(R.id.error_action_bar_item);
        if (resourceId != null) {
            int idRes = this.getResources().getIdentifier(resourceId, "id", packageName);
            if (idRes != 0) {
                textView.setId(idRes);
            }
        }
        if (resourceString != null) {
            int stringRes = this.getResources().getIdentifier(resourceString, "string", packageName);
            if (stringRes != 0) {
                textView.setText(stringRes);
            }
        }
        if (resourceDrawable != null && AndroidVersion.SDK_INT >= 17) {
            int drawableRes = this.getResources().getIdentifier(resourceDrawable, "drawable", packageName);
            if (drawableRes != 0) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
            }
        }
        ((LinearLayout)this.card.findViewById(R.id.error_action_card)).addView((View)relativeLayout);
        return textView;
    }

    protected final void setTextByName(TextView textView, String name) {
        this.setTextIfPresent(textView, this.getResources().getIdentifier(name, "string", this.getContext().getPackageName()));
    }

    protected final void setImageByName(AnimatedImageView animatedImageView, String name) {
        this.setImageIfPresent(animatedImageView, this.getResources().getIdentifier(name, "drawable", this.getContext().getPackageName()));
    }

    /**
     * Returns whether the text was shown; a 0 id hides the view, which callers use to decide
     * whether to attach a listener.
     */
    protected final boolean setTextIfPresent(TextView textView, int resId) {
        if (resId != 0) {
            textView.setText(resId);
            textView.setVisibility(0);
            return true;
        }
        textView.setVisibility(8);
        return false;
    }

    protected final void setImageIfPresent(AnimatedImageView animatedImageView, int resId) {
        if (resId != 0) {
            animatedImageView.setImageResource(resId);
            animatedImageView.setVisibility(0);
        } else {
            animatedImageView.setVisibility(8);
        }
    }

    /**
     * Collapses the two text views into the title when at most one has text. Example: title "" and
     * text "X" results in title "X" and hidden text; title "T" and text "" results in title "T"
     * and hidden text.
     */
    public final void updateTextVisibility() {
        if (this.secondaryTextView == null || this.titleView == null) {
            return;
        }
        CharSequence title = this.titleView.getText();
        CharSequence secondaryText = this.secondaryTextView.getText();
        // Both non-empty leaves the layout unchanged, including the title style.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(secondaryText)) return;
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(secondaryText)) {
            this.titleView.setText(secondaryText);
            this.titleView.setVisibility(0);
        }
        // Without a visible icon, the title takes the medium grey style.
        if (!this.iconView.isShown()) {
            this.titleView.setTextAppearance(this.getContext(), R.style.action_card_h2_medium_grey);
        }
        this.secondaryTextView.setVisibility(8);
    }

}
