/*
 * Checks AssistDataUtils.shouldUseAssistLayer against stub config flags and a Robolectric SIM
 * operator. The layer turns on when the SIM's operator is in the config list, or at version 2
 * through the gate flag or a true final argument. At version 3 the version-3 flag turns it on,
 * while the gate flag and final argument together do not.
 */
package com.google.android.apps.gsa.assist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The assist layer is on for the SIM operators that the config lists, or by its flags. */
@RunWith(RobolectricTestRunner.class)
public class AssistDataUtilsTest {

  /** Flags 928 (layer on) and 929 (version 3 on) and list 1021 (operators, "mcc-mnc"). */
  private static ConfigFlags flags(boolean layerOn, boolean version3On, String... operators) {
    return new ConfigFlags() {
      @Override
      public boolean getBoolean(int id) {
        // Any other boolean id reads as false.
        return id == 928 ? layerOn : id == 929 && version3On;
      }

      @Override
      public int getInteger(int id) {
        return 0;
      }

      @Override
      public String getString(int id) {
        return null;
      }

      @Override
      public String[] getStringArray(int id) {
        return id == 1021 ? operators : new String[0];
      }
    };
  }

  private static FileStore storeWithSim(String simOperator) {
    Context context = RuntimeEnvironment.getApplication();
    // The system reports the operator as MCC and MNC run together, while the config list separates
    // them with a dash, so "310260" must match "310-260".
    shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
    return new FileStore(context);
  }

  @Test
  public void listedSimOperatorTurnsTheLayerOn() {
    FileStore store = storeWithSim("310260");
    // The match is on the second entry, not just the first.
    assertTrue(AssistDataUtils.shouldUseAssistLayer(flags(false, false, "234-15", "310-260"), store, 2, false));
    assertFalse(AssistDataUtils.shouldUseAssistLayer(flags(false, false, "234-15"), store, 2, false));
  }

  @Test
  public void gateAndVersionThreeFollowTheirFlags() {
    FileStore store = storeWithSim("");
    // An empty SIM operator matches no entry.
    assertFalse(AssistDataUtils.shouldUseAssistLayer(flags(false, false, "310-260"), store, 2, false));
    assertTrue(AssistDataUtils.shouldUseAssistLayer(flags(false, false), store, 2, true));
    assertTrue(AssistDataUtils.shouldUseAssistLayer(flags(true, false), store, 2, false));
    // At version 3, the gate flag and a true final argument together still give false.
    assertFalse(AssistDataUtils.shouldUseAssistLayer(flags(true, false), store, 3, true));
    assertTrue(AssistDataUtils.shouldUseAssistLayer(flags(false, true), store, 3, false));
  }
}
