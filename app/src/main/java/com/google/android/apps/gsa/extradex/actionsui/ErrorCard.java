/*
 * Error card for search failures that adds offline and missing-language-pack states on top of the
 * base card's rendering. showError first derives the offline, missing, queued and needs-install
 * flags from config flags, the error's flags and the presenter's language pack manager, and only
 * then runs the base rendering steps. Every show and hide override reads those flags, so they must
 * be computed before any rendering. The action button's click listener later changes the queued
 * flag and re-renders the text.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.languagepack.LanguagePackManager;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.offline.config.OfflineSupport;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.errors.SoundSearchError;
import com.google.android.apps.gsa.shared.exception.util.ErrorUtils;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.googlequicksearchbox.R;
import com.google.common.e.a.dg;
import com.google.voice.config.proto.languagepack.LanguagePackInfo;

import java.util.concurrent.TimeUnit;

public class ErrorCard
extends ErrorCardBase {
    private static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    public final String languageCode;
    /**
     * The airplane-mode state is fixed at construction. It chooses between airplane and general
     * offline wording, icon and button behavior.
     */
    boolean airplaneMode;
    boolean languagePackQueued;
    boolean languagePackMissing;
    /**
     * Offline and the three language pack flags are recomputed on each non-null error and shared
     * by all rendering methods below.
     */
    boolean offline;
    private boolean languagePackNeedsInstall;

    public ErrorCard(Context context, SharedPreferences sharedPreferences, GsaConfigFlags gsaConfigFlags, String languageCode, boolean airplaneMode) {
        super(context, sharedPreferences, gsaConfigFlags, "ErrorCard", R.integer.ErrorCard);
        this.languageCode = languageCode;
        this.airplaneMode = airplaneMode;
        this.languagePackQueued = false;
        this.languagePackMissing = false;
        this.offline = false;
        this.languagePackNeedsInstall = false;
    }

    @Override
    public void showError(SearchError searchError) {
        boolean checkLanguagePack = false;
        if (searchError == null) {
            this.secondaryTextView.setText((CharSequence)"");
        } else {
            // Offline requires config flag 965, error flag 16 and offline support for this card's
            // language on this device's RAM class.
            this.offline = this.flags.getBoolean(965) && searchError.hasFlag(16L) && OfflineSupport.isOfflineModeSupported(this.flags, this.languageCode, AndroidVersion.isLowRamDevice(this.getContext().getApplicationContext()));
            GsaConfigFlags gsaConfigFlags = this.flags;
            String language = this.languageCode;
            boolean lowRamDevice = AndroidVersion.isLowRamDevice(this.getContext());
            // Pack handling needs config flag 630 and pack support for the language; the pack is
            // then checked only when the error carries flag 8.
            boolean languagePackSupported = gsaConfigFlags.getBoolean(630) && OfflineSupport.isLanguagePackSupported(gsaConfigFlags, lowRamDevice, language);
            if (languagePackSupported && searchError.hasFlag(8L)) {
                checkLanguagePack = true;
            }
            // The pack flags are reset here so that an error without flag 8 does not show pack UI
            // left over from an earlier error.
            this.languagePackNeedsInstall = false;
            this.languagePackMissing = false;
            this.languagePackQueued = false;
            if (checkLanguagePack) {
                LanguagePackManager languagePackManager = ((ErrorActionPresenter)this.getPresenter()).languagePack;
                LanguagePackInfo languagePackInfo = languagePackManager.getLanguagePack(this.languageCode);
                // A null info means no known pack, so no pack state is set. These flags are
                // cleared at the start of each error, so they do not persist for later errors on
                // this card.
                if (languagePackInfo != null) {
                    if (languagePackManager.needsNewInstall(this.languageCode)) {
                        this.languagePackNeedsInstall = true;
                    }
                    this.languagePackMissing = true;
                    if (languagePackManager.isDownloadQueued(languagePackInfo)) {
                        this.languagePackQueued = true;
                    }
                }
            }
            // Mirrors the base showError order, except that the action button is configured
            // through onPostError instead of being called directly.
            this.showTitle(searchError);
            this.showText(searchError);
            this.updateTextVisibility();
            this.showIcon(searchError);
            this.hideAlphaButton(searchError);
            this.hideRetryButton(searchError);
            this.setupNotifyButton(searchError);
            this.setupGoToHomeButton(searchError);
            this.setupFeedbackButton();
            this.onPostError(searchError);
            this.clearAction(searchError);
            this.sendAccessibilityEvent(32);
        }
    }

    @Override
    public final void showTitle(SearchError searchError) {
        int titleResId;
        // The title is hidden entirely in the missing-pack state, and the instruction text carries
        // the message.
        if (this.languagePackMissing) {
            this.titleView.setVisibility(8);
        } else {
            this.titleView.setVisibility(0);
            if (searchError.hasFlag(16L)) {
                if (this.offline) {
                    if (this.airplaneMode) {
                        titleResId = this.getResources().getIdentifier("offline_error_card_title_text_airplane_mode", "string", this.getContext().getPackageName());
                    } else {
                        titleResId = this.getResources().getIdentifier("offline_error_card_title_text_general_offline_mode", "string", this.getContext().getPackageName());
                    }
                } else {
                    titleResId = this.getResources().getIdentifier("offline_error_card_title_text", "string", this.getContext().getPackageName());
                }
            } else {
                titleResId = searchError.getResId(1);
            }
            // getIdentifier and getResId both yield 0 when no resource is found. The title is then
            // cleared and an error is logged instead of calling setText with an invalid id.
            if (titleResId != 0) {
                this.titleView.setText(titleResId);
            } else {
                Logger2.logError(TAG, "SearchError#getErrorTitleResId() returned 0", new Object[0]);
                this.titleView.setText((CharSequence)"");
            }
        }
    }

    @Override
    public final void showText(SearchError searchError) {
        int textResId;
        // Precedence is: general offline text, then pack instructions (queued before
        // needs-install), then the notification text when config flag 992 and background retry
        // opt-in are both on, then the error's own text.
        if (this.offline && !this.airplaneMode) {
            textResId = this.getResources().getIdentifier("offline_error_card_explanation_text_general_offline_mode", "string", this.getContext().getPackageName());
        } else if (this.languagePackMissing) {
            if (this.languagePackQueued) {
                textResId = this.getResources().getIdentifier("offline_no_language_pack_card_instruction_text_queued", "string", this.getContext().getPackageName());
            } else if (this.languagePackNeedsInstall) {
                textResId = this.getResources().getIdentifier("offline_no_language_pack_card_instruction_text_to_install_new", "string", this.getContext().getPackageName());
            } else {
                textResId = this.getResources().getIdentifier("offline_no_language_pack_card_instruction_text_to_install", "string", this.getContext().getPackageName());
            }
        } else if (this.flags.getBoolean(992) && this.backgroundRetryOptIn) {
            textResId = this.getResources().getIdentifier("notification_set_text", "string", this.getContext().getPackageName());
        } else {
            textResId = searchError.getResId(3);
        }
        this.alphaButton.setVisibility(8);
        // In airplane offline mode the secondary text is always hidden, whatever resource was
        // picked. Example: offline true and airplane true leads to GONE even with a non-zero
        // textResId.
        if (textResId != 0 && (!this.offline || !this.airplaneMode)) {
            this.secondaryTextView.setText(textResId);
            this.secondaryTextView.setVisibility(0);
        } else {
            this.secondaryTextView.setVisibility(8);
        }
    }

    @Override
    public final void showIcon(SearchError searchError) {
        int iconResId;
        // The airplane icon is used only in airplane offline mode; otherwise a sound-search error
        // supplies its own icon, and any other error gets the cloud-off icon.
        if (this.offline && this.airplaneMode) {
            iconResId = this.getResources().getIdentifier("ic_airplanemode_active_grey600_drawable_24dp", "drawable", this.getContext().getPackageName());
        } else {
            iconResId = searchError instanceof SoundSearchError ? ((SoundSearchError)searchError).getResId(4) : R.drawable.ic_cloud_off;
        }
        this.setImageIfPresent(this.iconView, iconResId);
    }

    @Override
    public final void hideAlphaButton(SearchError searchError) {
    }

    @Override
    public final void hideRetryButton(SearchError searchError) {
        // The retry button appears only when config flag 869 is off, the error has flag 32 and no
        // pack is missing. It falls back to the generic try-again string when the error gives no
        // label.
        if (!this.flags.getBoolean(869) && searchError.hasFlag(32L) && !this.languagePackMissing) {
            int textResId = searchError.getResId(5);
            if (textResId == 0) {
                textResId = R.string.network_error_try_again;
            }
            this.retryButton.setText(textResId);
            this.retryButton.setVisibility(0);
            this.retryButton.setOnClickListener(new RetryClickListener(this, searchError));
        } else {
            this.retryButton.setVisibility(8);
        }
    }

    @Override
    public final void onPostError(SearchError searchError) {
        this.hideActionButton(searchError);
        // The missing-pack state strips the card down to text plus the install action by hiding
        // the notify, feedback and icon views.
        if (this.languagePackMissing) {
            if (this.notifyButton != null) {
                this.notifyButton.setVisibility(8);
            }
            this.feedbackButton.setVisibility(8);
            this.iconView.setVisibility(8);
        }
        // The settings icon is set whether or not hideActionButton left the button visible.
        if (this.languagePackMissing || this.offline && this.airplaneMode) {
            int settingsIcon = this.getContext().getResources().getIdentifier("ic_settings_grey600_drawable_24dp", "drawable", this.getContext().getPackageName());
            this.actionButton.setCompoundDrawablesWithIntrinsicBounds(settingsIcon, 0, 0, 0);
        }
    }

    @Override
    public final void hideActionButton(SearchError searchError) {
        // The two early returns below keep the button hidden in the queued and general-offline
        // states.
        this.hideActionButtonIfOffline();
        if (this.languagePackQueued) return;
        if (this.offline && !this.airplaneMode) return;
        // With no pack problem and no offline state, the card has no action button.
        if (!this.languagePackMissing && !this.offline) {
            this.actionButton.setVisibility(8);
            return;
        }
        // A missing pack shows the install label; otherwise offline is true and airplane mode is
        // on, so the button offers to open settings.
        int textResId = this.languagePackMissing ? this.getResources().getIdentifier("offline_no_language_pack_card_install_button_text", "string", this.getContext().getPackageName()) : (this.offline && this.airplaneMode ? this.getResources().getIdentifier("offline_error_card_open_settings_button_text", "string", this.getContext().getPackageName()) : (ErrorUtils.isSpecialError(searchError.getErrorCode(), searchError.getErrorDetail()) ? R.string.network_error_continue_insecurely_1_hour : 0));
        // setTextIfPresent hides the button when the label resource was not found, and no listener
        // is attached in that case.
        if (!this.setTextIfPresent(this.actionButton, textResId)) return;
        this.actionButton.setOnClickListener(new ActionButtonClickListener(this, searchError));
    }

    final void hideActionButtonIfOffline() {
        // Called both from hideActionButton and after a tap on the action button, so the button is
        // hidden again once the state becomes queued.
        if (this.languagePackQueued || this.offline && !this.airplaneMode) {
            this.actionButton.setVisibility(8);
        }
    }

    @Override
    public final void clearAction(SearchError searchError) {
        // Logs event 433 with the error code on each shown error; no view state is changed.
        dg event = EventLogger.createEvent(433);
        int errorCode = searchError.getErrorCode();
        event.hRI = new com.google.common.e.a.d_2().ne(errorCode);
        EventLogger.log(event);
    }

}
