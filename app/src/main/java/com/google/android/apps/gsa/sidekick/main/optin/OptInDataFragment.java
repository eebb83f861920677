/*
 * Retained fragment that keeps opt-in account data across activity recreation: the account array,
 * the fetch task, the fetched account list and the chosen AccountInfo with a fallback. When a
 * fetch finishes, onResult clears fetchTask, keeps the new list unless it is null, and, only while
 * attached, passes the list to NewOptInActivity.handleAccountList with a flag set when the list is
 * missing or its size differs from the account array, such as 2 accounts but 1 entry.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import android.accounts.Account;
import android.app.Fragment;

import com.google.android.apps.gsa.search.core.AccountInfo;
import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.proto.sidekick.config.OptInConfig;

import java.util.List;

public class OptInDataFragment extends Fragment implements ResultCallback {
   Account[] accounts;
   FetchOptInTask fetchTask;
   List accountList;
   int optInMode;
   int optInSource;
   int[] requestedSettings;
   AccountInfo accountInfo;
   AccountInfo fallbackAccountInfo;

   @Override
   public final boolean onResult(Object result) {
      List list = (List) result;
      this.fetchTask = null;
      if (isAdded()) {
         boolean accountsMissing = false;
         if (list != null) {
            this.accountList = list;
         }
         if (this.accountList == null || this.accounts.length != this.accountList.size()) {
            accountsMissing = true;
         }
         ((NewOptInActivity) getActivity()).handleAccountList(this.accountList, accountsMissing);
      }
      return true;
   }

   public OptInDataFragment() {
      setRetainInstance(true);
   }

   public final boolean hasAccountInfo() {
      return this.accountInfo != null;
   }

   public final AccountInfo getAccountInfo() {
      return this.accountInfo == null ? this.fallbackAccountInfo : this.accountInfo;
   }

   public final OptInConfig getOptInConfig() {
      return getAccountInfo() == null ? null : getAccountInfo().response.optInConfig;
   }
}
