/*
 * Callable that assembles the SoundSearchInfo sent with a sound search request: client info with a
 * country code and one mode, fixed request options, and the hotword flag. The country code prefers
 * the SIM country from the telephony manager, uppercased. It falls back to the DeviceInfo country
 * code when there is no telephony manager or no SIM country.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.tasks;

import android.text.TextUtils;

import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.speech.clientinfo.DeviceInfo;
import com.google.audio.ears.proto.client.EarsClientInfo;
import com.google.audio.ears.proto.client.EarsRequestOptions;
import com.google.speech.soundsearch.proto.info.SoundSearchInfo;

import java.util.Locale;

public class SoundSearchInfoBuilderTask extends NamedCallable {
    private final boolean hotwordEnabled;
    private final FileStore telephonyHelper;
    private final DeviceInfo localeProvider;
    private final int mode;

    public SoundSearchInfoBuilderTask(boolean hotwordEnabled, FileStore telephonyHelper, DeviceInfo localeProvider, int mode) {
        super("SoundSearchInfoBuilderTask", 1, 0);
        this.hotwordEnabled = hotwordEnabled;
        this.telephonyHelper = telephonyHelper;
        this.localeProvider = localeProvider;
        this.mode = mode;
    }

    @Override
    public Object call() {
        EarsClientInfo clientInfo = new EarsClientInfo();
        String countryIso;
        if (telephonyHelper.telephonyManager == null) {
            countryIso = "";
        } else {
            String simCountryIso = telephonyHelper.telephonyManager.getSimCountryIso();
            if (TextUtils.isEmpty(simCountryIso)) {
                countryIso = "";
            } else {
                countryIso = simCountryIso.toUpperCase(Locale.US);
            }
        }
        // When both sources are empty, the country code is left unset rather than written as an
        // empty string.
        if (!countryIso.isEmpty()) {
            clientInfo.setCountryCode(countryIso);
        } else {
            String countryCode = localeProvider.getCountryCode();
            if (!TextUtils.isEmpty(countryCode)) {
                clientInfo.setCountryCode(countryCode);
            }
        }
        clientInfo.modes = new int[1];
        // Any nonzero mode maps to 1, so the single-entry array always holds 0 or 1.
        if (mode == 0) {
            clientInfo.modes[0] = 0;
        } else {
            clientInfo.modes[0] = 1;
        }
        EarsRequestOptions requestOptions = new EarsRequestOptions();
        // Primary and secondary modes are both fixed at 4, and each has its own presence bit in
        // bitField0_ (1 and 2).
        requestOptions.primaryMode = 4;
        requestOptions.bitField0_ |= 1;
        requestOptions.secondaryMode = 4;
        requestOptions.bitField0_ |= 2;
        SoundSearchInfo info = new SoundSearchInfo();
        info.clientInfo = clientInfo;
        info.requestOptions = requestOptions;
        info.hotwordEnabled = hotwordEnabled;
        info.bitField0_ |= 1;
        return info;
    }
}
