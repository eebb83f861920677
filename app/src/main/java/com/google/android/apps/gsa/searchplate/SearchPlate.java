/*
 * Implements a search bar as a RelativeLayout whose integer mode decides the plate height, which
 * child views are visible and which layout the TextContainer uses. onFinishInflate looks up the
 * children, builds the LayoutTransition animators and routes search box, button and plate events
 * to a single PlateListener, guarding every forwarded call against a null listener. Callers drive
 * the plate through setMode, applyVisualState, setHint, setSpanState, setSpanned, setQueryFocused
 * and clearQueryFocus. Each of these takes an apply flag; when it is false the request is parked
 * in LayoutTransitionHelper and replayed later through updateRunnable, which onLayout and
 * applyVisualState post. Registered SearchPlateComponents receive the listener, speech data,
 * focus, level, flags and every mode change, and addComponent replays the current values so that a
 * late-added component such as the logo catches up.
 */
package com.google.android.apps.gsa.searchplate;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.apps.gsa.searchplate.api.EditHelper;
import com.google.android.apps.gsa.searchplate.api.ImeHelper;
import com.google.android.apps.gsa.searchplate.api.SearchPlateComponent;
import com.google.android.apps.gsa.searchplate.api.SearchPlateStyle;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.apps.gsa.searchplate.style.StyleFactory;
import com.google.android.apps.gsa.searchplate.impl.ImeHelperDefaults;
import com.google.android.apps.gsa.searchplate.util.MarginHelper;
import com.google.android.apps.gsa.searchplate.state.PlateSpanState;
import com.google.android.apps.gsa.searchplate.impl.SearchListener;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.SearchPlateData;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.shared.util.view.ViewTapListener;
import com.google.android.libraries.gsa.logoview.LogoView;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.IllegalFormatException;
import java.util.List;
import java.util.Set;

/**
 * The search plate.
 */
public class SearchPlate extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Sentinel for "no explicit focus target", equal to View.NO_ID. In mode 1 updateFocusIds
     * replaces it with the search box's own id; in other modes it is passed straight to the
     * setNextFocus*Id calls to clear the links.
     */
    private static final int NO_ID = -1;

    /**
     * Fetched once in the constructor. setQueryFocused uses it to show the soft keyboard and
     * clearQueryFocus uses it to hide it.
     */
    private final InputMethodManager inputMethodManager;

    /**
     * Children that the current mode wants shown. applyMode clears and refills it on each mode
     * change, and updateChildVisibility compares each child against it.
     */
    private final Set visibleViews = Sets.newHashSet();
    /**
     * Clears updatePosted before running the pending updates, so that work queued during
     * runPendingUpdates can post this runnable again instead of being dropped.
     */
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosted = false;
            layoutTransitionHelper.runPendingUpdates();
        }
    };
    /**
     * The mode that applyMode last applied, which is 0 until the first change. Click handling,
     * focus links, the clear button, visual states and hint choice all branch on it.
     */
    int currentMode;
    /**
     * Flags stored with the current mode. Bit 0x80 makes updateRecognizedText copy the final text
     * into the search box hint, and bit 0x10 keeps setFocused from swapping in the spinner.
     */
    int flags;

    // These references will all be non-null.
    public TextContainer textContainer;
    public SimpleSearchText searchBox;
    /**
     * Spinner that setFocused fades in and out in place of clearOrVoiceButton while the plate is
     * focused in mode 5.
     */
    private ProgressBar textProgress;
    public ClearOrVoiceButton clearOrVoiceButton;
    /**
     * Frame around the spinner and the clear/voice button. Clicks on it are passed to the button,
     * and its visibility decides whether updateClearButton resizes the button.
     */
    private FrameLayout progressContainer;
    /**
     * First entry in componentList. setHint sets its flags even when the rest of the hint change
     * is deferred.
     */
    public SearchPlateComponent navigationComponent;
    /**
     * Looked up without a null check. onLayout measures it to derive the hint width, and mode 0
     * shows it when launcherSearchEnabled is true.
     */
    private ImageView launcherSearchButton;

    /**
     * Every component passed to addComponent also lands here. applyMode notifies each entry after
     * a mode change, and the set ignores a second registration of the same listener.
     */
    final Set plateStateListeners = Sets.newHashSet();
    /**
     * Receives the plate's user events; it may be null, so every forwarding path checks it first.
     */
    PlateListener listener;

    /**
     * Components in insertion order. This is the list that setListener, setSpeechLevelSource,
     * applyVisualState, setFocused, setLevel and setHint broadcast to.
     */
    final List componentList = Lists.newArrayList();
    /**
     * Inflated from its ViewStub on the first getAudioProgressRenderer call. Until then it is
     * null, so setSpeechLevelSource updates it only if it already exists.
     */
    private AudioProgressRenderer audioProgressRenderer;
    /**
     * Inflated from its stub the first time mode 3 or 4 is applied, and reused after that.
     */
    private ImageView soundSearchNoteView;
    /**
     * Created by getWhatsThisSongView. applyVisualState tests this field for null before calling
     * the getter, so that checking visibility never inflates the view.
     */
    private View whatsThisSongView;
    public SearchPlateComponent logoComponent;
    /**
     * Inflated by getSuggestionsView, which also reads suggestionsMarginTop. Code that uses this
     * field directly calls getSuggestionsView just before, so the field is set by then.
     */
    private ScrollView suggestionsScrollView;

    /**
     * Told about taps on the plate in modes 0, 5 and 12 and about taps on the voice button, each
     * time before the PlateListener.
     */
    public ViewTapListener viewTapListener;
    /**
     * Bit 4 of the hint flags. In visual state 5 of mode 2 it selects the "say hotword or tap mic"
     * status text.
     */
    private boolean hotwordEnabled;
    /**
     * Set by setHint from bit 0x4000 or bit 0x20000. Modes 2 and 8 add the suggestions view only
     * when it is true.
     */
    private boolean suggestionsEnabled;
    private String hotwordPrompt;
    /**
     * The last formatted clear-mode hint that fit the measured width. Starting empty means the
     * first non-empty formatted hint always counts as a change.
     */
    private String clearHint = "";

    /**
     * When true, mode 0 adds the launcher search button to the visible views.
     */
    public boolean launcherSearchEnabled = true;
    /** Options that the host overlay sets for its plate. */
    public int plateOption;

    /**
     * Visual substate last applied. A mode change resets it to 0 unless a voice mode is left, and
     * onClick in mode 2 chooses cancel or finish from it.
     */
    public int visualState;
    /**
     * Last level pushed to the components, replayed to any component added later.
     */
    private double level;

    /**
     * Focus flag replayed to new components. It also drives the spinner/button swap in setFocused.
     */
    private boolean focused;

    // Derived resources
    private int textHeight;
    /**
     * Height used for the voice modes. It is replaced by MATCH_PARENT when the dimension exceeds
     * the screen height.
     */
    private int voiceHeight;
    private int followOnHeight;
    private int tallBottomMargin;
    /**
     * Top margin of the suggestions view. It is read only when that view is first inflated and is
     * 0 before then.
     */
    private int suggestionsMarginTop;

    /**
     * Supplies the ImeHelper that setHint installs when flag bit 0x1000 turns on.
     */
    private SearchPlateStyle style = StyleFactory.DEFAULT_STYLE;
    /**
     * Kept so that components added later and the lazily inflated audio renderer receive the same
     * speech source.
     */
    private SearchPlateData speechLevelSource;
    /**
     * Passed to each component in addComponent when it is non-null.
     */
    private SearchPlateData endLevelSource;
    /**
     * Built in onFinishInflate and handed to the search box, which reports text, focus and voice
     * events through it.
     */
    private SearchListener searchListener;

    /**
     * True while setHint displays the clear-mode hint. onLayout uses it to fade the hint back in
     * once the hint fits.
     */
    private boolean clearHintShown;
    /**
     * Width available to the hint, computed in every onLayout. At -1 before the first layout
     * nothing fits: even empty text measures 0, and 0 <= -1 is false.
     */
    private int hintWidth = -1;
    /** The hint width measured in portrait collapsed mode, or -1. */
    private int portraitHintWidth = -1;

    /**
     * Posted from onLayout instead of being called directly, so that the hint change happens after
     * the current layout pass finishes.
     */
    private final Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            hintTextView.hideHint();
        }
    };

    /**
     * Posted from onLayout when a shown clear hint fits again, which fades it back in after
     * layout.
     */
    private final Runnable showHintRunnable = new Runnable() {
        @Override
        public void run() {
            hintTextView.fadeInHint();
        }
    };

    /**
     * Set by hint flag bit 0x100000, and nothing in this class clears it. While it is set,
     * setFocused leaves the spinner and clear button as they are.
     */
    private boolean heightLocked;
    /**
     * Installed as the APPEARING animator. Targets registered on it are the navigation view, the
     * logo at creation and the logo again from updateChildVisibility with a mode-dependent value.
     */
    private PlateTransitionAnimator enterAnimator;
    /**
     * Installed as the DISAPPEARING animator, with the navigation view as a target.
     */
    private PlateTransitionAnimator exitAnimator;

    /**
     * Cached voice query that mode 10 shows as the voice hint when streaming text is supported.
     */
    private String voiceHint;

    View dummyFocusView;  // takes focus when the search box should not have it

    /**
     * Hint line shown in mode 0. Its text and alpha are driven by setHint and onLayout.
     */
    HintTextView hintTextView;
    /**
     * Holds deferred changes and the transitionsEnabled switch. applyMode turns transitions off
     * when it recalculates height, and onLayout turns them back on.
     */
    public LayoutTransitionHelper layoutTransitionHelper;
    /**
     * True while updateRunnable is posted and has not yet run, so schedulePendingUpdate never
     * queues it twice.
     */
    boolean updatePosted;
    /**
     * Status text that mode 8 shows after it resets the text container.
     */
    public String mErrorMessage;
    /**
     * True while the spinner is faded in and the clear/voice button is faded out.
     */
    private boolean progressShown;
    /**
     * Last applied state of flag bit 0x1000. The IME helper is swapped, and input restarted, only
     * when that bit flips.
     */
    private boolean inputOverride = false;
    /**
     * Focus targets for moving down and forward out of the search box in mode 1, set through
     * setNextFocusIds.
     */
    private int nextDownId = NO_ID;
    private int nextForwardId = NO_ID;

    public SearchPlate(Context context) {
        this(context, null);
    }

    public SearchPlate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the input method manager is set up here. Child view fields stay null until
     * onFinishInflate, so nothing that touches them may run before inflation finishes.
     */
    public SearchPlate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Converts a dimension resource to whole pixels through Resources.getDimensionPixelSize.
     */
    protected final int getDimenPixels(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Initialize the layout and click listener forwarding.
     */
    @Override
    public void onFinishInflate() {
        // Each required child goes through checkNotNull, so a layout that lacks one fails during
        // inflation instead of failing later with a NullPointerException.
        super.onFinishInflate();

        textContainer = (TextContainer) Preconditions.checkNotNull(findViewById(R.id.text_container));
        searchBox = (SimpleSearchText) Preconditions.checkNotNull(findViewById(R.id.search_box));
        clearOrVoiceButton = (ClearOrVoiceButton) Preconditions.checkNotNull(findViewById(R.id.clear_or_voice_button));
        progressContainer = (FrameLayout) Preconditions.checkNotNull(findViewById(R.id.progress_or_clear_or_voice));
        hintTextView = (HintTextView) Preconditions.checkNotNull(findViewById(R.id.say_ok_google));

        textProgress = (ProgressBar) Preconditions.checkNotNull(findViewById(R.id.text_progress));
        // The indeterminate tint APIs exist only from API 21. Older versions keep the default
        // spinner colour.
        if (Build.VERSION.SDK_INT >= 21) {
            textProgress.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.spinner_color)));
            textProgress.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        }

        // The helper must exist before the text container gets it and before setTransitionsEnabled
        // is called below.
        layoutTransitionHelper = new LayoutTransitionHelper(this, this);
        textContainer.transitionHelper = layoutTransitionHelper;

        // Without a microphone feature the button is switched to its clear drawable and its label
        // to "clear".
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            // No microphone: the button only offers the clear action.
            ClearOrVoiceButton button = clearOrVoiceButton;
            button.micAvailable = false;
            button.setImageDrawable(button.getClearDrawable());
            button.setContentDescription(button.getContext().getResources().getString(R.string.clear));
            // Reapplies the button's current showClear value, so the button refreshes under the
            // new micAvailable setting.
            button.setShowClear(button.showClear);
        }

        // Looked up without checkNotNull, unlike the other children.
        launcherSearchButton = (ImageView) findViewById(R.id.launcher_search_button);

        // Navigation button
        View navigationView = (View) Preconditions.checkNotNull(findViewById(R.id.navigation_viewport));
        ImageView navigationButton = (ImageView) Preconditions.checkNotNull(findViewById(R.id.navigation_button));
        navigationComponent = new NavigationComponent(navigationView, navigationButton);

        // Holds focus whenever the search box should not have it.
        dummyFocusView = (View) Preconditions.checkNotNull(findViewById(R.id.dummy_focus_view));
        // Makes the focus sink visible so it can actually hold focus. updateChildVisibility skips
        // it, so it stays visible in every mode.
        showView(dummyFocusView);

        // With zero start delays, appearing views and the moves caused by disappearing views start
        // at once. Each transition lasts 100 ms and leaves ancestor layouts unanimated.
        layoutTransitionHelper.setTransitionsEnabled(true);
        getLayoutTransition().setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0L);
        getLayoutTransition().setStartDelay(LayoutTransition.APPEARING, 0L);
        enterAnimator = new PlateTransitionAnimator(true);
        enterAnimator.addTarget(navigationComponent.getView(), 6);
        exitAnimator = new PlateTransitionAnimator(false);
        exitAnimator.addTarget(navigationComponent.getView(), 4);
        getLayoutTransition().setAnimator(LayoutTransition.APPEARING, enterAnimator);
        getLayoutTransition().setAnimator(LayoutTransition.DISAPPEARING, exitAnimator);
        getLayoutTransition().setAnimateParentHierarchy(false);
        getLayoutTransition().setDuration(100L);

        // Heights that applyMode assigns per mode. For example, with a 1280 px screen and a 1400
        // px voice dimension, voiceHeight becomes MATCH_PARENT; a screen height of 0 skips the
        // check.
        textHeight = getDimenPixels(R.dimen.text_search_plate_height);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        voiceHeight = getDimenPixels(R.dimen.taller_voice_plate_height);
        if (screenHeight > 0 && voiceHeight > screenHeight) {
            // Fill the parent instead of growing taller than the screen.
            voiceHeight = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        followOnHeight = getDimenPixels(R.dimen.follow_on_search_plate_height);

        // Taps on the plate background go to onClick and long presses go to onLongClick.
        setOnClickListener(this);
        setOnLongClickListener(this);
        // Adapts the search box callbacks to PlateListener. Focus gain is reported only for
        // keyboard focus, and the voice callbacks drop their text arguments.
        searchListener = new SearchListener() {

            @Override
            public final void onTextChanged(CharSequence trigger, int editMode) {
                if (listener != null) {
                    listener.onTextChanged(trigger, editMode, searchBox.isFocusedByKeyboard());
                }
            }

            @Override
            public final void onFocusGained() {
                if (searchBox.isFocusedByKeyboard() && listener != null) {
                    listener.onFocusGained();
                }
            }

            @Override
            public final void onTextSelected(CharSequence resultType, int wordCount, int click) {
                if (listener != null) {
                    listener.onTextSelected(resultType, wordCount, click);
                }
            }

            @Override
            public final void onVoiceStarted(CharSequence currentText, CharSequence prefix) {
                if (listener != null) {
                    listener.onVoiceStart();
                }
            }

            @Override
            public final void onMicStateChanged(CharSequence currentText, boolean isEnabled, CharSequence suggestedQuery) {
                if (listener != null) {
                    listener.onMicToggled(isEnabled);
                }
            }

            @Override
            public final void onVoiceStopped(CharSequence currentText, CharSequence suggestedQuery) {
                if (listener != null) {
                    listener.onVoiceStop();
                }
            }

            @Override
            public final void onVoiceCancelled(CharSequence currentText) {
                if (listener != null) {
                    listener.onVoiceCancel();
                }
            }

            @Override
            public final void onSearchToggled(boolean isSearchButton) {
                if (listener != null) {
                    listener.onSearchToggled(isSearchButton);
                }
            }
        };
        searchBox.searchListener = searchListener;
        // The editor action counts as handled only when the listener enables that action id.
        // Returning false lets the TextView run its default handling.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                return listener != null && listener.isActionEnabled(actionId);
            }
        });
        // Every finger lift on the search box reports onSubmitText. The event is not consumed, so
        // the box still moves its cursor and takes focus normally.
        searchBox.setOnTouchListener(new View.OnTouchListener(){

            @SuppressLint("ClickableViewAccessibility") @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onSubmitText();
                }
                // Do not consume this event.
                return false;
            }
        });
        // A key-down accepted by MarginHelper.isBackKey is reported as onFocusLost and consumed.
        // Key-up events and all other keys pass through.
        searchBox.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean result = false;
                if (listener != null && event.getAction() == KeyEvent.ACTION_DOWN && MarginHelper.isBackKey(event)) {
                    listener.onFocusLost();
                    result = true;
                }
                return result;
            }
        });
        // Pressing the clear action reports onKeyboardShown to the listener.
        clearOrVoiceButton.clearListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onKeyboardShown();
                }
            }
        };
        // pass-thru click to clear/voice button
        progressContainer.setOnClickListener(clearOrVoiceButton);
        // The navigation component is added after the listeners are wired. addComponent replays
        // the current mode, focus and level to it.
        addComponent(navigationComponent);
    }

    /**
     * Handles taps on the plate.
     */
    @Override
    public void onClick(View view) {
        // Example: in mode 2, visual state 3 or 10 finishes and state 1, 2 or 4 cancels. Modes 0,
        // 5 and 12 notify the tap listener and then hide the keyboard. Other modes ignore the tap.
        if (listener != null) {
            if (currentMode == 2) {
                switch (visualState) {
                    case 1:
                    case 2:
                    case 4:
                        listener.onTapCancel();
                        break;
                    case 3:
                    case 10:
                        listener.onTapFinish();
                        break;
                    default:
                        break;
                }
            } else if (currentMode == 5 || currentMode == 0 || currentMode == 12) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTapped(view);
                }
                listener.onKeyboardHidden();
            }
        }
    }

    /**
     * Forward long clicks to the search box.
     */
    @Override
    public boolean onLongClick(View view) {
        // In mode 0 the plate runs its own click handling and then long-clicks the search box.
        // Both branches return false, so the long click is never reported as consumed.
        if (currentMode == 0) {
            callOnClick();
            searchBox.performLongClick();
            return false;
        } else {
            return false;
        }
    }

    /**
     * Just forward to the navigation component.
     */
    public final void setNavigationProgress(float progress) {
        ((NavigationComponent) navigationComponent).setProgress(progress);
    }

    /**
     * The stub is inflated once and the renderer found inside it. A speech source already set is
     * handed over right away.
     */
    private final AudioProgressRenderer getAudioProgressRenderer() {
        if (audioProgressRenderer == null) {
            ViewStub audioProgressStub = (ViewStub) Preconditions.checkNotNull(findViewById(R.id.audio_progress_renderer_stub));
            View inflaterContainer = audioProgressStub.inflate();
            audioProgressRenderer = (AudioProgressRenderer) inflaterContainer.findViewById(R.id.audio_progress_renderer);
            if (speechLevelSource != null) {
                audioProgressRenderer.speechLevelSource = speechLevelSource;
            }
        }

        return audioProgressRenderer;
    }

    /**
     * Inflated on first use. Once inflated, the stub is gone from the hierarchy, so the cached
     * field is what keeps a second call from failing checkNotNull.
     */
    private final View getWhatsThisSongView() {
        if (whatsThisSongView == null) {
            whatsThisSongView = ((ViewStub) Preconditions.checkNotNull(findViewById(R.id.whats_this_song_stub))).inflate();

            // Clicking this view asks the listener to clear the text.
            whatsThisSongView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClearText();
                    }
                }
            });
        }
        return whatsThisSongView;
    }

    /**
     * Inflates the suggestions stub on the first call and reads the negative top margin that modes
     * 2 and 8 apply later.
     */
    public final ScrollView getSuggestionsView() {
        if (suggestionsScrollView == null) {
            suggestionsScrollView = (ScrollView) ((ViewStub) Preconditions.checkNotNull(findViewById(
                    R.id.suggestions_container_stub))).inflate();
            suggestionsMarginTop =
                    getResources().getDimensionPixelSize(R.dimen.voice_plate_discoverability_negative_margin);
        }
        return suggestionsScrollView;
    }

    public final SearchPlateComponent getLogoComponent() {
        // The logo is inflated lazily on first use.
        if (logoComponent == null) {
            // Unlike the other stubs, this lookup is not checked for null before inflate.
            final LogoView logo = (LogoView) ((ViewStub) findViewById(R.id.new_logo_view_stub)).inflate();
            // Gives fixed answers: default logo state 7, always update layout and hint, accept
            // every state, and no override state.
            LogoStateHost logoStateHost = new LogoStateHost() {

                @Override
                public final int getDefaultState() {
                    return 7;
                }

                @Override
                public final boolean shouldUpdateLayout() {
                    return true;
                }

                @Override
                public final boolean shouldUpdateHint() {
                    return true;
                }

                @Override
                public final boolean isStateSupported(int logoState) {
                    return true;
                }

                @Override
                public final boolean hasOverrideState() {
                    return false;
                }
            };

            SearchPlateLogo searchPlateLogo = new SearchPlateLogo(logo, logoStateHost);
            // Registers the logo with the enter animator and as a component, which replays the
            // current mode, focus and level to it.
            enterAnimator.addTarget(logo, 7);
            addComponent(searchPlateLogo);
            logoComponent = searchPlateLogo;
        }
        return logoComponent;
    }

    /**
     * Route focus requests to the dummy focus view so that the search box
     * does not take focus.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests on the plate go to the focus sink instead. After setQueryFocused makes
        // the sink unfocusable, this returns false and moves nothing.
        return dummyFocusView.isFocusable() && dummyFocusView.requestFocus();
    }

    /**
     * Keeps the search box from being offered upward as an initial focus candidate, so it gains
     * focus only through setQueryFocused or direct touch.
     */
    @Override
    public void focusableViewAvailable(View v) {
        if (v != searchBox) {
            super.focusableViewAvailable(v);
        }
    }

    /**
     * Set the event listener.
     */
    public final void setListener(final PlateListener listener) {
        // Pushes the listener to every component registered so far; addComponent covers components
        // added later. The voice click listener reads the field when clicked, so a later
        // setListener(null) silences it.
        this.listener = listener;
        for (Object c : componentList) {
            ((SearchPlateComponent)c).setListener(listener);
        }

        clearOrVoiceButton.voiceClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTapped(v);
                }
                if (SearchPlate.this.listener != null) {
                    SearchPlate.this.listener.onTapSpeak();
                }
            }
        };
    }

    /**
     * Set the speech level source for all components.
     */
    public final void setSpeechLevelSource(SearchPlateData startData) {
        // Stored so that later components and the audio renderer receive it too.
        speechLevelSource = startData;
        for (Object c : componentList) {
            ((SearchPlateComponent)c).setStartData(speechLevelSource);
        }
        if (audioProgressRenderer != null) {
            audioProgressRenderer.speechLevelSource = startData;
        }
    }

    /**
     * A null helper is rejected. The helper is attached when the search box is outside voice
     * search mode and detached otherwise.
     */
    public final void setEditHelper(EditHelper editHelper) {
        Preconditions.checkNotNull(editHelper);
        searchBox.editHelper = editHelper;
        if (!searchBox.voiceSearchMode) {
            searchBox.editHelper.onAttach(searchBox);
        } else {
            searchBox.editHelper.onDetach(searchBox);
        }
    }

    /**
     * One pass over the children. With false it handles children not in visibleViews, and with
     * true those in it. The focus sink and the text container are never touched.
     */
    private final void updateChildVisibility(boolean nextVisibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            boolean isVisible = visibleViews.contains(view);
            if (isVisible == nextVisibility && view != dummyFocusView && view != textContainer) {
                // The navigation view is shown only if it is not already visible. Before it is
                // hidden, it is reset to its default state, with false as the second argument.
                if (view == navigationComponent.getView()) {
                    if (!isVisible || navigationComponent.getView().getVisibility() != View.VISIBLE) {
                        if (isVisible) {
                            showView(navigationComponent.getView());
                        } else {
                            NavigationComponent navigation = (NavigationComponent) navigationComponent;
                            navigation.setNavigationState(navigation.defaultState, false);
                            hideView(navigationComponent.getView());
                        }
                    }
                } else if (view == getLogoComponent().getView()) {
                    if (isVisible) {
                        if (currentMode == 2 || currentMode == 9) {
                            enterAnimator.addTarget(view, 0);
                            showView(view);
                        } else {
                            enterAnimator.addTarget(view, 7);
                            showView(view);
                        }
                    } else {
                        hideView(view);
                    }
                } else if (isVisible) {
                    showView(view);
                } else {
                    hideView(view);
                }
            }
        }
    }

    /**
     * Stores the message and requests mode 8 with both booleans false. Except on low-RAM devices,
     * this goes through the deferred branch of applyMode.
     */
    public final void setErrorMessage(String errorMessageText) {
        mErrorMessage = errorMessageText;
        setMode(8, 0, false);
    }

    /** Leaving a voice mode switches the visual state; otherwise it is reset. */
    private final void maybeSetVisualState(int targetMode, boolean nextVisibility) {
        // Leaving a voice mode for a non-voice mode applies visual state 6, at once or deferred
        // according to nextVisibility. Any other change sets visualState to 0 without telling the
        // components.
        if (PlateModes.isVoiceMode(currentMode) && !PlateModes.isVoiceMode(targetMode)) {
            applyVisualState(6, nextVisibility);
        } else {
            visualState = 0;
        }
    }

    /**
     * Sets the mode, applying it right away or deferring it to the layout
     * transition helper.
     */
    public void setMode(int mode, int flags, boolean layoutTransitionEnabled) {
        // Uses the same boolean for applying now and for recalculating height, so false defers the
        // whole change.
        applyMode(mode, flags, layoutTransitionEnabled, layoutTransitionEnabled);
    }

    /**
     * Apply a set of mode changes, with optional animation.
     */
    final void applyMode(int targetMode, int targetFlags, boolean applyChanges, boolean calcHeight) {
        // Fade duration for the search box in modes 1, 5 and 12. Modes 5 and 12 raise it to 100 ms
        // below.
        long searchBoxFadeMillis = 16L;
        // Low-RAM devices always apply at once, with the height recalculated.
        if (AndroidVersion.isLowRam(getContext())) {
            calcHeight = true;
            applyChanges = true;
        }

        // Transitions are switched off before anything changes, so this mode change does not
        // animate; onLayout switches them back on after the requested layout.
        if (calcHeight) {
            layoutTransitionHelper.setTransitionsEnabled(false);
            maybeSetVisualState(targetMode, true);
        }

        if (applyChanges) {
            // Only act on a new mode, or when flag 2 forces the update.
            if (targetMode != currentMode || (targetFlags & 2) != 0) {
                int oldMode = currentMode;
                currentMode = targetMode;
                flags = targetFlags;

                // Because calcHeight just disabled transitions, this is true whenever the height
                // was recalculated. It is passed to setViewVisible for the search box in modes 1,
                // 5, 12 and 6.
                boolean doAnimateTransitions = (!layoutTransitionHelper.transitionsEnabled);

                // Going from mode 7 to mode 6 sets it to true even without a height recalculation.
                if (oldMode == 7 && targetMode == 6) {
                    doAnimateTransitions = true;
                }

                // Example: mode 9 fills the parent, modes 6 and 7 use followOnHeight, mode 10
                // keeps textHeight unless streaming text is supported, and unlisted modes keep
                // textHeight.
                int newHeight = textHeight;
                switch (targetMode) {
                    case 0:
                    case 1:
                    case 5:
                    case 12:
                        newHeight = textHeight;
                        break;
                    case 2:
                        newHeight = voiceHeight;
                        break;
                    case 3:
                    case 4:
                    case 8:
                        newHeight = voiceHeight;
                        break;
                    case 6:
                        newHeight = followOnHeight;
                        break;
                    case 7:
                        newHeight = followOnHeight;
                        break;
                    case 9:
                        newHeight = FrameLayout.LayoutParams.MATCH_PARENT;
                        break;
                    case 10:
                        if (AndroidVersion.supportsStreamingText) {
                            newHeight = followOnHeight;
                        }
                        break;
                    default:
                        break;
                }

                // Layout params are rewritten only when they exist and the height changes. The
                // bottom margin is 0 only at textHeight, and the search box scroll is reset.
                if (getLayoutParams() != null && newHeight != getLayoutParams().height) {
                    ViewGroup.MarginLayoutParams rparams =
                            (ViewGroup.MarginLayoutParams) Preconditions.checkNotNull(getLayoutParams());
                    rparams.height = newHeight;
                    rparams.bottomMargin = newHeight == this.textHeight ? 0 : tallBottomMargin;
                    setLayoutParams(rparams);

                    searchBox.setScrollX(0);
                    searchBox.setScrollY(0);
                }

                // Runs after currentMode is updated, because the clear button state depends on the
                // new mode.
                updateClearButton();

                updateFocusIds();

                // When PlateModes.keepsFocus rejects the new mode, the components lose the focus
                // flag, which can also fade the spinner back out.
                if (!PlateModes.keepsFocus(targetMode)) {
                    setFocused(false);
                }

                // Which views should be visible?
                visibleViews.clear();
                switch (targetMode) {
                    case 0:
                        if (launcherSearchEnabled) {
                            visibleViews.add(launcherSearchButton);
                        }
                        visibleViews.add(hintTextView);
                        visibleViews.add(progressContainer);
                        break;
                    case 1:
                        visibleViews.add(navigationComponent.getView());
                        visibleViews.add(progressContainer);
                        break;
                    case 2:
                        visibleViews.add(getLogoComponent().getView());
                        if (suggestionsEnabled) {
                            // Anchors the suggestions below the text container and to the parent
                            // bottom, where -1 equals RelativeLayout.TRUE, with the negative top
                            // margin.
                            visibleViews.add(getSuggestionsView());
                            suggestionsScrollView.setVerticalScrollBarEnabled(false);
                            // Place the suggestions below the text container.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) suggestionsScrollView.getLayoutParams();
                            lp.addRule(BELOW, R.id.text_container);
                            lp.addRule(ALIGN_PARENT_BOTTOM, -1);
                            lp.topMargin = suggestionsMarginTop;
                            suggestionsScrollView.setLayoutParams(lp);
                        }
                        break;
                    case 3:
                    case 4:
                        // The renderer's parent is what gets shown, which also inflates the
                        // renderer on first use.
                        visibleViews.add((View) getAudioProgressRenderer().getParent());
                        if (soundSearchNoteView == null) {
                            soundSearchNoteView = (ImageView) ((ViewStub) findViewById(R.id.sound_search_note_stub)).inflate();
                        }
                        visibleViews.add(soundSearchNoteView);
                        break;
                    case 5:
                    case 12:
                        visibleViews.add(navigationComponent.getView());
                        visibleViews.add(progressContainer);
                        break;
                    case 6:
                        visibleViews.add(navigationComponent.getView());
                        visibleViews.add(getLogoComponent().getView());
                        break;
                    case 7:
                        visibleViews.add(navigationComponent.getView());
                        visibleViews.add(getLogoComponent().getView());
                        break;
                    case 8:
                        // The text container is reset before the stored error message is written
                        // as status text.
                        textContainer.resetText();
                        if (mErrorMessage != null) {
                            textContainer.setStatusText(mErrorMessage);
                        }
                        visibleViews.add(getLogoComponent().getView());
                        if (suggestionsEnabled) {
                            visibleViews.add(getSuggestionsView());
                            suggestionsScrollView.setVerticalScrollBarEnabled(false);
                            // Place the suggestions below the text container.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) suggestionsScrollView.getLayoutParams();
                            lp.addRule(BELOW, R.id.text_container);
                            lp.addRule(ALIGN_PARENT_BOTTOM, -1);
                            lp.topMargin = suggestionsMarginTop;
                            suggestionsScrollView.setLayoutParams(lp);
                        }
                        break;
                    // Mode 9 removes both anchoring rules by passing 0 and enables the scroll bar,
                    // so the suggestions fill the parent-height plate.
                    case 9: {
                        visibleViews.add(getLogoComponent().getView());
                        visibleViews.add(getSuggestionsView());
                        suggestionsScrollView.setVerticalScrollBarEnabled(true);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) suggestionsScrollView.getLayoutParams();
                        lp.addRule(BELOW, 0);
                        lp.addRule(ALIGN_PARENT_BOTTOM, 0);
                        suggestionsScrollView.setLayoutParams(lp);
                        lp.topMargin = 0;
                        break;
                    }
                    case 10:
                        // Without streaming text support, mode 10 shows no extra views.
                        if (AndroidVersion.supportsStreamingText) {
                            visibleViews.add(getLogoComponent().getView());
                        }
                        break;
                    default:
                        break;
                }

                // Records the mode in the text container, where setFinalRecognizedText and
                // updateRecognizedText read it. Animations stay off except in mode 6.
                textContainer.mMode = targetMode;
                textContainer.setAnimationsEnabled(false);
                switch (targetMode) {
                    case 0:
                        textContainer.setViewVisible(textContainer.labelView, true, true);
                        textContainer.setViewVisible(textContainer.promptView, true, true);
                        textContainer.setViewVisible(textContainer.searchBox, false, true);
                        textContainer.setViewVisible(textContainer.statusView, true, true);
                        textContainer.setLayoutParams(textContainer.defaultLayout);
                        textContainer.searchBox.exitVoiceSearchMode();
                        break;
                    case 5:
                    case 12:
                        // Modes 5 and 12 share the mode 1 branch, only with a 100 ms search box
                        // fade.
                        searchBoxFadeMillis = 100L;
                        // fall through
                    case 1:
                        textContainer.searchBox.exitVoiceSearchMode();
                        textContainer.setLayoutParams(textContainer.defaultLayout);
                        textContainer.setViewVisible(textContainer.labelView, true, true);
                        textContainer.setViewVisible(textContainer.statusView, true, true);
                        textContainer.setViewVisible(textContainer.promptView, true, true);
                        textContainer.setViewVisible(textContainer.searchBox, doAnimateTransitions, searchBoxFadeMillis);
                        break;
                    case 2:
                    case 8:
                    case 9:
                        textContainer.searchBox.exitVoiceSearchMode();
                        // Mode 8 keeps the error status set above; modes 2 and 9 clear it.
                        if (targetMode != 8) {
                            textContainer.getStatusView().setText("");
                        }
                        // Mode 9 shows the status and transcript as they are. Modes 2 and 8 reset
                        // the transcript to streaming text size, colour, top-start gravity and
                        // zero margins.
                        if (targetMode == 9) {
                            textContainer.setViewVisible(textContainer.getStatusView(), true, true);
                            textContainer.setViewVisible(textContainer.getTranscriptView(), true, true);
                        } else {
                            textContainer.setViewVisible(textContainer.getStatusView(), false, 16L);
                            // Reset TranscriptView.
                            textContainer.getTranscriptView().reset();
                            textContainer.getTranscriptView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    textContainer.getContext().getResources().getDimension(R.dimen.streaming_text_size));
                            textContainer.getTranscriptView().setTextColor(
                                    textContainer.getContext().getResources().getColor(R.color.voice_input_text_color));
                            textContainer.getTranscriptView().setGravity(Gravity.START | Gravity.TOP);
                            MarginHelper.setMargins(textContainer.getTranscriptView(), 0, 0, 0, 0);
                            textContainer.setViewVisible(textContainer.getTranscriptView(), true, 16L);
                        }
                        textContainer.setViewVisible(textContainer.searchBox, false, true);
                        textContainer.setViewVisible(textContainer.statusView, true, true);
                        textContainer.setLayoutParams(textContainer.streamingLayout);
                        textContainer.setViewGravity(textContainer.getTranscriptView(), Gravity.TOP);
                        break;
                    case 3:
                    case 4:
                        textContainer.getStatusView().setText("");
                        textContainer.setViewVisible(textContainer.getStatusView(), false, 16L);
                        textContainer.setViewVisible(textContainer.promptView, true, true);
                        textContainer.setViewVisible(textContainer.searchBox, false, true);
                        textContainer.setViewVisible(textContainer.statusView, true, true);
                        textContainer.setLayoutParams(textContainer.recognizingLayout);
                        break;
                    case 6:
                        textContainer.setAnimationsEnabled(true);
                        textContainer.searchBox.enterVoiceSearchMode();
                        textContainer.setLayoutParams(textContainer.defaultLayout);
                        textContainer.setViewVisible(textContainer.labelView, true, true);
                        textContainer.setViewVisible(textContainer.statusView, true, true);
                        textContainer.setViewVisible(textContainer.promptView, true, true);
                        textContainer.setViewVisible(textContainer.searchBox, doAnimateTransitions, 100L);
                        break;
                    case 7:
                    case 10:
                        textContainer.searchBox.enterVoiceSearchMode();
                        textContainer.setViewVisible(textContainer.labelView, true, true);
                        textContainer.setViewVisible(textContainer.statusView, true, true);
                        // The transcript shows the current query only in streaming mode with a
                        // query present; otherwise it is reset.
                        if (textContainer.currentQuery != null && textContainer.streamingMode) {
                            textContainer.getTranscriptView().setText(textContainer.currentQuery.getText());
                        } else {
                            textContainer.getTranscriptView().reset();
                        }
                        textContainer.getTranscriptView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                textContainer.getContext().getResources().getDimension(R.dimen.voice_results_text_size));
                        textContainer.getTranscriptView().setTextColor(
                                textContainer.getContext().getResources().getColor(R.color.search_plate_text_color));
                        textContainer.setViewVisible(textContainer.getTranscriptView(), true, 16L);
                        MarginHelper.setMargins(textContainer.getTranscriptView(), 0, 0, 0, 0);
                        textContainer.setViewVisible(textContainer.searchBox, false, true);
                        textContainer.setLayoutParams(textContainer.resultsLayout);
                        textContainer.setViewGravity(textContainer.getTranscriptView(), Gravity.CENTER);
                        textContainer.getTranscriptView().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        break;
                    default:
                        break;
                }

                // Update visibility.
                updateChildVisibility(false);
                updateChildVisibility(true);

                // Listeners are told only after heights and views are updated, with calcHeight as
                // the third argument.
                for (PlateStateListener listener : (Set<PlateStateListener>) plateStateListeners) {
                    listener.onPlateStateChanged(targetMode, targetFlags, calcHeight);
                }
            }
        } else if (targetMode != layoutTransitionHelper.getTargetWidth() ||
                (targetFlags & 2) != 0) {
            // Defer the change until the layout transition applies it.
            maybeSetVisualState(targetMode, false);
            // In the deferred branch the request is stored as pending; any visual state 6
            // transition goes through the helper as well.
            layoutTransitionHelper.setPendingSize(targetMode, targetFlags);
        }
        // After a height recalculation, the requested layout re-enables transitions in onLayout
        // and schedules pending updates.
        if (calcHeight) {
            requestLayout();
        }
    }

    /**
     * Stores the targets and applies them immediately if the plate is in mode 1.
     */
    public final void setNextFocusIds(int down, int next) {
        nextDownId = down;
        nextForwardId = next;
        updateFocusIds();
    }

    /**
     * Mode 1 pins left, right and up on the search box itself. Example: nextDownId NO_ID and
     * nextForwardId 42 give down = the search box id and forward = 42.
     */
    private final void updateFocusIds() {
        if (currentMode == 1) {
            int searchId = searchBox.getId();
            int down = nextDownId != NO_ID ? nextDownId : searchId;
            int next = nextForwardId != NO_ID ? nextForwardId : searchId;
            searchBox.setNextFocusLeftId(searchId);
            searchBox.setNextFocusRightId(searchId);
            searchBox.setNextFocusUpId(searchId);
            searchBox.setNextFocusDownId(down);
            searchBox.setNextFocusForwardId(next);
        } else {
            searchBox.setNextFocusLeftId(NO_ID);
            searchBox.setNextFocusRightId(NO_ID);
            searchBox.setNextFocusUpId(NO_ID);
            searchBox.setNextFocusDownId(NO_ID);
            searchBox.setNextFocusForwardId(NO_ID);
        }
    }

    /**
     * Null listeners are rejected; the set ignores a listener that is already registered.
     */
    public final void addPlateStateListener(PlateStateListener newListener) {
        Preconditions.checkNotNull(newListener);
        plateStateListeners.add(newListener);
    }

    /**
     * Registers the component, then replays the speech sources, listener, current mode and flags
     * (as a height recalculation), focus and level.
     */
    public final void addComponent(SearchPlateComponent component) {
        componentList.add(Preconditions.checkNotNull(component));
        addPlateStateListener(component);
        if (speechLevelSource != null) {
            component.setStartData(speechLevelSource);
        }
        if (listener != null) {
            component.setListener(listener);
        }
        if (endLevelSource != null) {
            component.setEndData(endLevelSource);
        }
        component.onPlateStateChanged(currentMode, flags, true);
        component.setFocused(focused);
        component.setLevel(level);
    }

    /** Set the visual state for all components. */
    public final void applyVisualState(int visualSubstate, boolean applyChanges) {
        // The change is applied only in modes 2, 3, 4, 5, 7, 9, 10 and 12 and only when the state
        // differs. Otherwise the call just schedules the pending updates, as in mode 0 or when
        // repeating the current state.
        if (applyChanges) {
            if (visualSubstate == visualState ||
                    (currentMode != 2 &&
                     currentMode != 3 &&
                     currentMode != 4 &&
                     currentMode != 12 &&
                     currentMode != 7 &&
                     currentMode != 10 &&
                     currentMode != 9 &&
                     currentMode != 5)) {
                // Do nothing if we're already in this state
                // or in an incompatible mode.
                schedulePendingUpdate();
                return;
            }
            visualState = visualSubstate;
            // Components learn the new state before the status text is updated.
            for (Object c : componentList) {
                ((SearchPlateComponent)c).setVisualState(visualState);
            }

            // Set the text in response to the new visual state.
            switch (visualState) {
                case 1:
                    textContainer.prepareListening();
                    textContainer.setStatusText(getResources().getText(R.string.welcome_string5));
                    break;
                case 2:
                    // In modes 3 and 4, state 2 starts the audio animation and picks the music or
                    // TV status by mode. In modes 2 and 7 it shows the welcome status.
                    if (currentMode == 3 || currentMode == 4) {
                        getAudioProgressRenderer().startAnimation();
                        textContainer.setStatusText(getResources().getText(
                                currentMode == 3 ? R.string.listening_for_music_status : R.string.listening_for_tv_status));
                    } else if (currentMode == 2 || currentMode == 7) {
                        textContainer.setStatusText(getResources().getText(R.string.welcome_string5));
                        textContainer.prepareListening();
                    }
                    break;
                case 4:
                    // State 4 shows the recognizing status, except in mode 10 when streaming text
                    // is supported.
                    if (!(currentMode == 10 && AndroidVersion.supportsStreamingText)) {
                        textContainer.setStatusText(getResources().getText(R.string.streaming_text_recognizing));
                    }
                    break;
                case 5:
                    if (currentMode == 3 || currentMode == 4) {
                        getAudioProgressRenderer().stopAnimation();
                    } else if (currentMode == 2) {
                        // The null check comes first so the test never inflates the view. A
                        // visible song view takes priority over the hotword and tap-mic prompts.
                        if (whatsThisSongView != null && getWhatsThisSongView().getVisibility() == VISIBLE) {
                            textContainer.setStatusText(getResources().getText(R.string.listen_for_music));
                        } else if (hotwordEnabled) {
                            textContainer.setStatusText(
                                    getContext().getString(R.string.say_hotword_or_tap_mic, hotwordPrompt));
                        } else {
                            textContainer.setStatusText(getResources().getText(R.string.tap_mic_to_speak));
                        }
                        textContainer.getStatusView().setAlpha(1.0F);
                        textContainer.getStatusView().setVisibility(VISIBLE);
                        textContainer.getTranscriptView().reset();
                    } else if (currentMode == 7) {
                        textContainer.resetText();
                    } else if (currentMode == 10 && AndroidVersion.supportsStreamingText) {
                        textContainer.resetText();
                        textContainer.setViewVisible(textContainer.getHintView(), true, 0L);
                        textContainer.setVoiceHint(voiceHint);
                    }
                    break;
                case 6:
                    textContainer.setStatusText("");
                    break;
                default:
                    break;
            }
        } else {
            // The helper keeps the requested substate until the pending updates run.
            layoutTransitionHelper.setPendingHeight(visualSubstate);
        }
    }

    /**
     * Calls toString on the text, so a null argument throws. In modes 7 and 10 the transcript is
     * reset right after the final text is set, and the search box fades back in.
     */
    public final void setFinalRecognizedText(CharSequence text) {
        textContainer.setViewVisible(textContainer.labelView, true, true);
        textContainer.setViewVisible(textContainer.statusView, true, true);
        textContainer.getTranscriptView().setFinalText(text.toString());
        if (textContainer.mMode == 7 ||
                textContainer.mMode == 10) {
            textContainer.getTranscriptView().reset();
            textContainer.setViewVisible(textContainer.searchBox, true, 16L);
        }
    }

    /**
     * With flag bit 0x80 the final text also becomes the search box hint. Label and status are
     * shown only when there is some text, and modes 7 and 10 hide the search box.
     */
    public final void updateRecognizedText(String finalText, String nonFinalText) {
        if ((flags & 0x80) != 0) {
            searchBox.setHint(finalText);
        }
        if (!TextUtils.isEmpty(finalText) || !TextUtils.isEmpty(nonFinalText)) {
            textContainer.setViewVisible(textContainer.labelView, true, true);
            textContainer.setViewVisible(textContainer.statusView, true, true);
        }
        if (textContainer.mMode == 7 || textContainer.mMode == 10) {
            textContainer.setViewVisible(textContainer.searchBox, false, true);
        }
        if (textContainer.streamingMode) {
            textContainer.setStreamingText(finalText, nonFinalText);
        } else {
            textContainer.getTranscriptView().updateRecognizedText(finalText, nonFinalText);
        }
    }

    /**
     * Chooses a selection index.
     * @param fixed Whether to use {@code max}
     * @param state Requested value, used when within [0, max]
     * @param current Value used otherwise
     * @param max Max value
     * @return Integer to use
     */
    static int chooseValue(boolean fixed, int state, int current, int max) {
        // Example with max 5: fixed gives 5; state 3 gives 3; state 7 or -1 gives current.
        if (fixed) {
            return max;
        } else if (state >= 0 && state <= max) {
            return state;
        } else {
            return current;
        }
    }

    public final void setSpanState(PlateSpanState state, boolean applySpanState) {
        // Empty queries are dropped in modes 7 and 10, so the transcript shown there is not wiped.
        if (applySpanState) {
            if (state.getText().isEmpty() &&
                    (currentMode == 7 || currentMode == 10)) {
                // Ignore empty queries while voice results are shown.
                return;
            }

            textContainer.currentQuery = state;
            Editable currentText = textContainer.searchBox.getText();
            String newText = state.getText();
            // The change is animated only when span flag bit 1 is set, both texts are non-empty
            // and differ, and the search box is shown and laid out.
            if ((state.mFlags & 1) != 0 && !TextUtils.isEmpty(currentText) && !TextUtils.isEmpty(newText)
                    && !TextUtils.equals(currentText, newText) && textContainer.searchBox.isShown()
                    && textContainer.searchBox.getLayout() != null) {
                // Animate from the old query text to the new one.
                if (textContainer.animating) {
                    // A new animated update during a running animation is applied at once and the
                    // running animation is ended.
                    Logger2.warn("TextContainer",
                            "animateQuery was called while still animating.");
                    textContainer.searchBox.applyState(state);
                    textContainer.endQueryAnimation();
                } else {
                    // ApplyQueryRunnable receives the new state to apply when the animation
                    // finishes; the current text, layout, paint and top padding describe where it
                    // starts.
                    textContainer.animating = true;
                    TextContainer.ApplyQueryRunnable onAnimationDone = new TextContainer.ApplyQueryRunnable(textContainer, state);
                    int totalPaddingTop = textContainer.searchBox.getTotalPaddingTop();
                    textContainer.getQueryAnimator().animate(textContainer.searchBox.getText().toString(),
                            textContainer.searchBox.getLayout(), textContainer.searchBox.getPaint(),
                            totalPaddingTop, onAnimationDone);
                }
            } else {
                textContainer.searchBox.applyState(state);
            }
            // Example: text of length 4 with selectionStart 10 keeps the current start, because 10
            // is out of range, while a fixed end moves to 4.
            if (searchBox.hasFocus()) {
                int length = searchBox.length();
                int start = chooseValue(state.isStartFixed(), state.selectionStart,
                        searchBox.getSelectionStart(), length);
                int end = chooseValue(state.isEndFixed(), state.selectionEnd,
                        searchBox.getSelectionEnd(), length);
                searchBox.setSelection(start, end);
            }
            // The clear button depends on whether the search box now holds text.
            updateClearButton();
        } else {
            layoutTransitionHelper.setPendingSpanState(state);
        }
    }

    /** Sets a formatted string suitable to be displayed in the search box. */
    public final void setSpanned(Spanned text, boolean applySpanned) {
        // Applied now, or stored until the pending updates run.
        if (applySpanned) {
            searchBox.applySpans(text);
        } else {
            layoutTransitionHelper.setPendingSpanned(text);
        }
    }

    /** Set focus to the query. */
    public final void setQueryFocused(boolean applyFocus) {
        // Making the focus sink unfocusable keeps requestFocus on the plate from taking focus away
        // from the search box. The keyboard call is bracketed by trace markers.
        if (applyFocus) {
            searchBox.requestFocus();
            dummyFocusView.setFocusable(false);
            dummyFocusView.setFocusableInTouchMode(false);
            updateClearButton();
            DebugLevels.beginTrace();
            try {
                inputMethodManager.showSoftInput(searchBox, 0);
            } finally {
                DebugLevels.endTrace();
            }
        } else {
            // Defers the focus request to the layout transition helper.
            layoutTransitionHelper.setPendingSubmit();
        }
    }

    /** Clear query focus. */
    public final void clearQueryFocus(boolean clearFocus) {
        // Runs whatever clearFocus is: unless the focus sink already has focus, the selection
        // moves to the start and the sink takes focus. Only the keyboard hiding is skipped when
        // clearFocus is false.
        if (!dummyFocusView.hasFocus()) {
            searchBox.setSelection(0);
            dummyFocusView.setFocusable(true);
            dummyFocusView.setFocusableInTouchMode(true);
            dummyFocusView.requestFocus();
        }

        if (clearFocus) {
            updateClearButton();
            DebugLevels.beginTrace();
            try {
                inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } finally {
                DebugLevels.endTrace();
            }
        } else {
            // In the deferred case a pending clear-text update is recorded instead of hiding the
            // keyboard.
            layoutTransitionHelper.setPendingClearText();
        }
    }

    /** Set the focus flag in all components. */
    public final void setFocused(boolean focus) {
        // The flag reaches every component, even when heightLocked blocks the spinner swap below.
        this.focused = focus;
        for (Object c : componentList) {
            ((SearchPlateComponent)c).setFocused(focused);
        }

        if (!heightLocked) {
            // Example: gaining focus in mode 5 without flag bit 0x10 fades the spinner in over 100
            // ms. Any later call where that no longer holds fades the button back.
            boolean localCardVisible = (flags & 0x10) != 0;
            if (focused && currentMode == 5 && !localCardVisible && !progressShown) {
                MarginHelper.fadeOutTo(clearOrVoiceButton, View.INVISIBLE).setDuration(100L);
                MarginHelper.fadeIn(textProgress).setDuration(100L);
                progressShown = true;
            } else if (!(focused && currentMode == 5 && !localCardVisible)
                    && progressShown) {
                MarginHelper.fadeOutTo(textProgress, View.INVISIBLE).setDuration(100L);
                MarginHelper.fadeIn(clearOrVoiceButton).setDuration(100L);
                progressShown = false;
            }
        }
    }

    /** Set the level for all components. */
    public final void setLevel(double newLevel) {
        // Stored so that components added later receive the same level.
        this.level = newLevel;
        for (Object c : componentList) {
            ((SearchPlateComponent)c).setLevel(newLevel);
        }
    }

    /** Ensure that the view is visible. Returns true if visibility was changed. */
    private final boolean showView(View view) {
        // Accepts null and changes only views that are not yet visible; true means visibility
        // actually changed.
        boolean needsUpdate = false;
        if (view != null && view.getVisibility() != VISIBLE) {
            view.setVisibility(VISIBLE);
            needsUpdate = true;
        }
        return needsUpdate;
    }

    /** Ensure that the view is not visible. */
    private final void hideView(View view) {
        // Accepts null and uses GONE, so hidden children take no layout space.
        if (view != null && view.getVisibility() != GONE) {
            view.setVisibility(GONE);
        }
    }

    /**
     * Set cached voice query.
     * @param voiceQuery  Cached voice query.
     */
    public final void setVoiceQuery(String voiceQuery) {
        // An empty or null query also clears the voice query held by the text container.
        voiceHint = voiceQuery;
        if (TextUtils.isEmpty(voiceHint)) {
            textContainer.clearVoiceQuery();
        }
    }

    /**
     * Applies the hint flags, hotword prompt and clear mode hint, or defers
     * them to the layout transition helper.
     */
    public final void setHint(int newFlags, String hotwordPrompt, final String hintText, final BooleanCallback callback, boolean applyHint) {
        // The navigation component gets the flags even when the rest is deferred; other components
        // get them only when applied.
        navigationComponent.setFlags(newFlags);
        if (applyHint) {
            for (SearchPlateComponent component : (List<SearchPlateComponent>)componentList) {
                if (component != navigationComponent) {
                    component.setFlags(newFlags);
                }
            }

            String hint;
            // Flags equal to exactly 8 pick the device search hint. Otherwise bit 1 picks the
            // hotword hints: the talkback text with bit 0x200, the formatted prompt outside mode
            // 12 without bit 0x80000, or "try asking".
            final boolean hasHotword = (newFlags & 1) != 0;
            hotwordEnabled = (newFlags & 4) != 0;
            this.hotwordPrompt = hotwordPrompt;
            if (newFlags == 8) {
                hint = getContext().getString(
                        AndroidVersion.isTablet(getContext()) ? R.string.search_tablet
                        : R.string.search_phone);
            } else if (hasHotword) {
                if ((newFlags & 0x200) != 0) {
                    hint = getContext().getString(R.string.type_or_say_hotword_talkback_description);
                } else if (currentMode != 12 && (newFlags & 0x80000) == 0) {
                    hint = getContext().getString(R.string.type_or_say_hotword, hotwordPrompt);
                } else {
                    hint = getContext().getString(R.string.try_asking_something);
                }
            } else {
                hint = getContext().getString(R.string.type_or_tap_mic);
            }

            // In mode 2, bit 0x100 reveals the song view, inflating it on first use.
            if (currentMode == 2 && (newFlags & 0x100) != 0) {
                showView(getWhatsThisSongView());
            }

            // Setup the searchbox hint.
            if (currentMode != 7) {
                searchBox.originalHint = hint;
                searchBox.updateHint();
            }

            // The clear-mode hint needs both a non-empty text and bit 2.
            boolean showClearModeHint = !TextUtils.isEmpty(hintText) && (newFlags & 2) != 0;
            if (AndroidVersion.supportsStreamingText && (newFlags & 0x10) != 0 && currentMode == 10) {
                textContainer.setVoiceHint(voiceHint);
            }

            if (showClearModeHint && hintText != null) {
                // Format and update it right away.
                String formattedText = null;
                // With an empty prompt the text is formatted with no arguments, so text containing
                // %s throws IllegalFormatException. That is logged and formattedText stays null.
                try {
                    if (!TextUtils.isEmpty(this.hotwordPrompt)) {
                        formattedText = String.format(hintText, this.hotwordPrompt);
                    } else {
                        formattedText = String.format(hintText);
                    }
                } catch (IllegalFormatException e) {
                    Logger2.warn("SearchPlate",
                            "setClearModeHint: hint formatting failed. hintText=\"%s\",mHotwordPrompt=\"%s\"",
                            hintText, this.hotwordPrompt);
                }

                // Example: portraitHintWidth -1, hintWidth 300 and text 250 wide fits, so
                // clearHint is replaced. Text wider than both is dropped, but the callback still
                // learns false.
                if (formattedText != null && !formattedText.equals(clearHint)) {
                    // Only keep the new hint if it fits the measured width.
                    float clearHintWidth = hintTextView.getPaint().measureText(formattedText);
                    boolean sufficientSpace = clearHintWidth <= portraitHintWidth
                            || (portraitHintWidth == -1 && clearHintWidth <= hintWidth);
                    if (sufficientSpace) {
                        clearHint = formattedText;
                    }

                    // The fit result reaches the callback in a later message, not during this
                    // call.
                    if (callback != null) {
                        // Report whether the hint fits.
                        post(new DelayedBooleanRunnable(this, callback, sufficientSpace));
                    }
                }
            }

            // The current clearHint is shown, which may be the previous one if the new text did
            // not fit. Changed text restarts its fade from alpha 0, and text that does not fit
            // stays transparent.
            if (showClearModeHint) {
                String newText = clearHint;
                clearHintShown = true;
                boolean textIsChanging = !hintTextView.getText().equals(newText);
                boolean canFitHint = hintTextView.getPaint().measureText(newText) <= hintWidth;

                hintTextView.setText(newText);

                if (canFitHint) {
                    if (textIsChanging) {
                        hintTextView.setAlpha(0.0F);
                    }
                    hintTextView.fadeInHint();
                } else {
                    hintTextView.setAlpha(0.0F);
                }
            } else {
                clearHintShown = false;
                hintTextView.hideHint();
            }

            // In mode 2 the suggestions view is inflated and made visible whatever the new
            // suggestions flag is.
            suggestionsEnabled = (newFlags & 0x4000) != 0
                    || (newFlags & 0x20000) != 0;
            if (currentMode == 2) {
                getSuggestionsView().setVisibility(VISIBLE);
                suggestionsScrollView.setVerticalScrollBarEnabled(false);
                // Place the suggestions below the text container.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) suggestionsScrollView.getLayoutParams();
                lp.addRule(BELOW, R.id.text_container);
                lp.addRule(ALIGN_PARENT_BOTTOM, -1);
                lp.topMargin = suggestionsMarginTop;
                suggestionsScrollView.setLayoutParams(lp);
            }

            searchBox.setSuggestionsEnabled((newFlags & 0x20) != 0);
            // Only a flip of bit 0x1000 swaps the IME helper. The input is restarted only when the
            // helper instance really changes.
            boolean newInputOverride = (newFlags & 0x1000) != 0;
            if (newInputOverride != inputOverride) {
                ImeHelper helper = newInputOverride ? style.createImeHelper() : ImeHelperDefaults.NONE;
                Preconditions.checkNotNull(helper);
                if (searchBox.imeHelper != helper) {
                    searchBox.imeHelper = helper;
                    // Make the IME pick up the new helper.
                    searchBox.inputEnvironment.inputMethodManager.restartInput(searchBox);
                }
                inputOverride = newInputOverride;
            }

            // Bit 0x8000 switches recognition text between streaming text and the transcript view.
            textContainer.streamingMode = (newFlags & 0x8000) != 0;
            if ((newFlags & 0x100000) != 0) {
                heightLocked = true;
            }
        } else {
            // Everything except the navigation flags is stored until the pending updates run.
            layoutTransitionHelper.setPendingText(newFlags, hotwordPrompt, hintText, callback);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reports this class name to accessibility services in place of RelativeLayout.
        info.setClassName(SearchPlate.class.getCanonicalName());
    }

    /**
     * Each layout re-enables transitions that applyMode turned off, measures the hint space and
     * finally schedules the pending updates.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!layoutTransitionHelper.transitionsEnabled) {
            layoutTransitionHelper.setTransitionsEnabled(true);
        }

        // Check if need to shorten the hint.
        int fullWidth = launcherSearchButton.getMeasuredWidth() -
                (launcherSearchButton.getPaddingLeft() + launcherSearchButton.getPaddingRight()) -
                launcherSearchButton.getDrawable().getIntrinsicWidth();
        // A visible hint that is too wide is hidden after this pass, and a shown clear hint that
        // fits is faded back in.
        if (hintTextView.getVisibility() != GONE) {
            if (hintTextView.getPaint().measureText(hintTextView.getText().toString()) > fullWidth) {
                post(hideHintRunnable);
            } else if (clearHintShown) {
                post(showHintRunnable);
            }
        }
        hintWidth = fullWidth;

        // Recorded only in mode 0 in portrait with navigation hidden, so setHint checks fit
        // against that width.
        int orientation = getResources().getConfiguration().orientation;
        if (currentMode == 0 && navigationComponent.getView().getVisibility() != VISIBLE
                && orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitHintWidth = fullWidth;
        }

        schedulePendingUpdate();
    }

    /**
     * Ask for the pending layout settings to be picked up. This posts a call to runPendingUpdates() as needed.
     */
    private final void schedulePendingUpdate() {
        // At most one updateRunnable is queued; updateRunnable clears the flag when it runs.
        if (!updatePosted) {
            post(updateRunnable);
            updatePosted = true;
        }
    }

    /**
     * Show or hide the clear button based on the mode and the search box state, then invalidate the search box.
     */
    private final void updateClearButton() {
        // In mode 6 the container shows only while the search box is focused with text; modes 6, 7
        // and 10 always show the clear icon.
        if (currentMode == 6) {
            if (searchBox.isFocusedWithText()) {
                showView(progressContainer);
            } else {
                hideView(progressContainer);
            }
        }

        clearOrVoiceButton.setShowClear(
                currentMode == 6 ||
                currentMode == 7 ||
                (searchBox.isFocusedWithText()) ||
                currentMode == 10);

        // Button margins and width are adjusted only while the container is visible, and a layout
        // is requested only when the width actually changes.
        if (progressContainer.getVisibility() == View.VISIBLE) {
            final int padding = getDimenPixels(R.dimen.clear_button_padding);
            int newWidth;
            if (currentMode == 6) {
                MarginHelper.setMargins(clearOrVoiceButton, 0, padding, 0, padding);
                newWidth = getDimenPixels(R.dimen.clear_button_voice_results_width);
            } else {
                MarginHelper.setMargins(clearOrVoiceButton, padding, padding, padding, padding);
                newWidth = getDimenPixels(R.dimen.clear_button_size);
            }
            ViewGroup.LayoutParams existingLayoutParams = clearOrVoiceButton.getLayoutParams();
            if (existingLayoutParams.width != newWidth) {
                existingLayoutParams.width = newWidth;
                requestLayout();
            }
        }

        // Redraws the search box on its next frame, whatever changed above.
        searchBox.postInvalidate();
    }
}
