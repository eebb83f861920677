// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview.AccountSwitcherView):
// a panel with the selected account on top, the other accounts or the menu below it (by navigation
// mode), telling its listeners of taps.
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.people.model.Owner;

import java.util.List;

public class AccountSwitcherView extends FrameLayout {
    public GoogleApiClient bDU;
    public final SelectedAccountNavigationView gDv;
    public final s gDw;
    public OwnersAvatarManager gDx;
    /** The status bar scrim. */
    public x gDO;
    /** Whether the panel draws under the status bar. */
    public boolean gDQ;
    /** The view whose insets are followed. */
    public View gDR;
    /** Holds the content set by a subclass. */
    protected final ViewGroup gDu;
    /** The content a subclass put in gDu. */
    protected View gDH;
    /** Whether the content scrolls nested. */
    protected boolean gDG = true;
    public e gDo;
    public f_2 gDp;
    public g_2 gDq;
    public h_2 gDF;
    public i_2 gDI;
    private final TextView addAccount;
    private final TextView manageAccounts;
    private Owner selectedOwner;
    private int navigationMode;

    public AccountSwitcherView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        this.gDv = new SelectedAccountNavigationView(context);
        this.gDv.setOnClickListener(v -> {
            if (this.gDo != null) {
                this.gDo.amL();
            }
        });
        this.gDw = new s(context);
        this.addAccount = new TextView(context);
        this.addAccount.setText("Add account");
        this.addAccount.setOnClickListener(v -> {
            if (this.gDp != null) {
                this.gDp.amM();
            }
        });
        this.manageAccounts = new TextView(context);
        this.manageAccounts.setText("Manage accounts");
        this.manageAccounts.setOnClickListener(v -> {
            if (this.gDF != null) {
                this.gDF.amN();
            }
        });
        this.gDu = new FrameLayout(context);
        column.addView(this.gDv);
        column.addView(this.gDw);
        column.addView(this.addAccount);
        column.addView(this.manageAccounts);
        column.addView(this.gDu);
        addView(column);
        setNavigationMode(0);
    }

    /** Whether the platform is at least this API level. */
    public static boolean lD(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /** Shows or hides the account management entries. */
    public void fJ(boolean visible) {
        this.addAccount.setEnabled(visible);
        this.manageAccounts.setEnabled(visible);
    }

    /** Sets the accounts and the selected one. */
    public void a(List owners, Owner selected) {
        this.gDw.setOwners(owners, this);
        this.selectedOwner = selected;
        this.gDv.setOwner(selected);
    }

    /** Sets the selected account and the most recent other one. */
    public void a(Owner selected, Owner recent) {
        this.selectedOwner = selected;
        this.gDv.setOwner(selected);
    }

    /** 0 shows the menu, 1 the accounts. */
    public void setNavigationMode(int mode) {
        this.navigationMode = mode;
        boolean accounts = mode == 1;
        this.gDw.setVisibility(accounts ? VISIBLE : GONE);
        this.addAccount.setVisibility(accounts ? VISIBLE : GONE);
        this.manageAccounts.setVisibility(accounts ? VISIBLE : GONE);
        this.gDu.setVisibility(accounts ? GONE : VISIBLE);
        if (this.gDI != null) {
            this.gDI.iF(mode);
        }
    }

    final void onOwnerClicked(Owner owner) {
        if (this.gDq != null) {
            this.gDq.a(owner);
        }
    }

    final void setInsetTop(int top) {
        if (this.gDO != null) {
            this.gDO.insetTop = top;
            this.gDO.invalidateSelf();
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}
