package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.extradex.actions.core.util.ExampleContact;

/**
 * What a help view shows of HelpAction: a header, then one example at a time (its action, query,
 * subtitle, text, detail, icon and, for a contact example, the contact), or only a footer.
 */
public interface HelpCallback {
    void setHeader(String header);

    void setSubtitle(String subtitle);

    void setQuery(String query);

    void setExample(ExampleContact exampleContact);

    void setExampleText(String query, String prefix, String suffix);

    void setDetail(String label, String query);

    void setFooter(String label, String query);

    void setIcon(int drawableId);

    void setAction(String actionName);
}
