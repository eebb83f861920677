/*
 * Converts an incident list proto into IncidentItem protos for the quick panel. buildIncidentItems
 * walks the incidents in order and takes each title from getTitle, the distance text from
 * getDistanceText and an icon chosen by incident type. Whenever it fills a field, it sets the
 * matching bit in the item's bitField0_. Title, description and distance are set only when
 * non-empty, but the icon is always set, so every output item has at least an icon.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.sidekick.shared.util.DistanceFormatter;
import com.google.android.apps.sidekick.protos.panel.IncidentItem;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.renderingcontext.NavigationContext;
import com.google.protos.sidekick.data.Incident;
import com.google.protos.sidekick.data.IncidentList;

import java.util.ArrayList;
import java.util.List;

public class IncidentProtoBuilder {
    /**
     * Each incident adds exactly one item, so the array has the same length and order as
     * incidents.items; an empty list gives an empty array.
     */
    public static IncidentItem[] buildIncidentItems(Context context, CardRenderingContext cardRenderingContext, IncidentList incidents) {
        List newArrayList = new ArrayList<>();
        for (Incident incident : incidents.items) {
            IncidentItem incidentItem = new IncidentItem();
            String title = getTitle(incident);
            if (!TextUtils.isEmpty(title)) {
                if (title == null) {
                    throw new NullPointerException();
                }
                // Bits written on the item: 1 for title, 2 for description, 4 for icon and 8 for
                // distance text; a field left unset keeps its bit clear.
                incidentItem.bitField0_ |= 1;
                incidentItem.title = title;
            }
            if (!TextUtils.isEmpty(incident.description)) {
                String description = incident.description;
                if (description == null) {
                    throw new NullPointerException();
                }
                incidentItem.description = description;
                incidentItem.bitField0_ |= 2;
            }
            String incidentDistanceText = getDistanceText(context, cardRenderingContext, incident);
            if (!TextUtils.isEmpty(incidentDistanceText)) {
                if (incidentDistanceText == null) {
                    throw new NullPointerException();
                }
                incidentItem.bitField0_ |= 8;
                incidentItem.distanceText = incidentDistanceText;
            }
            int iconResource;
            if (incident.hasIncidentType()) {
                // Types 1, 2, 3 and 16 have their own drawables; any other type, or no type at
                // all, falls back to ic_incident.
                switch (incident.incidentType) {
                    case 1:
                        iconResource = R.drawable.ic_block;
                        break;
                    case 2:
                        iconResource = R.drawable.ic_accident;
                        break;
                    case 3:
                        iconResource = R.drawable.ic_construction;
                        break;
                    case 16:
                        iconResource = R.drawable.ic_jamcident;
                        break;
                    default:
                        iconResource = R.drawable.ic_incident;
                        break;
                }
            } else {
                iconResource = R.drawable.ic_incident;
            }
            incidentItem.bitField0_ |= 4;
            incidentItem.iconResourceId = iconResource;
            newArrayList.add(incidentItem);
        }
        return (IncidentItem[]) newArrayList.toArray(new IncidentItem[newArrayList.size()]);
    }

    /**
     * Prefers title when bit 2 is set and the text is non-empty, then alternateTitle under bit 4.
     * Returns null when neither applies, which leaves the item without a title.
     */
    public static String getTitle(Incident incidentProto) {
        if ((incidentProto.bitField0_ & 2) != 0 && !TextUtils.isEmpty(incidentProto.title)) {
            return incidentProto.title;
        }
        if ((incidentProto.bitField0_ & 4) != 0 && !TextUtils.isEmpty(incidentProto.alternateTitle)) {
            return incidentProto.alternateTitle;
        }
        return null;
    }

    /**
     * Needs both bit 32 on the incident and a NavigationContext from the rendering context, whose
     * distanceUnits choose the units. Otherwise it returns null and the item gets no distance
     * text.
     */
    public static String getDistanceText(Context context, CardRenderingContext cardRenderingContext, Incident incidentProto) {
        if ((incidentProto.bitField0_ & 32) != 0) {
            NavigationContext navigationContext = NavigationContext.from(cardRenderingContext);
            if (navigationContext != null) {
                // The distance is cast to int before formatting.
                return DistanceFormatter.formatDistance(context, (int) incidentProto.distance, 0.0f, 0.0f, navigationContext.distanceUnits);
            }
        }
        return null;
    }
}
