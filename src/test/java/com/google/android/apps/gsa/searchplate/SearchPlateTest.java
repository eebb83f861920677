/*
 * Builds a SearchPlate in code inside a FrameLayout of fixed 100-pixel height, inflates its
 * contents into it, then drives it through setMode, setSpanState, applyVisualState, focus and
 * clicks, reading back its fields and child views. A recording listener appends one name per
 * callback to the shared events list, and tests compare that list with exact sequences, so any
 * extra recorded callback from the plate fails them. Mode changes can be held while a layout is
 * pending and applied only after layout and a pass of the main looper.
 */
package com.google.android.apps.gsa.searchplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.searchplate.state.PlateSpanState;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The search plate as its hosts drive it: modes, queries, deferred updates and taps. */
@RunWith(RobolectricTestRunner.class)
public class SearchPlateTest {

  private SearchPlate plate;
  /**
   * JUnit makes a fresh instance per test method, so each test starts with an empty list, filled
   * in call order.
   */
  private final List<String> events = new ArrayList<>();

  @Before
  public void setUp() {
    // The microphone feature is reported present before the plate is built.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout parent = new FrameLayout(activity);
    activity.setContentView(parent);
    plate = new SearchPlate(activity);
    plate.setLayoutTransition(new LayoutTransition());
    parent.addView(plate, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100));
    LayoutInflater.from(plate.getContext()).inflate(R.layout.search_plate_contents, plate, true);
    // Called by hand because the plate was constructed in code, and the framework calls
    // onFinishInflate only for views inflated from XML; the contents above must already be
    // attached.
    plate.onFinishInflate();
    plate.setListener(recorder());
  }

  @Test
  public void textModeShowsTheQueryAndVoiceModeSwapsTheBoxForTheLogo() {
    // With the last argument true, the new mode shows in currentMode at once, unlike the held
    // update in the next test.
    plate.setMode(1, 0, true);
    assertEquals(1, plate.currentMode);
    assertEquals(View.VISIBLE, plate.searchBox.getVisibility());
    assertEquals(View.VISIBLE, plate.navigationComponent.getView().getVisibility());

    plate.setSpanState(new PlateSpanState("weather", "weather", 0, 0, 0), true);
    assertEquals("weather", plate.searchBox.getText().toString());

    plate.setMode(2, 0, true);
    assertEquals(View.GONE, plate.searchBox.getVisibility());
    assertEquals(View.VISIBLE, plate.getLogoComponent().getView().getVisibility());
    assertEquals(View.GONE, plate.navigationComponent.getView().getVisibility());
    // The voice plate grows to the voice height.
    assertEquals(plate.getResources().getDimensionPixelSize(R.dimen.taller_voice_plate_height),
        plate.getLayoutParams().height);
  }

  @Test
  public void updatesWaitWhileALayoutIsPendingAndRunAfterIt() {
    // Leaves a layout pending, so the mode set next with false as its last argument is held and
    // currentMode stays 0.
    plate.requestLayout();
    plate.setMode(5, 0, false);
    assertEquals(0, plate.currentMode);

    // Once laid out, the held mode is applied.
    plate.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
    plate.layout(0, 0, 480, 100);
    // The held mode is applied once the main looper runs after the layout.
    ShadowLooper.idleMainLooper();
    assertEquals(5, plate.currentMode);
  }

  @Test
  public void tapsReachTheListenerByModeAndVisualState() {
    // In mode 2, a tap on the plate reaches the listener as tapCancel under visual state 1 and as
    // tapFinish under visual state 3.
    plate.setMode(2, 0, true);
    plate.applyVisualState(1, true);
    plate.performClick();
    plate.applyVisualState(3, true);
    plate.performClick();
    // The end button starts voice while it does not show clear.
    plate.setMode(0, 0, true);
    plate.clearOrVoiceButton.performClick();
    assertEquals(List.of("tapCancel", "tapFinish", "tapSpeak"), events);
  }

  @Test
  public void theEndButtonClearsOnceTheFocusedBoxHasText() {
    plate.setMode(1, 0, true);
    plate.setSpanState(new PlateSpanState("news", "news", 0, 0, 0), true);
    plate.setQueryFocused(true);
    assertTrue(plate.searchBox.isFocusedWithText());
    // With focus and text, the end button shows clear, and here its click records only
    // keyboardShown, with no clearText.
    assertTrue(plate.clearOrVoiceButton.showClear);
    plate.clearOrVoiceButton.performClick();
    assertEquals(List.of("keyboardShown"), events);

    // A selection past the end of the text pins the cursor to the end.
    plate.setSpanState(new PlateSpanState("news today", "news today", 99, 99, 0), true);
    // Start and end of 99 in the ten-character text are held to 10.
    assertEquals(10, plate.searchBox.getSelectionStart());
    assertFalse(plate.searchBox.voiceSearchMode);
  }

  /**
   * Only some callbacks record a name; the text, selection, focus-gained, toggle and submit
   * callbacks record nothing, and isActionEnabled returns false for every action.
   */
  private PlateListener recorder() {
    return new PlateListener() {
      @Override public void onBackPressed() { events.add("back"); }
      @Override public void onClearText() { events.add("clearText"); }
      @Override public boolean isActionEnabled(int i) { return false; }
      @Override public void onTextChanged(CharSequence s, int i, boolean z) { }
      @Override public void onTextSelected(CharSequence s, int i, int j) { }
      @Override public void onVoiceCancel() { events.add("voiceCancel"); }
      @Override public void onVoiceStart() { events.add("voiceStart"); }
      @Override public void onVoiceStop() { events.add("voiceStop"); }
      @Override public void onFocusLost() { events.add("focusLost"); }
      @Override public void onFocusGained() { }
      @Override public void onKeyboardHidden() { events.add("keyboardHidden"); }
      @Override public void onKeyboardShown() { events.add("keyboardShown"); }
      @Override public void onTapCancel() { events.add("tapCancel"); }
      @Override public void onTapFinish() { events.add("tapFinish"); }
      @Override public void onTapSpeak() { events.add("tapSpeak"); }
      @Override public void onMicToggled(boolean b) { }
      @Override public void onSearchToggled(boolean b) { }
      @Override public void onSubmitText() { }
    };
  }
}
