/*
 * Shows the page named in the fragment arguments in a full-window alert dialog, with a progress
 * bar across its top and an OK button that dismisses it. onCreateDialog first has the injector
 * fill webViewBinder, then builds a fresh web view, sets it up through configureWebView, and
 * either restores saved state or loads the URL. onSaveInstanceState writes the web view's state
 * and a savedWebView flag into the same bundle that onCreateDialog checks when the dialog is
 * recreated. onStart then stretches the dialog window to its parent.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.WebViewBinder;
import com.google.android.apps.gsa.shared.util.WebViewFactory;
import com.google.android.googlequicksearchbox.R;

public class WebViewDialogFragment extends DialogFragment {
    /**
     * Set by WebDialogInjector inside onCreateDialog, and read by configureWebView, so injection
     * has to come first.
     */
    WebViewBinder webViewBinder;
    /**
     * Both views are built anew on every onCreateDialog call and are null before the first one.
     */
    public ProgressBar progressBar;
    public WebView webView;

    /**
     * Static, so it needs no fragment state: it binds the view first, then keeps link loads inside
     * the view, ties the progress bar to page progress and applies the web settings.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public static void configureWebView(WebView webView, final ProgressBar progressBar, WebViewBinder webViewBinder) {
        webViewBinder.bind(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public final boolean shouldOverrideUrlLoading(WebView webView2, String str) {
                // Loads the clicked URL in this same view and returns true so the web view does
                // not also handle the navigation itself.
                webView2.loadUrl(str);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override // android.webkit.WebChromeClient
            public final void onProgressChanged(WebView webView2, int progress) {
                progressBar.setProgress(progress);
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the bar shows at, say, 40 and
                // hides at 100 while keeping its space in the layout.
                progressBar.setVisibility(progress < 100 ? 0 : 4);
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setAllowFileAccess(false);
    }

    @Override // android.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        // Must run before configureWebView below, which reads the webViewBinder this call fills.
        ComponentLocator.get(context.getApplicationContext(), WebDialogInjector.class).inject(this);
        // onCreateDialog can run again for the same fragment, so a web view left from an earlier
        // dialog is destroyed before being replaced.
        if (this.webView != null) {
            this.webView.destroy();
        }
        this.webView = WebViewFactory.create(context);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Starts hidden (4 is INVISIBLE) until the chrome client reports progress below 100.
        this.progressBar.setVisibility(4);
        configureWebView(this.webView, this.progressBar, this.webViewBinder);
        // The savedWebView flag is written only by onSaveInstanceState, so a recreated dialog
        // keeps its page and history instead of reloading the initial URL.
        if (savedInstanceState != null && savedInstanceState.containsKey("savedWebView")) {
            this.webView.restoreState(savedInstanceState);
        } else {
            loadInitialUrl();
        }
        // ExactHeightFrameLayout turns an AT_MOST height into an exact one, so the web view added
        // at match_parent (-1, -1) fills the dialog's full height.
        FrameLayout container = new ExactHeightFrameLayout(context);
        container.addView(this.webView, new FrameLayout.LayoutParams(-1, -1));
        // -1 is match_parent width, -2 is wrap_content height and 48 is Gravity.TOP, so the bar
        // spans the top edge, pushed down by the margin dimension.
        FrameLayout.LayoutParams progressBarLayoutParams = new FrameLayout.LayoutParams(-1, -2, 48);
        progressBarLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.setup_wizard_progress_bar_margin_top);
        container.addView(this.progressBar, progressBarLayoutParams);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(container);
        builder.setPositiveButton(getActivity().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                WebViewDialogFragment.this.dismiss();
            }
        });
        // Back goes through the web view's history before closing the dialog.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN; with no history the
                // listener returns false and the dialog handles back as usual.
                if (event.getKeyCode() == 4 && event.getAction() == 0 && WebViewDialogFragment.this.webView.canGoBack()) {
                    WebViewDialogFragment.this.webView.goBack();
                    return true;
                }
                return false;
            }
        });
        return builder.create();
    }

    /**
     * Needs the fragment arguments to hold a webViewUrl string; onCreateDialog calls it only when
     * no saved web view state is present.
     */
    public void loadInitialUrl() {
        this.webView.loadUrl(getArguments().getString("webViewUrl"));
    }

    @Override // android.app.DialogFragment, android.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped before any dialog has been built, so no flag is written and the next
        // onCreateDialog loads the URL afresh.
        if (this.webView != null) {
            this.webView.saveState(outState);
            outState.putBoolean("savedWebView", true);
        }
    }

    @Override // android.app.DialogFragment, android.app.Fragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Both -1 values are MATCH_PARENT; this runs after super.onStart, which shows the
            // dialog, so its window fills the screen.
            dialog.getWindow().setLayout(-1, -1);
        }
    }
}
