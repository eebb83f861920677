/*
 * Runs an opt-in screen as a state machine held in mMode, separate from the launch-level
 * optInMode. onCreate reads the launch extras and, on a fresh start, checks the caller, account
 * and settings; any of these checks may finish the activity at once. startFetch then has
 * OptInDataFragment load per-account opt-in data, and handleAccountList and showSettings turn that
 * data into the header, settings and buttons. setMode decides what the views and both button
 * listeners show and do, and BottomScrollView callbacks move between modes: in mode 6 the
 * accept-labelled button pages the scroll view down, and once the end moves the screen to mode 2 a
 * further press starts the opt-in. completeOptIn and setResultAndFinish store the outcome, may
 * start a follow-up activity, and close the screen.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.android.apps.gsa.assist.AssistUtils;
import com.google.android.apps.gsa.assist.ScreenAssistOptInManager;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.AccountInfo;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.FeatureFlag;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.NowOptInStore;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.PrerequisiteResult;
import com.google.android.apps.gsa.search.core.SettingState;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.setupwizard.util.BottomScrollView;
import com.google.android.apps.gsa.setupwizard.util.ScrollListener;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.ui.accessibility.AccessibilityHelper;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.collections.ListUtils;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.util.ViewTextUtils;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.googlequicksearchbox.R;
import com.google.proto.sidekick.config.OptInConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import dagger.Lazy;

public class NewOptInActivity extends BaseOptInActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, ScrollListener, Component {
    /**
     * Settings whose prerequisites onCreate checks in opt-in mode 2; a satisfied or not-available
     * result finishes the screen without showing it.
     */
    static final FeatureFlag[] optInSettings;
    private Account account;
    String accountName;
    /**
     * Eligible AccountInfo entries kept by handleAccountList when more than one account qualifies;
     * in mode 1 the secondary button hands them to showAccountPicker.
     */
    List accountChoices;
    AccountManager accountManager;
    ActionHelperSpec playServicesHelper;
    BottomScrollView scrollView;
    private OptInButtonBar buttonBar;
    private TextView settingsDisclaimerLink;
    private TextView headerTutorialLink;
    private Button uncheckAllButton;
    private Button learnMoreButton;
    private View learnMoreAndUncheckButtons;
    private View optInContainer;
    private View progressContainer;
    private ViewSwitcher viewSwitcher;
    private FitsSystemWindowsNotifierFrameLayout rootContainer;
    private FrameLayout rootLayout;
    /**
     * Fragment found or added under the tag fetch_optin_fragment; it holds the fetch task, the
     * account list and the chosen account info, and onResume reads these to decide between showing
     * settings, handling a list or starting a new fetch.
     */
    OptInDataFragment fetchFragment;
    GsaConfigFlags configFlags;
    ExtraDexRegistry configStore;
    FlagReader settingsResolver;
    OptInStrings optInHelper;
    BackgroundTaskScheduler taskScheduler;
    /**
     * Setting ids from the requested_settings extra; when present they force opt-in mode 3, and on
     * a fresh start filterValidSettings narrows them.
     */
    private int[] requestedSettings;
    /**
     * Set by filterValidSettings; when no settings remain, it makes onCreate finish with result 3
     * instead of 0.
     */
    private boolean hasUnavailableSettings;
    private boolean isFirstPartyFlow;
    SharedPreferences prefs;
    private Intent completionIntent;
    private Bundle completionBundle;
    private boolean skipToEnd;
    private boolean skipLaunchVelvet;
    private boolean gelOnboardMode;
    private int optInMode;
    private int optInSource;
    private boolean contentShown;
    /**
     * Saved in onSaveInstanceState and restored in onCreate; no other code in this class reads it.
     */
    boolean fallbackLegacyFlow;
    /**
     * Current screen state, from 0 to 7, changed through setMode; the click listeners, the scroll
     * callbacks and onBackPressed all branch on it.
     */
    int mMode;
    /**
     * Stays -1 until setResultAndFinish stores a result, so onDestroy can tell whether a result
     * was produced before forwarding it.
     */
    private int completionResult;
    /**
     * Play services status set by startFetch; 0 lets the fetch run, while any other value switches
     * to mode 5, where it selects the error text and the resolution offered.
     */
    int errorCode;
    /**
     * Attached to the button bar's secondary button, whose label setMode sets to the more, accept
     * or sign-in text depending on the mode.
     */
    private final View.OnClickListener primaryClickListener;
    /**
     * Attached to the primary button, which is labelled with the skip or decline text; it hands
     * the fragment's current account info to saveSettings.
     */
    private final View.OnClickListener acceptClickListener;
    private AccessibilityHelper accessibilityHelper;
    Lazy screenAssistManagerProvider;
    NowOptInSettings nowOptInSettings;

    /**
     * Defaults that hold until onCreate reads the extras: opt-in mode 1, source 0, screen mode 0
     * (progress shown) and completionResult -1, meaning no result yet.
     */
    public NewOptInActivity() {
        super("FIRST_RUN", 1);
        this.gelOnboardMode = false;
        this.optInMode = 1;
        this.optInSource = 0;
        this.contentShown = false;
        this.fallbackLegacyFlow = false;
        this.accountChoices = null;
        this.errorCode = 1;
        this.mMode = 0;
        this.completionResult = -1;
        // Dispatches on mMode. Mode 1 opens the account picker when the fragment has no account
        // info and otherwise moves to mode 6. Mode 6 pages the scroll view, mode 4 starts adding
        // an account, and mode 5 asks Play services to resolve errorCode. Any other mode starts
        // the opt-in through showOptInContent.
        this.primaryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (NewOptInActivity.this.mMode == 1) {
                    if (!NewOptInActivity.this.fetchFragment.hasAccountInfo()) {
                        NewOptInActivity.this.showAccountPicker(NewOptInActivity.this.accountChoices);
                    } else {
                        NewOptInActivity.this.setMode(6);
                        NewOptInActivity.this.logOptInEvent(2);
                    }
                } else if (NewOptInActivity.this.mMode == 6) {
                    // 130 is View.FOCUS_DOWN, so each press scrolls down one page; reaching the
                    // bottom fires onPageScrollEnded, which moves to mode 2.
                    NewOptInActivity.this.scrollView.pageScroll(130);
                } else if (NewOptInActivity.this.mMode != 4) {
                    if (NewOptInActivity.this.mMode == 5) {
                        NewOptInActivity.this.playServicesHelper.resolveError(NewOptInActivity.this, com.google.android.gms.common.GooglePlayServicesUtil.getErrorString(NewOptInActivity.this.errorCode));
                    } else {
                        NewOptInActivity.this.showOptInContent();
                    }
                } else {
                    // Mode 7 disables both buttons while the system add-account flow for the
                    // com.google account type is open; the callback below later returns to mode 0
                    // and fetches again.
                    final NewOptInActivity activity = NewOptInActivity.this;
                    activity.logOptInEvent(12);
                    activity.setMode(7);
                    // Checks are suspended only for the addAccount call, and the finally block
                    // resumes them even if the call throws.
                    DebugLevels.suspendChecks();
                    try {
                        activity.accountManager.addAccount("com.google", null, null, null, activity, new AccountManagerCallback<Bundle>() {
                            @Override
                            public void run(final AccountManagerFuture<Bundle> future) {
                                // Runs when the add-account flow ends. It shows progress and takes
                                // the new account's authAccount name from the result bundle, then
                                // logs event 13 on success or 14 on failure; a cancel logs
                                // nothing. startFetch runs in every case, so when a name came back
                                // handleAccountList will look for that account in the new list.
                                activity.setMode(0);
                                try {
                                    final Bundle result = future.getResult();
                                    activity.accountName = result != null ? result.getString("authAccount") : null;
                                    activity.logOptInEvent(13);
                                }
                                catch (OperationCanceledException ex) {}
                                catch (Exception ex2) {
                                    activity.logOptInEvent(14);
                                }
                                activity.startFetch();
                            }
                        }, null);
                    }
                    finally {
                        DebugLevels.resumeChecks();
                    }
                }
            }
        };
        this.acceptClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Logs event 5 when the button showed the decline label (mode 2) and event 10 in
                // any other mode, then saves.
                NewOptInActivity.this.logOptInEvent((NewOptInActivity.this.mMode == 2) ? 5 : 10);
                NewOptInActivity.this.saveSettings(NewOptInActivity.this.fetchFragment.getAccountInfo());
            }
        };
    }

    static {
        optInSettings = new FeatureFlag[] { FeatureFlag.DEVICE_STATE_AND_CONTENT, FeatureFlag.LOCATION_HISTORY_AND_REPORTING, FeatureFlag.WEB_AND_APP_HISTORY, FeatureFlag.AUDIO_HISTORY };
    }

    /**
     * Sets a drawable on an ImageView looked up by id, and does nothing when the layout has no
     * view with that id.
     */
    private final void setLogoResource(final int n, final int n2) {
        final ImageView imageView = (ImageView)this.findViewById(n);
        if (imageView != null) {
            imageView.setImageResource(n2);
        }
    }

    /**
     * Builds the screen from the launch extras. On a fresh start, with no saved state, a chain of
     * checks runs first and may finish the activity before any view is wired. When the activity is
     * recreated from saved state those checks are skipped, and the existing fragment state is
     * reused.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        // Only the legacy-flow flag comes from saved state; everything else is read again from the
        // intent.
        if (bundle != null) {
            this.fallbackLegacyFlow = bundle.getBoolean("fallback_legacy_flow", false);
        }
        // A null playServicesHelper means the injected fields are not set yet, so the injector
        // fills them from the application component.
        if (this.playServicesHelper == null) {
            ComponentLocator.get(this.getApplicationContext(), NewOptInActivityInjector.class).inject(this);
        }
        Bundle bundle2 = this.getIntent().getExtras();
        if (bundle2 == null) {
            bundle2 = new Bundle();
        }
        // A first-party launch may carry all its options as one string under
        // opt_in_first_party_bundle. The parsed bundle replaces the extras, and a failed parse
        // falls back to an empty bundle so the defaults below apply.
        if (bundle2.containsKey("opt_in_first_party_bundle")) {
            bundle2 = AndroidVersion.parseBundle(bundle2.getString("opt_in_first_party_bundle"));
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
        }
        this.completionIntent = (Intent)bundle2.getParcelable("opt_in_completion_intent");
        this.completionBundle = (Bundle)bundle2.getParcelable("opt_in_completion_bundle");
        this.skipToEnd = bundle2.getBoolean("skip_to_end", false);
        this.skipLaunchVelvet = bundle2.getBoolean("skip_launch_velvet", false);
        this.gelOnboardMode = bundle2.getBoolean("gel_onboard_mode", false);
        this.accountName = bundle2.getString("account_name");
        this.optInMode = bundle2.getInt("opt_in_mode", 1);
        this.requestedSettings = bundle2.getIntArray("requested_settings");
        // Any requested_settings array overrides the opt_in_mode extra with opt-in mode 3.
        if (this.requestedSettings != null) {
            this.optInMode = 3;
        }
        // An explicit opt_in_source int wins. Otherwise the string source extra maps two known
        // values to 10 and 11, and anything else, including a missing value, to 0.
        if (bundle2.containsKey("opt_in_source")) {
            this.optInSource = bundle2.getInt("opt_in_source", 0);
        }
        else {
            final String string = bundle2.getString("source");
            byte optInSource;
            if ("CLOCKWORK".equals(string)) {
                optInSource = 10;
            }
            else if ("GEARHEAD".equals(string)) {
                optInSource = 11;
            }
            else {
                optInSource = 0;
            }
            this.optInSource = optInSource;
        }
        // The first-party flow is detected either by the launched component's class name or by the
        // intent action; for it skipLaunchVelvet is forced on, so completeOptIn does not start the
        // search activity.
        this.isFirstPartyFlow = ("com.google.android.sidekick.main.optin.NowOptInFirstPartyActivity".equals(this.getIntent().getComponent().getClassName()) || "com.google.android.apps.now.OPT_IN_1P".equals(this.getIntent().getAction()));
        if (this.isFirstPartyFlow) {
            this.skipLaunchVelvet = true;
        }
        int style;
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it; opt-in mode 4 gets the no-full-bleed theme and every other mode the light one.
        if (this.optInMode != 4) {
            style = R.style.Theme_OptIn_Light;
        }
        else {
            style = R.style.Theme_OptIn_NoFullBleed;
        }
        this.setTheme(style);
        super.onCreate(bundle);
        // When the resources do not allow landscape, the screen is locked to portrait (orientation
        // 1).
        if (!this.getResources().getBoolean(R.bool.opt_in_supports_landscape)) {
            this.setRequestedOrientation(1);
        }
        this.setContentView(R.layout.new_opt_in);
        this.getFragmentManager().addOnBackStackChangedListener(this);
        final ViewStub viewStub = (ViewStub)this.findViewById(R.id.header);
        int layoutResource;
        // Opt-in mode 4 inflates the card header into the stub and every other mode the standard
        // header; the inflated view is kept so it can be hidden in opt-in mode 3.
        if (this.optInMode == 4) {
            layoutResource = R.layout.new_opt_in_card_header;
        }
        else {
            layoutResource = R.layout.new_opt_in_header;
        }
        viewStub.setLayoutResource(layoutResource);
        final View inflate = viewStub.inflate();
        // The colour logos are set only with the light theme; setLogoResource skips whichever logo
        // view the layout lacks.
        if (style == R.style.Theme_OptIn_Light) {
            this.setLogoResource(R.id.optin_phone_logo, R.drawable.optin_phone_logo_color);
            this.setLogoResource(R.id.optin_tablet_logo, R.drawable.optin_tablet_logo_color);
        }
        this.rootLayout = (FrameLayout)this.findViewById(R.id.root);
        this.rootContainer = (FitsSystemWindowsNotifierFrameLayout)this.findViewById(R.id.opt_in_root_container);
        this.optInContainer = this.findViewById(R.id.opt_in_container);
        this.progressContainer = this.findViewById(R.id.progress_container);
        this.settingsDisclaimerLink = (TextView)this.findViewById(R.id.settings_disclaimer_link);
        this.headerTutorialLink = (TextView)this.findViewById(R.id.header_tutorial);
        this.uncheckAllButton = (Button)this.findViewById(R.id.uncheck_all_button);
        this.learnMoreButton = (Button)this.findViewById(R.id.learn_more_button);
        this.scrollView = (BottomScrollView)this.findViewById(R.id.scroll_view);
        this.viewSwitcher = (ViewSwitcher)this.findViewById(R.id.view_switcher);
        this.learnMoreAndUncheckButtons = this.findViewById(R.id.learn_more_and_uncheck_all_buttons);
        this.buttonBar = new OptInButtonBar(this.rootLayout);
        // Value 1 marks the root as important for accessibility, while onBackStackChanged toggles
        // the inner container under it.
        this.rootLayout.setImportantForAccessibility(1);
        // Before KitKat the accessibility delegate is installed through the support library.
        if (AndroidVersion.SDK_INT < 19) {
            this.accessibilityHelper = new AccessibilityHelper(this.rootLayout);
            ViewCompat.setAccessibilityDelegate(this.rootLayout, this.accessibilityHelper);
        }
        // A first-party launch must come through startActivityForResult, since getCallingActivity
        // is null otherwise, and the caller's package must pass optInHelper's package check; if
        // not, the activity cancels and finishes before any further setup.
        if (this.isFirstPartyFlow) {
            final OptInStrings optInHelper = this.optInHelper;
            final ComponentName callingActivity = this.getCallingActivity();
            if (callingActivity == null || !optInHelper.isTrustedPackage(callingActivity.getPackageName())) {
                this.setResult(0);
                this.finish();
                return;
            }
        }
        // These checks run only on a fresh start. Each failing check sets a result, finishes and
        // breaks out of the labelled block, and the isFinishing test after the block then ends
        // onCreate before the views are wired.
        if (bundle == null) {
            checks: {
                // Opt-in modes other than 1 and 4 need an account. Without an account_name extra
                // the provider's default account is used, and with no default the activity
                // cancels.
                if (this.optInMode != 1 && this.optInMode != 4 && this.accountName == null) {
                    this.accountName = this.accountProvider.getDefaultAccountName();
                    if (this.accountName == null) {
                        this.setResult(0);
                        this.finish();
                        break checks;
                    }
                }
                if (this.accountName != null) {
                    // A named account must exist on the device; an unknown name is logged and
                    // cancels the activity.
                    this.account = this.accountProvider.getAccountByName(this.accountName);
                    if (this.account == null) {
                        Logger2.error("NewOptInActivity", "Invalid account: %s", this.accountName);
                        this.setResult(0);
                        this.finish();
                        break checks;
                    }
                }
                if (this.optInMode == 2) {
                    // In opt-in mode 2 the screen is shown only when these settings still need it;
                    // a satisfied or not-available result marks the first-run screens seen and
                    // finishes with result 0.
                    final PrerequisiteResult resolve = this.settingsResolver.checkPrerequisites(NewOptInActivity.optInSettings);
                    if (resolve.isSatisfied() || !resolve.isAvailable()) {
                        this.nowOptInSettings.markFirstRunScreensSeen();
                        this.setResultAndFinish(0);
                        break checks;
                    }
                }
                else if (this.requestedSettings != null) {
                    // Requested settings can be applied only to the default account, so naming
                    // another account cancels, and having no default account gives result 3. The
                    // ids are then filtered, and an empty remainder finishes with 3 when
                    // hasUnavailableSettings is set and with 0 otherwise.
                    if (this.account != null && !this.account.equals(this.accountProvider.getDefaultAccount())) {
                        Logger2.error("NewOptInActivity", "Requesting account and settings not supported");
                        this.setResult(0);
                        this.finish();
                        break checks;
                    }
                    this.account = this.accountProvider.getDefaultAccount();
                    if (this.account == null) {
                        this.setResultAndFinish(3);
                        break checks;
                    }
                    this.requestedSettings = this.filterValidSettings(this.requestedSettings);
                    if (this.requestedSettings.length == 0) {
                        this.setResultAndFinish(this.hasUnavailableSettings ? 3 : 0);
                        break checks;
                    }
                }
                else if (this.nowOptInSettings.isCurrentAccountOptedIn() && (this.accountName == null || this.accountName.equals(this.accountProvider.getDefaultAccountName()))) {
                    // Reached when the current account is already opted in and either no account
                    // was named or the named one is the default; the screen finishes with result
                    // 0.
                    this.setResultAndFinish(0);
                    break checks;
                }
                // When canStartOptIn is false, completeOptIn(1) finishes the activity. The event
                // log and the recent-opt-in check still run before the isFinishing test returns.
                if (!this.canStartOptIn()) {
                    this.completeOptIn(1);
                }
                this.logOptInEvent(27);
                // May finish with result 3 when this source falls inside the configured
                // recent-opt-in window.
                this.skipIfRecentOptIn(this.optInSource);
            }
            if (this.isFinishing()) {
                return;
            }
        }
        // Opt-in mode 3 hides the header inflated above.
        if (this.optInMode == 3) {
            inflate.setVisibility(8);
        }
        this.scrollView.scrollListener = this;
        // The scroll to the top is posted so that it runs after the first layout pass, once the
        // scroll view has content.
        this.scrollView.post(new Runnable() {
            @Override
            public void run() {
                NewOptInActivity.this.scrollView.scrollTo(0, 0);
            }
        });
        this.settingsDisclaimerLink.setOnClickListener(this);
        this.headerTutorialLink.setOnClickListener(this);
        // The primary button gets acceptClickListener and the secondary button gets
        // primaryClickListener; setMode labels each one to match what its listener does.
        this.buttonBar.primaryButton.setOnClickListener(this.acceptClickListener);
        this.buttonBar.secondaryButton.setOnClickListener(this.primaryClickListener);
        this.uncheckAllButton.setOnClickListener(this);
        this.learnMoreButton.setOnClickListener(this);
        // With this activity as the insets listener, onInsetsChanged can pad the top of the
        // content by the top inset.
        this.rootContainer.insetsListener = this;
        // Sizes the tablet layout from the display. The spacer is one eighth of the display
        // height, and in landscape (orientation 2) the text column gets equal side margins of
        // (width - (height - 2 * scroll margin)) / 2. For a 2560 x 1600 display and a 100 px
        // margin, the spacer is 200 px and each side margin is (2560 - 1400) / 2 = 580 px.
        if (this.getResources().getBoolean(R.bool.opt_in_supports_landscape)) {
            final WindowManager windowManager = (WindowManager)this.getSystemService("window");
            final Display defaultDisplay = windowManager.getDefaultDisplay();
            final Point point = new Point();
            // Above API 16 getRealSize is used, which includes system decorations; older versions
            // fall back to getSize.
            if (AndroidVersion.SDK_INT <= 16) {
                defaultDisplay.getSize(point);
            }
            else {
                defaultDisplay.getRealSize(point);
            }
            final View viewById = this.findViewById(R.id.tablet_spacer);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewById.getLayoutParams();
            layoutParams.height = point.y / 8;
            viewById.setLayoutParams(layoutParams);
            if (this.getResources().getConfiguration().orientation == 2) {
                final int n = (point.x - (point.y - this.getResources().getDimensionPixelSize(R.dimen.qp_opt_in_scroll_horizontal_margin) * 2)) / 2;
                final View viewById2 = this.findViewById(R.id.text_container);
                final LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)viewById2.getLayoutParams();
                LayoutUtils.setHorizontalMargins(layoutParams2, n, layoutParams2.topMargin, n, layoutParams2.bottomMargin);
                viewById2.setLayoutParams(layoutParams2);
                final View viewById3 = this.findViewById(R.id.text_container_margin_background);
                final FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams)viewById3.getLayoutParams();
                // The background view takes the same side margins, along with the text container's
                // top and bottom margins, so it lines up with the text.
                LayoutUtils.setHorizontalMargins(layoutParams3, n, layoutParams2.topMargin, n, layoutParams2.bottomMargin);
                viewById3.setLayoutParams(layoutParams3);
            }
        }
        // The fragment is looked up by tag first, so after recreation its existing fetch state is
        // reused instead of a second fragment being added.
        this.fetchFragment = (OptInDataFragment)this.getFragmentManager().findFragmentByTag("fetch_optin_fragment");
        if (this.fetchFragment == null) {
            this.fetchFragment = new OptInDataFragment();
            this.getFragmentManager().beginTransaction().add(this.fetchFragment, "fetch_optin_fragment").commit();
        }
        this.attachOptInFragment();
        // mMode is still 0 in a new instance, so a plain setMode(0) would be skipped as unchanged;
        // refreshViews forces mode 0's views, with the content hidden and the progress shown.
        this.refreshViews();
        if (this.configFlags.getBoolean(1054)) {
            this.taskScheduler.recordLaunch();
        }
    }

    /**
     * While a fragment such as learn-more or the tutorial sits on the back stack, the content
     * container and its children are hidden from accessibility (value 4). Once the stack is empty
     * it returns to automatic (value 0). The helper mirrors this on older versions, and focus goes
     * back to the root in both cases.
     */
    @Override
    @SuppressLint("NewApi")
    public void onBackStackChanged() {
        if (this.getFragmentManager().getBackStackEntryCount() == 0) {
            ViewCompat.setImportantForAccessibility(this.rootContainer, 0);
            if (this.accessibilityHelper != null) {
                this.accessibilityHelper.clearHiddenView();
            }
        }
        else {
            ViewCompat.setImportantForAccessibility(this.rootContainer, 4);
            if (this.accessibilityHelper != null) {
                this.accessibilityHelper.setHiddenView(this.rootContainer);
            }
        }
        this.rootLayout.requestFocus();
    }

    /**
     * For sources listed in config int array 1275, the first call stores the current time once in
     * FIRST_OPTIN_TIMESTAMP_MILLIS. Any launch within the number of minutes in config integer 1289
     * of that time finishes with result 3, and the window counts from the recorded time, including
     * the call that records it. With 30 minutes and a timestamp 10 minutes old, 600000 ms is below
     * 1800000 ms, so the screen closes.
     */
    final void skipIfRecentOptIn(final int n) {
        final int[] intArray = this.configFlags.getIntArray(1275);
        for (int length = intArray.length, i = 0; i < length; ++i) {
            if (n == intArray[i]) {
                if (!this.prefs.contains("FIRST_OPTIN_TIMESTAMP_MILLIS")) {
                    this.prefs.edit().putLong("FIRST_OPTIN_TIMESTAMP_MILLIS", System.currentTimeMillis()).commit();
                }
                if (System.currentTimeMillis() - this.prefs.getLong("FIRST_OPTIN_TIMESTAMP_MILLIS", 0L) < TimeUnit.MINUTES.toMillis(this.configFlags.getInteger(1289))) {
                    this.setResultAndFinish(3);
                }
            }
        }
    }

    /**
     * Maps each id through FeatureFlag.fromId and logs and drops any id it rejects; if no id is
     * valid, an empty array is returned. The remaining flags go through a single prerequisite
     * check, and their per-setting states decide which ids are returned and the value of
     * hasUnavailableSettings.
     */
    private final int[] filterValidSettings(final int[] array) {
        final ArrayList<FeatureFlag> list = new ArrayList<>(array.length);
        for (int length = array.length, i = 0; i < length; ++i) {
            final int n = array[i];
            try {
                list.add(FeatureFlag.fromId(n));
            }
            catch (IllegalArgumentException ex) {
                Logger2.warn("NewOptInActivity", "Invalid setting: %d", n);
            }
        }
        int[] intArray;
        if (list.isEmpty()) {
            intArray = new int[0];
        }
        else {
            final PrerequisiteResult resolve = this.settingsResolver.checkPrerequisites(list.toArray(new FeatureFlag[list.size()]));
            this.hasUnavailableSettings = true;
            final ArrayList<Integer> list2 = new ArrayList<Integer>(list.size());
            for (final FeatureFlag featureFlag : list) {
                final SettingState settingState = resolve.getSettingState(featureFlag);
                if (!settingState.isUnavailable()) {
                    continue;
                }
                this.hasUnavailableSettings = false;
                if (settingState.optional) {
                    continue;
                }
                list2.add(featureFlag.id);
            }
            intArray = ListUtils.toIntArray(list2);
        }
        return intArray;
    }

    /**
     * Resumes from whatever the fragment already holds. Chosen account info shows the settings,
     * and a loaded account list is handled again with the failure flag off. A new fetch starts
     * only when neither exists and no fetch task is present.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.fetchFragment.hasAccountInfo()) {
            this.showSettings(this.fetchFragment.getAccountInfo());
        }
        else if (this.fetchFragment.accountList != null) {
            this.handleAccountList(this.fetchFragment.accountList, false);
        }
        else if (this.fetchFragment.fetchTask == null) {
            this.startFetch();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("fallback_legacy_flow", this.fallbackLegacyFlow);
    }

    /**
     * Handles request code 555: RESULT_OK (-1) starts the opt-in, RESULT_CANCELED (0) cancels and
     * finishes, and any other code is shown in a toast before the activity cancels. Every other
     * request code goes to the base class.
     */
    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        if (n == 555) {
            if (n2 == -1) {
                this.showOptInContent();
            }
            else if (n2 == 0) {
                this.setResult(0);
                this.finish();
                this.saveSettings(this.fetchFragment.getAccountInfo());
            }
            else {
                Toast.makeText(this, new StringBuilder(40).append("onActivityResult resultCode: ").append(n2).toString(), 0).show();
                this.setResult(0);
                this.finish();
            }
        }
        else {
            super.onActivityResult(n, n2, intent);
        }
    }

    /**
     * Detaches the listeners registered in onCreate. For sources AssistUtils treats as special
     * interactors, a stored result (completionResult of 0 or more) is passed with completionBundle
     * to the screen assist manager's callback; when the bundle is missing, an error is reported
     * instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.scrollView.scrollListener = null;
        this.rootContainer.insetsListener = null;
        this.getFragmentManager().removeOnBackStackChangedListener(this);
        if (AssistUtils.isSpecialInteractorSource(this.optInSource) && this.completionResult >= 0) {
            if (this.completionBundle != null) {
                final ScreenAssistOptInManager screenAssistOptInManager = (ScreenAssistOptInManager)this.screenAssistManagerProvider.get();
                screenAssistOptInManager.getEntryPoint(new ScreenAssistOptInManager.PromptResultCallback(screenAssistOptInManager, this.completionResult, this.completionBundle));
            }
            else {
                Logger2.reportError("NewOptInActivity", "Screen assist source but null mCompletionBundle.");
            }
        }
    }

    /**
     * A downward scroll from mode 1 moves to mode 6, so the accept label appears once the user
     * starts reading.
     */
    @Override
    public final void onPageScrolled() {
        if (this.mMode == 1 && this.scrollView.getScrollY() > 0) {
            this.setMode(6);
        }
    }

    /**
     * Reaching the end of the scroll from mode 1 or 6 moves to mode 2, where the accept-labelled
     * button starts the opt-in instead of paging.
     */
    @Override
    public final void onPageScrollEnded() {
        if (this.mMode == 1 || this.mMode == 6) {
            this.setMode(2);
        }
    }

    /**
     * Scrolling back to the top from mode 2 returns to mode 1.
     */
    @Override
    public final void onPageAtTop() {
        if (this.mMode == 2) {
            this.setMode(1);
        }
    }

    /**
     * Back first steps through the learn-more web view's history when it has any. Otherwise it
     * behaves normally, except that it is ignored in gel onboard mode and in mode 3.
     */
    @Override
    public void onBackPressed() {
        final LearnMoreFragment learnMoreFragment = (LearnMoreFragment)this.getFragmentManager().findFragmentByTag("learnMore");
        if (learnMoreFragment != null && learnMoreFragment.webView.canGoBack()) {
            learnMoreFragment.webView.goBack();
        }
        else if (!this.gelOnboardMode && this.mMode != 3) {
            super.onBackPressed();
        }
    }

    /**
     * The disclaimer link and the learn-more button both open the learn-more page.
     */
    @Override
    public void onClick(final View view) {
        if (view == this.settingsDisclaimerLink || view == this.learnMoreButton) {
            this.showLearnMore();
        }
        else if (view == this.headerTutorialLink) {
            this.showTutorial();
        }
        else if (view == this.uncheckAllButton) {
            // The boxes are unchecked with settingsVisible false, and it is set back to true
            // afterwards.
            this.settingsVisible = false;
            for (final CompoundButton compoundButton : (List<CompoundButton>)this.optionalSettingSwitches) {
                compoundButton.setChecked(false);
            }
            this.settingsVisible = true;
        }
    }

    /**
     * Sets the top padding to the top inset, or to 0 when no rect is given, and keeps the other
     * three paddings; it returns false in every case.
     */
    @Override
    public final boolean onInsetsChanged(final Rect rect) {
        this.optInContainer.setPadding(this.optInContainer.getPaddingLeft(), (rect != null) ? rect.top : 0, this.optInContainer.getPaddingRight(), this.optInContainer.getPaddingBottom());
        return false;
    }

    /**
     * Switches to mode 2, then adds a LearnMoreFragment over the root with fade animations,
     * passing it the config's accept and decline labels. Its back-stack entry lets back remove it
     * and triggers onBackStackChanged. The fragment must hold account info, because the labels
     * come from its opt-in config.
     */
    @Override
    protected final void showLearnMore() {
        super.showLearnMore();
        this.setMode(2);
        final AccountInfo accountInfo = this.fetchFragment.getAccountInfo();
        final OptInConfig config = accountInfo.response.optInConfig;
        final String declineText = config.declineText;
        final String acceptText = config.acceptText;
        final LearnMoreFragment learnMoreFragment = new LearnMoreFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("acceptText", acceptText);
        arguments.putString("declineText", declineText);
        learnMoreFragment.setArguments(arguments);
        final FragmentTransaction beginTransaction = this.getFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out);
        beginTransaction.add(R.id.root, learnMoreFragment, "learnMore");
        beginTransaction.addToBackStack("learnMoreBack");
        beginTransaction.commit();
        this.logAccountEvent(21, accountInfo);
    }

    /**
     * Does nothing when n equals the current mode. Otherwise three switches run in order: the
     * first sets the content and progress visibility plus any mode-specific header or logging, the
     * second sets the primary button, and the third the secondary button. Last, in modes 2 and 6
     * with config flag 1251 on, the learn-more and uncheck-all row replaces the disclaimer link.
     */
    final void setMode(final int n) {
        if (this.mMode != n) {
            switch (this.mMode = n) {
                case 0:
                    // Mode 0 makes the content invisible (4, which keeps its layout space) and
                    // shows the progress view.
                    this.optInContainer.setVisibility(4);
                    this.progressContainer.setVisibility(0);
                    break;
                case 1:
                    // Mode 1 logs event 1 each time it is entered.
                    this.logOptInEvent(1);
                    this.optInContainer.setVisibility(0);
                    this.progressContainer.setVisibility(8);
                    break;
                case 2:
                    this.optInContainer.setVisibility(0);
                    this.progressContainer.setVisibility(8);
                    break;
                case 3:
                    // Mode 3 shows the progress view while the content stays visible.
                    this.optInContainer.setVisibility(0);
                    this.progressContainer.setVisibility(0);
                    break;
                case 6:
                    // Mode 6 advances the view switcher to its next child and moves focus into the
                    // scroll view; each entry into mode 6 advances the switcher again.
                    this.logAccountEvent(3, this.fetchFragment.getAccountInfo());
                    this.viewSwitcher.showNext();
                    this.scrollView.requestFocusFromTouch();
                    this.optInContainer.setVisibility(0);
                    this.progressContainer.setVisibility(8);
                    break;
                case 4:
                    this.logOptInEvent(11);
                    // Mode 4 replaces the header with the no-account title and a subtitle that
                    // holds a help link.
                    ViewTextUtils.setTextById(this.optInContainer, R.id.header_title, this.getResources().getString(R.string.opt_in_no_account_title));
                    this.setHtmlText(this.optInContainer, R.id.header_subtitle, String.format(this.getResources().getString(R.string.opt_in_no_account_subtitle), "https://support.google.com/websearch/answer/2819496"));
                    this.optInContainer.setVisibility(0);
                    this.progressContainer.setVisibility(8);
                    break;
                case 5:
                    // Mode 5 empties and hides the title and puts the Play services error message
                    // for errorCode in the subtitle.
                    ViewTextUtils.setTextById(this.optInContainer, R.id.header_title, "");
                    this.findViewById(R.id.header_title).setVisibility(8);
                    this.setHtmlText(this.optInContainer, R.id.header_subtitle, this.optInHelper.getErrorMessage(this.getResources(), this.errorCode));
                    this.optInContainer.setVisibility(0);
                    this.progressContainer.setVisibility(8);
                    break;
            }
            final Button primaryButton = this.buttonBar.primaryButton;
            // With config flag 1251 on, the primary button is hidden in modes 2, 3 and 6.
            final boolean b = this.configFlags.getBoolean(1251);
            switch (this.mMode) {
                case 1:
                    this.buttonBar.setPrimaryVisible(true);
                    primaryButton.setEnabled(true);
                    primaryButton.setText((CharSequence)this.getSkipButtonText());
                    break;
                case 2:
                    this.buttonBar.setPrimaryVisible(!b);
                    primaryButton.setEnabled(true);
                    // Modes 2, 3 and 6 read their labels from the fragment's account info, so that
                    // info must be set before these modes are entered.
                    primaryButton.setText((CharSequence)this.fetchFragment.getAccountInfo().response.optInConfig.declineText);
                    break;
                case 3:
                    this.buttonBar.setPrimaryVisible(!b);
                    primaryButton.setEnabled(false);
                    break;
                case 4:
                    this.buttonBar.setPrimaryVisible(true);
                    primaryButton.setEnabled(true);
                    primaryButton.setText(R.string.opt_in_no_account_decline);
                    break;
                case 5:
                    this.buttonBar.setPrimaryVisible(true);
                    primaryButton.setEnabled(true);
                    primaryButton.setText(R.string.opt_in_skip);
                    break;
                case 6:
                    this.buttonBar.setPrimaryVisible(!b);
                    primaryButton.setEnabled(true);
                    primaryButton.setText((CharSequence)this.getSkipButtonText());
                    break;
                // Mode 7 has no case in the first switch, so the containers keep their earlier
                // visibility and only the buttons change, both disabled.
                case 7:
                    this.buttonBar.setPrimaryVisible(true);
                    primaryButton.setEnabled(false);
                    primaryButton.setText(R.string.opt_in_no_account_decline);
                    break;
            }
            final Button secondaryButton = this.buttonBar.secondaryButton;
            switch (this.mMode) {
                case 1:
                    this.buttonBar.setSecondaryVisible(true);
                    secondaryButton.setEnabled(true);
                    // Bit 0x8 of the opt-in config flags selects the config's moreText over the
                    // built-in label.
                    if ((this.fetchFragment.getOptInConfig().flags & 0x8) != 0x0) {
                        secondaryButton.setText((CharSequence)this.fetchFragment.getOptInConfig().moreText);
                        break;
                    }
                    secondaryButton.setText(R.string.opt_in_more);
                    break;
                case 2:
                    this.buttonBar.showAllButtons();
                    secondaryButton.setText((CharSequence)this.fetchFragment.getAccountInfo().response.optInConfig.acceptText);
                    break;
                case 3:
                    this.buttonBar.showAllButtons();
                    secondaryButton.setText((CharSequence)this.fetchFragment.getAccountInfo().response.optInConfig.acceptText);
                    secondaryButton.setEnabled(false);
                    break;
                case 4:
                    this.buttonBar.showAllButtons();
                    secondaryButton.setText(R.string.opt_in_no_account_sign_in);
                    break;
                case 5:
                    this.buttonBar.showAllButtons();
                    secondaryButton.setText((CharSequence)this.optInHelper.getErrorButtonText(this.getResources(), this.errorCode));
                    break;
                case 6:
                    this.buttonBar.showAllButtons();
                    secondaryButton.setEnabled(true);
                    secondaryButton.setTextColor(this.getResources().getColor(R.color.qp_text_b3));
                    secondaryButton.setText((CharSequence)this.fetchFragment.getAccountInfo().response.optInConfig.acceptText);
                    break;
                case 7:
                    this.buttonBar.showAllButtons();
                    secondaryButton.setText(R.string.opt_in_no_account_sign_in);
                    secondaryButton.setEnabled(false);
                    break;
            }
            final AccountInfo accountInfo = this.fetchFragment.getAccountInfo();
            // The learn-more row appears only when flag 1251 is on, the mode is 2 or 6, and
            // account info exists to supply its labels; in every other case the disclaimer link
            // shows instead.
            if (this.configFlags.getBoolean(1251) && (this.mMode == 2 || this.mMode == 6) && accountInfo != null) {
                this.learnMoreAndUncheckButtons.setVisibility(0);
                this.settingsDisclaimerLink.setVisibility(8);
                final OptInConfig config = accountInfo.response.optInConfig;
                this.learnMoreButton.setText((CharSequence)config.learnMoreText);
                this.uncheckAllButton.setText((CharSequence)config.uncheckAllText);
            }
            else {
                this.settingsDisclaimerLink.setVisibility(0);
                this.learnMoreAndUncheckButtons.setVisibility(8);
            }
        }
    }

    /** Shows the views of the current mode again, as setMode would on entering it. */
    final void refreshViews() {
        final int mode = this.mMode;
        // No mode is -1, so setMode's unchanged-mode check lets the original value through.
        this.mMode = -1;
        this.setMode(mode);
    }

    /**
     * Bit 0x10 of the opt-in config flags selects its skipText; with no config or with the bit
     * clear, the built-in skip string is used.
     */
    private final String getSkipButtonText() {
        String text;
        if (this.fetchFragment.getOptInConfig() != null && (this.fetchFragment.getOptInConfig().flags & 0x10) != 0x0) {
            text = this.fetchFragment.getOptInConfig().skipText;
        }
        else {
            text = this.getResources().getString(R.string.opt_in_skip);
        }
        return text;
    }

    @Override
    protected final int getOptInSource() {
        return this.optInSource;
    }

    @Override
    protected final int getOptInMode() {
        return this.optInMode;
    }

    /**
     * Moves to mode 2 before startOptIn; the outcome comes back through onOptInResult.
     */
    final void showOptInContent() {
        this.setMode(2);
        this.startOptIn(this.fetchFragment.getAccountInfo());
    }

    final void finishWithAccountInfo() {
        this.saveSettings(this.fetchFragment.getAccountInfo());
    }

    /**
     * Mode 3 disables both buttons and shows the progress view over the content.
     */
    @Override
    protected final void showOptInError() {
        this.setMode(3);
    }

    /**
     * On success it shows the config's toast message when that message is non-empty, except for
     * special interactor sources, and then completes with result 0. On failure it shows the
     * network-error toast and returns to mode 2, so the accept label can be pressed again.
     */
    @Override
    protected final void onOptInResult(final boolean b) {
        super.onOptInResult(b);
        if (b) {
            if (!AssistUtils.isSpecialInteractorSource(this.optInSource)) {
                final OptInConfig optInConfig = this.fetchFragment.getOptInConfig();
                if (!optInConfig.toastMessage.isEmpty()) {
                    Toast.makeText(this, optInConfig.toastMessage, 0).show();
                }
            }
            this.completeOptIn(0);
        }
        else {
            this.showNetworkError();
            this.setMode(2);
        }
    }

    /**
     * Unless skipToEnd is set, a background task runs first. The last-error time is updated, then
     * at most one follow-up is chosen: the completion intent, a fade-out transition in gel onboard
     * mode, or the search activity unless the source or skipLaunchVelvet rules it out. In every
     * case the activity then finishes with n.
     */
    @Override
    protected final void completeOptIn(final int n) {
        if (!this.skipToEnd) {
            this.taskScheduler.runNow("refresh_search_domain_then_send_gsa_home_request");
        }
        final NowOptInSettings nowOptInSettings = this.nowOptInSettings;
        // Example: a failure (n of 1) while canStartOptIn is true stores the clock's current time,
        // while a failure when opt-in cannot start, or any other result, stores 0.
        final boolean recordErrorTime = this.canStartOptIn() && n == 1;
        final NowOptInStore store = nowOptInSettings.mOptInStore;
        final long errorTime = recordErrorTime ? nowOptInSettings.mClock.currentTimeMillis() : 0L;
        store.prefs.edit().putLong("last_opt_in_error_time", errorTime).apply();
        nowOptInSettings.onOptInFinished();
        if (n == 1) {
            this.showNetworkError();
        }
        if (this.completionIntent != null) {
            if (this.canStartCompletionIntent(this.completionIntent)) {
                this.startActivity(this.completionIntent);
            }
            else {
                Logger2.warn("NewOptInActivity", "Completion intent does not resolve to an exported activity");
            }
        }
        else if (this.gelOnboardMode) {
            this.overridePendingTransition(0, R.anim.fast_fade_out_top);
        }
        else if (!AssistUtils.isSpecialInteractorSource(this.optInSource) && !this.skipLaunchVelvet) {
            final Intent setClassName = new Intent().setClassName(this, "com.google.android.googlequicksearchbox.SearchActivity");
            // Result 0 opens the search activity with the ASSIST action, and result 2 does so only
            // when shouldShowNowCards is true; any other result opens it without an action.
            if (n == 0) {
                setClassName.setAction("android.intent.action.ASSIST");
            }
            else if (n == 2 && this.nowOptInSettings.shouldShowNowCards()) {
                setClassName.setAction("android.intent.action.ASSIST");
            }
            setClassName.setFlags(335544320);
            setClassName.putExtra("source", "FIRST_RUN");
            setClassName.putExtra("disable-opt-in", true);
            this.startActivity(setClassName);
        }
        this.setResultAndFinish(n);
    }

    /**
     * Clears the four URI-grant flags on the intent itself, so starting it later grants no URI
     * permissions. The intent counts as startable only if it resolves to an activity that is
     * exported.
     */
    private final boolean canStartCompletionIntent(final Intent intent) {
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        final ResolveInfo info = this.getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo != null && info.activityInfo.exported;
    }

    /**
     * The result travels as the opt_in_result extra of a RESULT_OK (-1) reply, so callers read n
     * from the extra and not from the result code; completionResult keeps n for onDestroy.
     */
    final void setResultAndFinish(final int n) {
        this.completionResult = n;
        final Intent intent = new Intent();
        intent.putExtra("opt_in_result", n);
        this.setResult(-1, intent);
        this.finish();
    }

    /**
     * Shows progress (mode 0), then checks Play services, and any nonzero status switches to mode
     * 5 instead of fetching. Otherwise it clears the fragment's earlier results and copies the
     * opt-in mode, source and requested settings into it. It then starts a FetchOptInTask, with
     * the fragment passed in, over the single account fixed in onCreate or, when there is none,
     * every account from the refreshed provider.
     */
    final void startFetch() {
        this.setMode(0);
        this.errorCode = this.optInHelper.getPlayServicesStatus();
        if (this.errorCode == 0) {
            final OptInDataFragment fetchFragment = this.fetchFragment;
            final TaskRunner taskRunner = this.taskRunner;
            final AccountProvider accountProvider = this.accountProvider;
            // Cancel any running fetch before starting a new one.
            if (fetchFragment.fetchTask != null) {
                fetchFragment.fetchTask.cancel();
            }
            fetchFragment.accountInfo = null;
            fetchFragment.accountList = null;
            fetchFragment.optInMode = this.optInMode;
            fetchFragment.optInSource = this.optInSource;
            fetchFragment.requestedSettings = this.requestedSettings;
            accountProvider.refresh();
            if (this.account != null) {
                fetchFragment.accounts = new Account[] { this.account };
            }
            else {
                fetchFragment.accounts = accountProvider.getAllAccounts();
            }
            fetchFragment.fetchTask = new FetchOptInTask(taskRunner, this.nowOptInSettings, fetchFragment.accounts, fetchFragment.optInMode, fetchFragment.optInSource, fetchFragment.requestedSettings, fetchFragment);
            fetchFragment.fetchTask.execute(new Void[0]);
        }
        else {
            this.setMode(5);
        }
    }

    /**
     * A null list completes with result 1. With an accountName, that account must be in the list,
     * or the result is 1, and must have an opt-in config, or the no-eligible handling runs.
     * Without a name, the accounts with a config are eligible. If none are, b gives result 1, a
     * non-empty list gives the no-eligible handling, and an empty list gives mode 4. One eligible
     * account is selected directly, and several wait for the picker.
     */
    final void handleAccountList(final List<AccountInfo> list, final boolean b) {
        if (list == null) {
            this.completeOptIn(1);
            return;
        }
        AccountInfo selectedAccountInfo = null;
        if (this.accountName != null) {
            final Iterator<AccountInfo> iterator = list.iterator();
            // Linear search by account name; selectedAccountInfo stays null when no entry matches.
            while (true) {
                selectedAccountInfo = null;
                if (!iterator.hasNext()) {
                    break;
                }
                final AccountInfo accountInfo2 = iterator.next();
                if (TextUtils.equals(this.accountName, accountInfo2.account.name)) {
                    selectedAccountInfo = accountInfo2;
                    break;
                }
            }
            if (selectedAccountInfo == null) {
                Logger2.warn("NewOptInActivity", "Failed to retrieve account info for: %s", this.accountName);
                this.completeOptIn(1);
                return;
            }
            if (selectedAccountInfo.response.optInConfig == null) {
                this.handleNoEligibleAccount();
                return;
            }
        }
        // An account is eligible when its response carries an opt-in config; a named account has
        // already set selectedAccountInfo, so the choice below is skipped for it.
        final List<AccountInfo> eligible = new LinkedList<AccountInfo>();
        for (final AccountInfo accountInfo3 : list) {
            if (accountInfo3.response.optInConfig != null) {
                eligible.add(accountInfo3);
            }
        }
        if (selectedAccountInfo == null) {
            if (eligible.isEmpty()) {
                if (b) {
                    Logger2.warn("NewOptInActivity", "Failed to retrieve any account information");
                    this.completeOptIn(1);
                    return;
                }
                if (!list.isEmpty()) {
                    this.handleNoEligibleAccount();
                    return;
                }
                this.setMode(4);
                return;
            }
            else {
                // When b is set and some accounts are usable, the network-error toast is also
                // shown.
                if (b) {
                    this.showNetworkError();
                }
                // Example: with three accounts of which two are eligible, both are kept as
                // accountChoices, the first one supplies the header, and the screen waits in mode
                // 1 for a pick.
                if (eligible.size() != 1) {
                    this.accountChoices = eligible;
                    this.fetchFragment.fallbackAccountInfo = eligible.get(0);
                    this.setMode(1);
                    this.showAccountInfo(this.fetchFragment.getAccountInfo());
                    return;
                }
                selectedAccountInfo = eligible.get(0);
            }
        }
        // The chosen account becomes the fragment's accountInfo, which onResume, setMode and the
        // button listeners read.
        this.fetchFragment.accountInfo = selectedAccountInfo;
        this.showSettings(selectedAccountInfo);
    }

    /**
     * Ends the flow when no account qualifies. Opt-in modes 1 and 4 log event 8, show the
     * not-eligible toast, mark the first-run screens seen and complete with 3. Opt-in mode 2 marks
     * them seen and completes with 0, and every other mode completes with 1.
     */
    private final void handleNoEligibleAccount() {
        int result = 0;
        switch (this.optInMode) {
            case 1:
            case 4:
                this.logOptInEvent(8);
                Toast.makeText(this.getApplicationContext(), (CharSequence)this.getString(R.string.account_not_eligible), 0).show();
                result = 3;
                this.nowOptInSettings.markFirstRunScreensSeen();
                break;
            case 2:
                this.nowOptInSettings.markFirstRunScreensSeen();
                break;
            default:
                result = 1;
                break;
        }
        this.completeOptIn(result);
    }

    /**
     * Fills the header title and subtitle from the opt-in config; bit 0x20 of its flags adds the
     * tutorial link text, underlined across its whole length (span flags 17, inclusive-exclusive).
     */
    private final void showAccountInfo(final AccountInfo accountInfo2) {
        final OptInConfig config = accountInfo2.response.optInConfig;
        ViewTextUtils.setTextById(this.optInContainer, R.id.header_title, config.headerTitle);
        this.setHtmlText(this.optInContainer, R.id.header_subtitle, config.headerSubtitle);
        if ((config.flags & 0x20) != 0x0) {
            final SpannableString spannableString = new SpannableString((CharSequence)config.tutorialLinkText);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 17);
            ViewTextUtils.setTextById(this.optInContainer, R.id.header_tutorial, spannableString);
        }
    }

    /**
     * contentShown makes this run once per activity instance, so later calls leave the views as
     * they are. While loading (mode 0) it moves to mode 6 for opt-in mode 3, whose header is
     * hidden, or to mode 1 otherwise. It then fills the header, shows the text container, and
     * passes the required and optional setting layouts to populateOptInViews.
     */
    final void showSettings(final AccountInfo accountInfo2) {
        if (!this.contentShown) {
            this.contentShown = true;
            if (this.mMode == 0) {
                int mode;
                if (this.optInMode == 3) {
                    mode = 6;
                }
                else {
                    mode = 1;
                }
                this.setMode(mode);
            }
            this.showAccountInfo(accountInfo2);
            final OptInConfig config = accountInfo2.response.optInConfig;
            this.findViewById(R.id.text_container).setVisibility(0);
            ViewTextUtils.setTextById(this.optInContainer, R.id.content_title, config.contentTitle);
            this.populateOptInViews(this.optInContainer, config, R.layout.new_opt_in_setting, R.layout.new_opt_in_setting_optional);
        }
    }

    /**
     * Parses s as HTML and swaps each URLSpan for a HeaderLinkSpan over the same range with the
     * same flags, so the links are underlined and a '#' link opens the tutorial. An empty result
     * hides the view (8), and LinkMovementMethod makes the spans clickable.
     */
    protected final void setHtmlText(final View view, final int n, final String s) {
        final Spannable spannable = (Spannable)Html.fromHtml(s);
        for (final URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            final int spanStart = spannable.getSpanStart(urlSpan);
            final int spanEnd = spannable.getSpanEnd(urlSpan);
            final int spanFlags = spannable.getSpanFlags(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new HeaderLinkSpan(urlSpan.getURL()), spanStart, spanEnd, spanFlags);
        }
        final TextView textView = (TextView)view.findViewById(n);
        int visibility;
        if (TextUtils.isEmpty(spannable)) {
            visibility = 8;
        }
        else {
            visibility = 0;
        }
        textView.setVisibility(visibility);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable);
    }

    private final void showNetworkError() {
        Toast.makeText(this, R.string.sidekick_network_error, 0).show();
    }

    /**
     * Lists the accounts by name in a single-choice dialog with nothing preselected (-1). OK
     * stores the chosen info in the fragment, shows its settings and moves to mode 6. Cancel, or
     * the back key (code 4), cancels the whole activity.
     */
    final void showAccountPicker(final List<AccountInfo> list) {
        final String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            array[i] = list.get(i).account.name;
        }
        final AlertDialog create = new AlertDialog.Builder(this).setTitle(R.string.choose_account_to_use).setSingleChoiceItems(array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                ((AlertDialog)dialogInterface).getButton(-1).setEnabled(n >= 0);
            }
        }).setPositiveButton(R.string.ok_prompt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // The checked position is a real item, because OK stays disabled until the item
                // listener sees a choice.
                final int checkedItemPosition = ((AlertDialog)dialogInterface).getListView().getCheckedItemPosition();
                NewOptInActivity.this.logOptInEvent(15);
                final AccountInfo accountInfo2 = list.get(checkedItemPosition);
                NewOptInActivity.this.fetchFragment.accountInfo = accountInfo2;
                NewOptInActivity.this.showSettings(accountInfo2);
                NewOptInActivity.this.setMode(6);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                NewOptInActivity.this.setResult(0);
                NewOptInActivity.this.finish();
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
                boolean b = false;
                if (n == 4) {
                    NewOptInActivity.this.setResult(0);
                    NewOptInActivity.this.finish();
                    b = true;
                }
                return b;
            }
        }).create();
        create.show();
        // OK starts disabled once the dialog is shown; the single-choice listener enables it when
        // a position of 0 or more is picked.
        create.getButton(-1).setEnabled(false);
    }

    /**
     * Adds a TutorialFragment over the root with fade animations and a back-stack entry, so back
     * removes it and onBackStackChanged hides the content from accessibility in the meantime.
     */
    protected final void showTutorial() {
        final TutorialFragment tutorialFragment = new TutorialFragment();
        final FragmentTransaction beginTransaction = this.getFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out);
        beginTransaction.add(R.id.root, tutorialFragment, null);
        beginTransaction.addToBackStack("tutorialBack");
        beginTransaction.commit();
    }

    /**
     * Link span used by setHtmlText: it is always underlined, and a URL of exactly '#' opens the
     * tutorial in this activity instead of using OptInUrlSpan's click handling.
     */
    class HeaderLinkSpan extends OptInUrlSpan
    {
        public HeaderLinkSpan(final String s) {
            super(s);
        }

        @Override
        public void updateDrawState(final TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(true);
        }

        @Override
        public void onClick(final View view) {
            if (TextUtils.equals("#", this.getURL())) {
                NewOptInActivity.this.showTutorial();
            }
            else {
                super.onClick(view);
            }
        }
    }
}
