/*
 * Builds one of four card protos from a shared set of fields: title, subtitle, icon data, action
 * URL, action target, extras and weight. buildProto chooses the output by class: ResponsiveCard
 * and ToolbarCard get title, subtitle and image, InfoCard gets image and title only, and ImageInfo
 * is the bare image. Empty text leaves a field unset rather than set to an empty CardText. The
 * image part is shared by all four types and is created only when there is something to put in it,
 * so an ImageInfo request can return null. Any other class throws IllegalArgumentException.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import android.text.TextUtils;

import com.google.messages.base.ProtoMessage;
import com.google.protos.sidekick.cards.ActionTarget;
import com.google.protos.sidekick.cards.CardExtras;
import com.google.protos.sidekick.cards.CardText;
import com.google.protos.sidekick.cards.Icon;
import com.google.protos.sidekick.cards.ImageInfo;
import com.google.protos.sidekick.cards.InfoCard;
import com.google.protos.sidekick.cards.ResponsiveCard;
import com.google.protos.sidekick.cards.ToolbarCard;

public class CardProtoBuilder {
    private ActionTarget actionTarget;
    public String actionUrl;
    public Icon icon;
    public String iconName;
    /**
     * -1 means no resource id. It is used only when neither icon nor iconName is set.
     */
    private int iconResId = -1;
    private CardExtras extras;
    private String subtitle;
    public String title;
    /**
     * -1 means no weight, so a weight of -1 cannot be stored in the proto.
     */
    public int weight = -1;

    /**
     * Classes are compared by identity, so a subclass of a supported proto is rejected as
     * unsupported.
     */
    public final Object buildProto(Class protoClass) {
        ProtoMessage proto;
        if (protoClass == ResponsiveCard.class) {
            ResponsiveCard responsiveCard = new ResponsiveCard();
            proto = responsiveCard;
            CardText title = buildText(this.title);
            if (title != null) {
                responsiveCard.title = title;
            }
            CardText subtitle = buildText(this.subtitle);
            if (subtitle != null) {
                responsiveCard.subtitle = subtitle;
            }
            ImageInfo imageInfo = buildImageInfo();
            if (imageInfo != null) {
                responsiveCard.image = imageInfo;
            }
        } else if (protoClass == ToolbarCard.class) {
            ToolbarCard toolbarCard = new ToolbarCard();
            proto = toolbarCard;
            CardText title = buildText(this.title);
            if (title != null) {
                toolbarCard.title = title;
            }
            CardText subtitle = buildText(this.subtitle);
            if (subtitle != null) {
                toolbarCard.subtitle = subtitle;
            }
            ImageInfo imageInfo = buildImageInfo();
            if (imageInfo != null) {
                toolbarCard.image = imageInfo;
            }
        } else if (protoClass == InfoCard.class) {
            InfoCard infoCard = new InfoCard();
            proto = infoCard;
            ImageInfo imageInfo = buildImageInfo();
            if (imageInfo != null) {
                infoCard.image = imageInfo;
            }
            CardText title = buildText(this.title);
            if (title != null) {
                infoCard.title = title;
            }
        } else if (protoClass == ImageInfo.class) {
            // May return null when no image field is set, unlike the other branches, which always
            // return a new proto.
            proto = buildImageInfo();
        } else {
            throw new IllegalArgumentException("Unsupported build type requested.");
        }
        return proto;
    }

    /**
     * Icon precedence: an explicit icon wins, then a non-empty iconName, then iconResId; with none
     * of these the icon is null.
     */
    private final ImageInfo buildImageInfo() {
        ImageInfo imageInfo = null;
        Icon icon = null;

        if (this.icon != null) {
            icon = this.icon;
        } else {
            icon = new Icon();
            if (!TextUtils.isEmpty(this.iconName)) {
                icon.setName(this.iconName);
            } else if (iconResId != -1) {
                icon.setResourceId(iconResId);
            } else {
                icon = null;
            }
        }

        // Extras alone do not create an ImageInfo; they are attached only when another image field
        // is set. For example, weight 2 alone gives an ImageInfo with weight 2, presence bit 2 set
        // and no icon.
        if (!TextUtils.isEmpty(this.actionUrl) || this.weight != -1 || icon != null || this.actionTarget != null) {
            imageInfo = new ImageInfo();
            if (this.weight != -1) {
                imageInfo.weight = this.weight;
                imageInfo.presenceBits |= 2;
            }
            if (!TextUtils.isEmpty(this.actionUrl)) {
                String actionUrl = this.actionUrl;
                if (actionUrl == null) {
                    throw new NullPointerException();
                }
                imageInfo.actionUrl = actionUrl;
                // Presence bit 1 marks the action URL and bit 2 the weight; the icon, target and
                // extras are message fields with no bit set here.
                imageInfo.presenceBits |= 1;
            }
            if (icon != null) {
                imageInfo.icon = icon;
            }
            if (this.actionTarget != null) {
                imageInfo.actionTarget = this.actionTarget;
            }
            if (this.extras != null) {
                imageInfo.extras = this.extras;
            }
        }

        return imageInfo;
    }

    /**
     * Returns null for null or empty text, which the callers take as "leave the field unset".
     */
    private final CardText buildText(String text) {
        CardText actionText = null;

        if (!TextUtils.isEmpty(text)) {
            actionText = new CardText();
            actionText.setText(text);
        }

        return actionText;
    }

}
