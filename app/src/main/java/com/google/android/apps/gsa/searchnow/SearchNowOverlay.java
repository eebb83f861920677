/*
 * Coordinates a search overlay and a Now cards overlay inside one host, passing host lifecycle
 * calls to both. The search overlay is built in the constructor. The cards overlay is built in
 * onPostCreate for launcher-style launches, or later by SearchServiceListener for search-mode
 * launches, so each use of cardsOverlay checks for null. setLaunchIntent stores an intent that the
 * next onResume consumes. There it may schedule the lazy opt-in task, start or commit a search,
 * and hand the intent to the cards overlay or park it. refreshState recomputes header, drawer,
 * card visibility and scroll limits from the query and search state.
 */
package com.google.android.apps.gsa.searchnow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.overlay.OverlayDismissListener;
import com.google.android.apps.gsa.search.shared.overlay.OverlayLifecycleListener;
import com.google.android.apps.gsa.search.shared.overlay.TypedOverlayLogger;
import com.google.android.apps.gsa.search.shared.overlay.VoiceOverlayLogger;
import com.google.android.apps.gsa.shared.intents.helpers.IntentFactory;
import com.google.android.apps.gsa.shared.logger.LatencyLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.CoScrollContainer;
import com.google.android.apps.gsa.shared.ui.HideableBar;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.apps.gsa.sidekick.shared.overlay.DismissListener;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowOverlay;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public class SearchNowOverlay implements OverlayLifecycleListener, OverlayDismissListener, Dumpable, DismissListener {
   final View mView;
   final NowClientCardsView cardsView;
   final SearchNowSearchOverlay searchOverlay;
   /**
    * Null until createCardsOverlay runs, which depends on the launch mode.
    */
   NowOverlay cardsOverlay;
   final SearchNowOverlayFactory overlayFactory;
   /**
    * True from a completed onResume until setOverlayFocused. SearchServiceListener uses it to
    * decide whether to apply the deferred intent.
    */
   boolean resumed;
   /**
    * Set by onHostStop and not cleared in this class, so a cards overlay created late is still
    * told it is not shown.
    */
   boolean stopped;
   /**
    * Intent that onResume consumed while no cards overlay existed. It is applied when the overlay
    * is built, and dropped by setOverlayFocused.
    */
   Intent deferredIntent;
   /**
    * Saved state held for a cards overlay whose creation waits for the search service in search
    * mode.
    */
   Bundle mSavedInstanceState;
   final SearchNowHost host;
   final Context mContext;
   /**
    * Builds a new controller from the search core settings on each get, so callers should not
    * expect a shared instance.
    */
   final Provider sidekickProvider;
   final dagger.Lazy searchCoreProvider;
   final View searchPlate;
   /**
    * Supplies the search plate's bottom edge plus its bottom margin, in pixels.
    */
   Supplier topOffsetSupplier;
   private final View headerView;
   final CoScrollContainer scrollContainer;
   private final SearchNowDrawerLayout drawerLayout;
   private final FrameLayout progressBarContainer;
   private final TaskRunner taskRunner;
   private final UserPreferences2 prefs;
   /**
    * Flag holder built on the search overlay: onResume sets flags 1 and 2, setOverlayFocused
    * clears 2, and window focus drives 4.
    */
   private final CorpusConfig eventLogger;
   /**
    * True when the launch intent's action is none of MAIN, ASSIST or the GOOGLE_ICON action. It is
    * saved across recreation.
    */
   boolean launchedInSearchMode;
   /**
    * Set by setLaunchIntent and set to null by the next onResume that does not finish the host.
    */
   Intent pendingIntent;
   /**
    * Intent the LazyOptInTask inspects. The task clears it unless it shows an opt-in.
    */
   Intent optInIntent;
   /**
    * Logo state from the launch intent's header-animation extra. The pre-draw listener applies it
    * once with animation, then clears it.
    */
   Bundle headerAnimation;
   /**
    * True when the consumed intent had the ASSIST action. The next host stop passes it to the
    * cards overlay, then it is reset.
    */
   private boolean assistLaunch;
   Query query;
   private final long sessionId;
   private CardOptions suggestions;
   /**
    * May be null; every use checks first.
    */
   HideableBar suggestionBar;
   /**
    * Set by OptInResultCallback; the next onResume then finishes the host and does nothing else.
    */
   boolean pendingFinish;
   /**
    * Set when the opt-in flow returns, so onResume does not schedule the task again for the same
    * launch intent.
    */
   boolean optInDone;
   /**
    * Set by OverlayCallbacks on a finish request and reset at the end of each completed onResume.
    */
   boolean closeRequested;
   private LazyOptInTask optInTask;
   /**
    * Removes itself after the first global layout, so refreshState runs once view sizes are known
    * and not on every layout.
    */
   private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;


   /**
    * Views are looked up by id in rootView. A missing search container or plate fails here through
    * checkNotNull. The cards overlay is not built in the constructor.
    */
   public SearchNowOverlay(Context context, SearchNowHost host, TaskRunner taskRunner, View rootView, UserPreferences2 prefs, dagger.Lazy searchCoreProvider, SearchNowOverlayFactory factory, long sessionId, WorkDataConnection workDataConnection) {
      this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            SearchNowOverlay.this.mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            SearchNowOverlay.this.refreshState();
         }
      };
      this.query = Query.EMPTY;
      this.overlayFactory = factory;
      this.mContext = context;
      this.host = host;
      this.taskRunner = taskRunner;
      this.mView = rootView;
      this.prefs = prefs;
      this.searchCoreProvider = searchCoreProvider;
      this.sessionId = sessionId;
      this.cardsView = (NowClientCardsView)this.mView.findViewById(R.id.now_client_cards_view);
      this.cardsView.dismissListener = this;
      this.headerView = this.mView.findViewById(R.id.header);
      this.progressBarContainer = (FrameLayout)this.mView.findViewById(R.id.progress_bar_container);
      this.drawerLayout = (SearchNowDrawerLayout)this.mView.findViewById(R.id.navigation_drawer_layout);
      this.mView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
      this.searchOverlay = factory.createSearchOverlay(this.mView, this, workDataConnection);
      this.searchOverlay.setOverlayListener(new OverlayCallbacks(this));
      this.searchOverlay.setCallbacks(new VoiceOverlayLogger(taskRunner, sessionId));
      // Result 35 from the search service reaches SearchServiceListener, which may build the cards
      // overlay.
      this.searchOverlay.searchService.addResultCallback(35, new SearchServiceListener(this));
      this.sidekickProvider = new Provider() {
         @Override
         public final Object get() {

            return SearchNowOverlay.this.overlayFactory.createSidekickController((NowOptInSettings)SearchNowOverlay.this.searchCoreProvider.get());
         }
      };
      this.searchPlate = (View)Preconditions.checkNotNull(((View)Preconditions.checkNotNull(this.mView.findViewById(R.id.search_container))).findViewById(R.id.search_plate_container));
      this.topOffsetSupplier = new Supplier() {
         @Override
         public Object get() {
            ViewGroup.MarginLayoutParams plateLayoutParams = (ViewGroup.MarginLayoutParams)SearchNowOverlay.this.searchPlate.getLayoutParams();
            int platePos = SearchNowOverlay.this.searchPlate.getBottom();
            // Example: a plate whose bottom is at 180 with a bottom margin of 12 gives an offset
            // of 192.
            int topOffset = plateLayoutParams.bottomMargin + platePos;
            return Integer.valueOf(topOffset);
         }
      };
      this.scrollContainer = (CoScrollContainer)this.mView.findViewById(R.id.velvet_scrollview);
      this.suggestions = new CardOptions(this.mContext, this.searchOverlay.plateController, this.searchPlate, this.scrollContainer, this.cardsView.cardsGrid, R.id.search_suggestions_web);
      this.eventLogger = new CorpusConfig(this.searchOverlay);
      this.mView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
         @Override
         public boolean onPreDraw() {
            // Waits until both a cards overlay and a header animation exist. An animation taken
            // from the intent before the overlay is built is therefore applied on the first frame
            // after it appears.
            if(SearchNowOverlay.this.cardsOverlay != null && SearchNowOverlay.this.headerAnimation != null) {
               SearchNowOverlay.this.cardsOverlay.applyLogoState(SearchNowOverlay.this.headerAnimation, true);
               SearchNowOverlay.this.headerAnimation = null;
            }

            return true;
         }
      });
   }

   /**
    * Resets all per-launch state, so the opt-in flow and finish handling start fresh for the new
    * intent. A null intent leaves launchedInSearchMode as it was.
    */
   public final void setLaunchIntent(Intent launchIntent) {
      this.pendingIntent = launchIntent;
      this.optInIntent = null;
      this.deferredIntent = null;
      this.pendingFinish = false;
      this.optInDone = false;
      if (launchIntent != null) {
         // Launcher-style actions open the cards; any other action starts in search mode.
         this.launchedInSearchMode = !TextUtils.equals(launchIntent.getAction(), "android.intent.action.MAIN") && !TextUtils.equals(launchIntent.getAction(), "android.intent.action.ASSIST") && !TextUtils.equals(launchIntent.getAction(), "com.google.android.googlequicksearchbox.GOOGLE_ICON");
      }
   }

   @Override
   public final void onStart() {
      this.searchOverlay.onStart();
   }

   /**
    * With saved state, the saved search-mode flag wins when present. The pending intent is dropped
    * so onResume does not replay the launch on a recreated instance.
    */
   @Override
   public final void onPostCreate(Bundle savedInstanceState) {
      this.searchOverlay.onPostCreate(savedInstanceState);
      if (savedInstanceState != null) {
         if (savedInstanceState.containsKey("search_now_overlay:launched_in_search_mode")) {
            this.launchedInSearchMode = savedInstanceState.getBoolean("search_now_overlay:launched_in_search_mode");
         }
         this.pendingIntent = null;
      }

      if (this.cardsOverlay == null) {
         // In search mode the cards overlay waits for SearchServiceListener, which later uses the
         // saved state kept here.
         if (this.launchedInSearchMode) {
            this.mSavedInstanceState = savedInstanceState;
         } else {
            this.createCardsOverlay(savedInstanceState);
         }
      }

   }

   /**
    * A finish set by the opt-in result takes priority over all other resume work, including
    * consuming the pending intent.
    */
   @Override
   public final void onResume() {
      if (this.pendingFinish) {
         this.host.finishHost();
      } else {
         // The opt-in task is scheduled only for a fresh launch intent whose opt-in has not
         // completed. An earlier scheduled task is cancelled first, so at most one is queued.
         if (this.pendingIntent != null && !this.optInDone) {
            this.optInIntent = this.pendingIntent;
            if (this.optInTask != null) {
               this.taskRunner.cancelUiTask(this.optInTask);
            }

            this.optInTask = new LazyOptInTask(this);
            this.taskRunner.runUiTaskOnIdle(this.optInTask);
         } else {
            this.optInIntent = null;
         }

         this.prefs.reload();
         this.eventLogger.setFlag(1, this.prefs.getBoolean("GSAPrefs.hotword_enabled", true));
         this.eventLogger.setFlag(2, true);
         // The search service is connected here only when a launch intent is waiting.
         if (this.pendingIntent != null) {
            this.searchOverlay.searchService.connect();
         }

         this.searchOverlay.onResume();
         this.assistLaunch = this.pendingIntent != null && "android.intent.action.ASSIST".equals(this.pendingIntent.getAction());
         if (this.pendingIntent != null) {
            this.headerAnimation = this.pendingIntent.getBundleExtra("header-animation");
            if (this.cardsOverlay != null) {
               this.cardsOverlay.applyLogoState(this.headerAnimation, false);
            }

            // cancelSearch runs with recognizing and keepPlateOnClear both true. recognizing is
            // reset afterwards in every case. keepPlateOnClear is reset only in search mode,
            // before that mode starts its own search.
            this.searchOverlay.setRecognizing(true);
            this.searchOverlay.keepPlateOnClear = true;
            this.searchOverlay.cancelSearch();
            this.searchOverlay.setRecognizing(false);
            if (this.launchedInSearchMode) {
               this.searchOverlay.keepPlateOnClear = false;
               // A show-search intent only opens the search UI. Any other search-mode intent
               // commits its query and opens the keyboard. Both default the source to and/gsa.
               if (IntentFactory.isShowSearchIntent(this.pendingIntent)) {
                  this.searchOverlay.onSearchShown(IntentFactory.getSource(this.pendingIntent, "and/gsa"), false);
               } else {
                  Query launchQuery = IntentFactory.getCommittedQuery(this.pendingIntent);
                  this.searchOverlay.onQueryCommitted(launchQuery, false, IntentFactory.getSource(this.pendingIntent, "and/gsa"));
                  this.searchOverlay.toggleKeyboard(true);
               }
            } else {
               // Launcher-style launches reset the latency start time to 0.
               LatencyLogger.setStartTime(0L);
            }

            this.cardsView.cardsScrollView.setScrollY(0);
         }

         // Without a cards overlay the intent is parked for SearchServiceListener. Otherwise the
         // cards are resumed with it now, even when it is null.
         if (this.cardsOverlay == null) {
            this.deferredIntent = this.pendingIntent;
         } else {
            this.applyIntent(this.pendingIntent);
         }

         // The intent is consumed here, so a later onResume with no new setLaunchIntent skips the
         // launch handling and schedules no opt-in.
         this.pendingIntent = null;
         this.refreshState();
         this.closeRequested = false;
         this.resumed = true;
      }
   }

   /**
    * Callers invoke this only while cardsOverlay is null. The panel listener is attached here
    * because it needs the cards to exist.
    */
   final void createCardsOverlay(Bundle savedInstanceState) {
      this.cardsOverlay = this.overlayFactory.createNowOverlay(this.drawerLayout, this.prefs, this.cardsView, this.searchOverlay.externalSearch, this.searchOverlay);
      TypedOverlayLogger panelLogger = new TypedOverlayLogger(this.taskRunner, this.sessionId);
      this.cardsOverlay.overlayCallbacks = Preconditions.checkNotNull(panelLogger);
      this.cardsOverlay.onPostCreate(savedInstanceState);
      this.cardsView.cardsGrid.setPanelListener(new PanelCallback(this));
   }

   /**
    * Requires a cards overlay. Cards are hidden when Now cards should not be shown, and a null
    * intent still resumes the overlay.
    */
   final void applyIntent(Intent intent) {
      this.cardsOverlay.setCardsHidden(!((NowOptInSettings)this.searchCoreProvider.get()).shouldShowNowCards());
      this.cardsOverlay.onResume(true);
      if (intent != null) {
         this.cardsOverlay.setIntent(intent);
      }

   }

   /**
    * assistLaunch is reported to the cards overlay once per stop and then reset.
    */
   public final void onHostStop() {
      this.stopped = true;
      if (this.cardsOverlay != null) {
         this.cardsOverlay.onShow(false, this.assistLaunch);
         this.assistLaunch = false;
      }

   }

   /**
    * Does the pause work: it pauses the cards, drops any deferred intent and cancels a queued
    * opt-in task. The focused argument reaches only the search overlay's visibility change. A
    * search-mode launch with a finish request closes the host silently here.
    */
   @Override
   public final void setOverlayFocused(boolean focused) {
      this.eventLogger.setFlag(2, false);
      this.searchOverlay.onVisibilityChanged(focused);
      if (this.cardsOverlay != null) {
         this.cardsOverlay.onPause();
      }

      this.deferredIntent = null;
      if (this.optInTask != null) {
         this.taskRunner.cancelUiTask(this.optInTask);
         this.optInTask = null;
      }

      this.resumed = false;
      if (this.launchedInSearchMode && this.closeRequested) {
         this.host.finishHostSilently();
      }

   }

   @Override
   public final void setOverlayHidden(boolean insecure) {
      this.searchOverlay.onPause(insecure);
   }

   @Override
   public final void setOverlayPinned(boolean pinned) {
      this.searchOverlay.onDestroy(pinned);
      if (this.cardsOverlay != null) {
         this.cardsOverlay.onDestroy(pinned);
      }

   }

   /**
    * The search-mode flag is read back by onPostCreate so a recreated instance keeps its launch
    * mode.
    */
   @Override
   public final void onSaveInstanceState(Bundle outState) {
      this.searchOverlay.onSaveInstanceState(outState);
      if (this.cardsOverlay != null) {
         this.cardsOverlay.saveState(outState);
      }

      outState.putBoolean("search_now_overlay:launched_in_search_mode", this.launchedInSearchMode);
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      this.searchOverlay.onWindowFocusChanged(hasFocus);
      this.eventLogger.setFlag(4, hasFocus);
   }

   /**
    * During a search the header and progress bar become GONE (8) and the drawer gets lock mode 1.
    * Otherwise they are VISIBLE (0) with lock mode 0.
    */
   final void refreshState() {
      boolean searching = this.searchOverlay.searchStarted;
      this.drawerLayout.setDrawerLockMode(searching?1:0);
      int visibility = searching?8:0;
      this.headerView.setVisibility(visibility);
      this.progressBarContainer.setVisibility(visibility);
      if (this.cardsOverlay != null) {
         Preconditions.checkNotNull(this.cardsOverlay);
         int hideReasons;
         // Voice queries set hide flag 1 and leave the crunched state untouched.
         if (this.query.isVoiceSearch()) {
            this.cardsOverlay.setCardsViewHideFlags(1);
         } else {
            boolean queryUnCommitted = !this.query.getQueryChars().toString().isEmpty();
            // Cards get hide flag 2 when a search runs with Now cards off, or when the query has
            // any text. Example: typed text with no search started still gives 2.
            boolean hideCards = !((NowOptInSettings)this.searchCoreProvider.get()).shouldShowNowCards() && this.searchOverlay.searchStarted || queryUnCommitted;
            hideReasons = hideCards?2:0;
            this.cardsOverlay.setCardsViewHideFlags(hideReasons);
            // Cards are crunched only for a committed query that is not the shared Query.EMPTY
            // instance.
            boolean shouldBeCrunched = this.query.isCommitted() && this.query != Query.EMPTY;
            NowClientCardsView cardsView2 = this.cardsView;
            cardsView2.crunched = shouldBeCrunched;
            cardsView2.updateCrunchedState();
            if (cardsView2.crunchCallback != null) {
               cardsView2.crunchCallback.onCrunchedChanged(shouldBeCrunched);
            }
         }
      }

      // Runs on every call, even with no cards overlay.
      this.updateLayoutOffset();
   }

   /**
    * The maximum scroll is the cards height minus the plate offset, floored at 0, and 0 while a
    * search runs. The top padding is the smaller of the two. Example: cards 1000 high and offset
    * 192 give maxScroll 808 and padding 192. Cards 150 high give maxScroll 0 and padding 150.
    * Padding is rewritten only when it differs.
    */
   private final void updateLayoutOffset() {
      int maxScrollDistance = this.cardsView.getCardsHeight(true);
      int offset = ((Integer)this.topOffsetSupplier.get()).intValue();
      int maxScroll = this.searchOverlay.searchStarted?0:Math.max(0, maxScrollDistance - offset);
      SuggestionGridLayout cardsLayout = this.cardsView.cardsGrid;
      cardsLayout.setMaxScroll(maxScroll);
      int targetInnerPadding = Math.min(offset, maxScrollDistance);
      if (targetInnerPadding != cardsLayout.getPaddingTop()) {
         LayoutUtils.updatePadding(cardsLayout, 0, targetInnerPadding);
      }

   }

   /**
    * Reached through cardsView's dismiss listener; a dismissed card changes the cards height, so
    * scroll limit and padding are recomputed.
    */
   @Override
   public final void dismiss() {
      this.updateLayoutOffset();
   }

   /**
    * The show-cards value is read from the search core provider at dump time; the suggestion bar
    * is dumped only when set.
    */
   @Override
   public void dump(Dumper dumper) {
      dumper.dumpTitle("SearchNowOverlay");
      dumper.dump(this.searchOverlay);
      dumper.forKey("now overlay created").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.cardsOverlay != null)));
      dumper.dump(this.cardsOverlay);
      dumper.dump(this.eventLogger);
      dumper.forKey("launched in search mode").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.launchedInSearchMode)));
      dumper.forKey("intent to handle set").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.pendingIntent != null)));
      dumper.forKey("pending finishing activity").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.pendingFinish)));
      dumper.forKey("should show now cards").dumpValue(Redactable.nonSensitive(Boolean.valueOf(((NowOptInSettings)this.searchCoreProvider.get()).shouldShowNowCards())));
      if (this.suggestionBar != null) {
         dumper.dump(this.suggestionBar);
      }

      dumper.dump(this.suggestions);
   }

   /**
    * Records the Now promo as dismissed in the search core settings.
    */
   @Override
   public final void onDismiss() {
      ((NowOptInSettings)this.searchCoreProvider.get()).setNowPromoDismissed(true);
   }



}
