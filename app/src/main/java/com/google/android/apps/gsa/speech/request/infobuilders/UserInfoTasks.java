package com.google.android.apps.gsa.speech.request.infobuilders;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiCallable;
import com.google.android.apps.gsa.speech.clientinfo.ClientEligibility;
import com.google.android.apps.gsa.speech.location.VoiceLocationProvider;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.voicesearch.VoiceSearchConfig;
import com.google.speech.s3.proto.S3UserInfo;

/**
 * Builds the user info of a voice request off the UI thread: the account and its auth token, the
 * session's language, and whether the client may be logged (a voice-eligible client).
 */
public final class UserInfoTasks {
  private UserInfoTasks() {}

  public static NonUiCallable buildUserInfo(VoiceSearchConfig config, RecognitionResultSource session,
      VoiceLocationProvider locationProvider, ClientEligibility eligibility, String userId,
      String authToken) {
    return new NamedCallable("S3UserInfoBuilderTask", 1, 0) {
      @Override
      public Object call() {
        S3UserInfo info = new S3UserInfo();
        if (userId != null) {
          info.userId = userId;
          info.bitField0 |= 1;
        }
        if (authToken != null) {
          info.authToken = authToken;
          info.bitField0 |= 2;
        }
        fill(info, session);
        info.loggingAllowed = eligibility != null && eligibility.isVoiceEligible();
        info.bitField0 |= 8;
        return info;
      }
    };
  }

  /** Refreshes what may have changed since the info was built: the language and the time. */
  public static NonUiCallable refreshUserInfo(VoiceSearchConfig config, S3UserInfo info,
      RecognitionResultSource session) {
    return new NamedCallable("S3UserInfoRefreshTask", 1, 0) {
      @Override
      public Object call() {
        fill(info, session);
        return info;
      }
    };
  }

  static void fill(S3UserInfo info, RecognitionResultSource session) {
    String language = session == null ? null : session.getLanguage();
    if (language != null) {
      info.language = language;
      info.bitField0 |= 4;
    }
    info.timestampMs = System.currentTimeMillis();
    info.bitField0 |= 0x10;
  }
}
