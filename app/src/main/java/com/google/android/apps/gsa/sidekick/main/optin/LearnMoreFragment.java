/*
 * Shows the opt-in learn-more HTML in a WebView with accept and decline buttons, inside a layout
 * that reports window insets. onCreateView injects configFlags and webViewBinder, builds the
 * WebView and button bar, and registers the fragment as insets listener; onActivityCreated then
 * asks the hosting NewOptInActivity for HTML built from its data fragment's config and loads it,
 * or pops itself if there is none. Both buttons first pop the learn-more back stack entry, and the
 * host must be a NewOptInActivity.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import android.app.Fragment;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.WebViewBinder;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.WebViewFactory;
import com.google.android.googlequicksearchbox.R;

public class LearnMoreFragment extends Fragment implements Component {
   private FrameLayout contentContainer;
   GsaConfigFlags configFlags;
   private OptInButtonBar buttonBar;
   WebView webView;
   WebViewBinder webViewBinder;
   private Rect mInsets;
   private ProgressBar progressBar;
   private FitsSystemWindowsNotifierFrameLayout rootLayout;

   @Override
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      // Injection has to come first, since configureWebView and the flag check below read
      // webViewBinder and configFlags.
      ComponentLocator.get(getActivity().getApplicationContext(), OptInStateFragmentComponent.class).inject(this);
      FitsSystemWindowsNotifierFrameLayout fitsSystemWindowsNotifierFrameLayout = (FitsSystemWindowsNotifierFrameLayout) layoutInflater.inflate(R.layout.new_opt_in_learn_more, null);
      this.rootLayout = fitsSystemWindowsNotifierFrameLayout;
      this.contentContainer = (FrameLayout) fitsSystemWindowsNotifierFrameLayout.findViewById(R.id.content_container);
      this.progressBar = (ProgressBar) fitsSystemWindowsNotifierFrameLayout.findViewById(R.id.progress_bar);
      this.webView = WebViewFactory.create(getActivity());
      this.webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      // Inserted at index 0, so it is drawn beneath any views the layout already placed in the
      // container.
      this.contentContainer.addView(this.webView, 0);
      this.buttonBar = new OptInButtonBar(fitsSystemWindowsNotifierFrameLayout);
      WebViewDialogFragment.configureWebView(this.webView, this.progressBar, this.webViewBinder);
      // The decline button is hidden whenever boolean flag 1251 is set.
      this.buttonBar.setDeclineButtonVisible(!this.configFlags.getBoolean(1251));
      Button declineButton = this.buttonBar.declineButton;
      // Labels come from the fragment arguments under declineText and acceptText.
      declineButton.setText(getArguments().getString("declineText"));
      declineButton.setEnabled(true);
      declineButton.setOnClickListener(new DeclineClickListener(this));
      this.buttonBar.setAcceptButtonVisible(true);
      Button acceptButton = this.buttonBar.acceptButton;
      acceptButton.setText(getArguments().getString("acceptText"));
      acceptButton.setEnabled(true);
      acceptButton.setTextColor(getResources().getColor(R.color.opt_in_accept_text));
      acceptButton.setOnClickListener(new AcceptClickListener(this));
      // Cleared again in onDestroyView so the layout stops calling a fragment whose views are
      // gone.
      this.rootLayout.insetsListener = this;
      fitsSystemWindowsNotifierFrameLayout.setFocusableInTouchMode(true);
      fitsSystemWindowsNotifierFrameLayout.setFocusable(true);
      return fitsSystemWindowsNotifierFrameLayout;
   }

   @Override
   public final boolean onInsetsChanged(Rect insets) {
      this.mInsets = insets;
      if (this.contentContainer != null) {
         this.contentContainer.setPadding(this.contentContainer.getPaddingLeft(), this.mInsets != null ? this.mInsets.top : 0, this.contentContainer.getPaddingRight(), this.contentContainer.getPaddingBottom());
      }
      return false;
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      // Asks for insets to be dispatched again so onInsetsChanged can pad the content.
      this.rootLayout.requestFitSystemWindows();
      NewOptInActivity newOptInActivity = (NewOptInActivity) getActivity();
      String learnMoreHtml = newOptInActivity.buildLearnMoreHtml(newOptInActivity.fetchFragment.getOptInConfig());
      // Null means no config or no learn-more HTML, so the fragment removes itself instead of
      // showing an empty page.
      if (learnMoreHtml == null) {
         popLearnMore();
         return;
      }
      this.webView.loadData(learnMoreHtml, "text/html; charset=utf-8", "utf-8");
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.rootLayout.insetsListener = null;
   }

   public final void popLearnMore() {
      // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry named learnMoreBack is popped along with
      // everything above it.
      getActivity().getFragmentManager().popBackStack("learnMoreBack", 1);
   }
}
