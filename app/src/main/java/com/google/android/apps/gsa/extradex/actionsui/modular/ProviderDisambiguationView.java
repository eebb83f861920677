package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.gsa.extradex.actionsui.DisambiguationItemRow;
import com.google.android.apps.gsa.extradex.actionsui.DisambiguationView;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.data.ActionEntry;

/**
 * Lists the apps (providers) that may carry out the action, each by its name; a pick hands back
 * the provider's entry as it travels (a ProtoParcelable of its ActionEntry).
 */
public class ProviderDisambiguationView extends DisambiguationView {
    public ProviderDisambiguationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProviderDisambiguationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    @Override
    protected View createItemView(Parcelable item, Object data, boolean singleItem) {
        ActionEntry entry = ((ProtoParcelable) item).getProto(ActionEntry.class);
        return new DisambiguationItemRow(getContext(), item, entry.label);
    }
}
