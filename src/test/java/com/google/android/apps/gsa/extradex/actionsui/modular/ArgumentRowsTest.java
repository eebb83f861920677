/*
 * Inflates the Wi-Fi toggle row and the free-text row from their layouts and binds each one to an
 * argument. The toggle's switch follows WifiManager, not the argument. A click on the row flips
 * the device and the switch, and the argument follows the click. Wi-Fi state broadcasts refresh
 * the row without touching the argument. The row holds a Wi-Fi state receiver only while it is
 * attached, which wifiReceivers checks by counting registered filters. The text row's EditText
 * shows the StringArgument and writes edits straight back into it.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.DeviceSettingsArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.StringArgument;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.actions.arguments.ActionHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The rows of a modular action card for a device setting and for free text. */
@RunWith(RobolectricTestRunner.class)
public class ArgumentRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingRowShowsTheDeviceStateAndTheUsersFlipTurnsTheSetting() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off while the argument below holds TRUE, so the assertions can tell which
        // of the two the switch follows.
        wifi.setWifiEnabled(false);
        // Inflated without a parent, so the row is never attached in this test.
        ToggleSettingsArgumentView row = (ToggleSettingsArgumentView) LayoutInflater.from(context)
                .inflate(R.layout.toggle_settings_argument_editor, null);
        DeviceSettingsArgument argument = new DeviceSettingsArgument(new ActionHolder(), 7, Boolean.TRUE);
        row.setArgument(argument);
        Switch toggle = (Switch) row.findViewById(R.id.toggle);
        // The switch shows the device, not the argument; setting it so is not the user's flip.
        assertFalse(toggle.isChecked());
        assertEquals(Boolean.TRUE, argument.value);
        assertEquals("Wi-Fi", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // The row's label and status come from the device setting; the status reads "Off" because
        // the device is off, although the argument is TRUE.
        assertEquals("Off", ((TextView) row.findViewById(R.id.secondary_text)).getText().toString());

        // Each click on the row flips the switch and the device together; the second click also
        // brings the argument to FALSE.
        row.performClick();
        assertTrue(toggle.isChecked());
        assertTrue(wifi.isWifiEnabled());
        row.performClick();
        assertEquals(Boolean.FALSE, argument.value);
        assertFalse(wifi.isWifiEnabled());

        // A change on the device shows in the row, and does not change the argument.
        wifi.setWifiEnabled(true);
        // The row learns of the change only from this broadcast, which is delivered when the main
        // looper is idled.
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggle.isChecked());
        assertEquals("On", ((TextView) row.findViewById(R.id.secondary_text)).getText().toString());
        assertEquals(Boolean.FALSE, argument.value);
    }

    /**
     * Counts the registered receivers whose filter has the Wi-Fi state action, whatever registered
     * them.
     */
    private int wifiReceivers() {
        int count = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            count += wrapper.intentFilter.hasAction(WifiManager.WIFI_STATE_CHANGED_ACTION) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void settingRowHearsTheDeviceOnlyWhileOnScreen() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // Receivers already registered are counted first, and the later checks compare against
        // this base.
        int before = wifiReceivers();
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout card = new FrameLayout(activity);
        activity.setContentView(card);
        ToggleSettingsArgumentView row = (ToggleSettingsArgumentView) LayoutInflater.from(activity)
                .inflate(R.layout.toggle_settings_argument_editor, card, false);
        row.setArgument(new DeviceSettingsArgument(new ActionHolder(), 7, Boolean.TRUE));
        card.addView(row);
        shadowOf(Looper.getMainLooper()).idle();
        // Attaching the row and running the looper registers exactly one more receiver.
        assertEquals(before + 1, wifiReceivers());

        // The card is dismissed: its row no longer keeps a receiver.
        card.removeView(row);
        // Removal unregisters the receiver at once, before any idling.
        assertEquals(before, wifiReceivers());

        // Shown again, the row shows and hears the device again.
        wifi.setWifiEnabled(true);
        card.addView(row);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Switch) row.findViewById(R.id.toggle)).isChecked());
        assertEquals(before + 1, wifiReceivers());
    }

    @Test
    public void textRowShowsTheValueAndWritesWhatIsTypedToItsArgument() {
        StringArgumentView row = (StringArgumentView) LayoutInflater.from(context)
                .inflate(R.layout.string_argument_editor, null);
        // The argument starts with this text and input mode 2.
        StringArgument argument = new StringArgument(new ActionHolder(), "see you at six", 2);
        row.setArgument(argument);
        EditText field = (EditText) row.findViewById(R.id.string_argument_value);
        assertEquals("see you at six", field.getText().toString());
        // Input mode 2 takes several lines.
        assertTrue((field.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);

        // Setting the field's text writes it into the argument right away, with no separate save
        // step.
        field.setText("see you at seven");
        assertEquals("see you at seven", argument.value);
    }
}
