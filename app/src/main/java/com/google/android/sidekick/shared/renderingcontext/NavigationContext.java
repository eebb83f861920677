package com.google.android.sidekick.shared.renderingcontext;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;

/**
 * The navigation part of a CardRenderingContext: the units that distances are shown in.
 */
public class NavigationContext implements Parcelable {
    /** The key it is stored under in a CardRenderingContext. */
    public static final String KEY = "navigation_context";

    public static final Parcelable.Creator<NavigationContext> CREATOR = new Parcelable.Creator<NavigationContext>() {
        @Override
        public NavigationContext createFromParcel(Parcel in) {
            NavigationContext context = new NavigationContext();
            context.distanceUnits = in.readInt();
            return context;
        }

        @Override
        public NavigationContext[] newArray(int size) {
            return new NavigationContext[size];
        }
    };

    /** The distance unit setting that DistanceFormatter takes. */
    public int distanceUnits;

    /** The navigation context of renderingContext, or null when it has none. */
    public static NavigationContext from(CardRenderingContext renderingContext) {
        return renderingContext == null ? null : (NavigationContext) renderingContext.getSpecificRenderingContext(KEY);
    }

    public static NavigationContext fromCardRenderingContext(CardRenderingContext renderingContext) {
        return from(renderingContext);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.distanceUnits);
    }
}
