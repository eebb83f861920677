/*
 * Renders a suggestion described by a JSON string as a row: a leading icon, a vertical stack of
 * styled text rows, an optional trailing action icon and a bottom divider. wireAndInitializeView
 * builds this view tree. Each bindSuggestion clears the text stack and icons, parses the JSON,
 * loads images through the ImageLoader via a content URI, and rebuilds the rows through addLines,
 * addTextItem and buildTextView. A bind is skipped when the query's verbatim text and the key both
 * match the last successful one. Malformed JSON or the lack of any icon makes the bind return
 * false.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.text.style.SubscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionStyles;
import com.google.android.apps.gsa.shared.ui.ImageDrawableHolder;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.apps.gsa.shared.util.layout.ViewIdUtils;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.Lists;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UniversalSuggestionView extends SuggestionView {
    /**
     * Mid gray applied with SRC_IN, so a tinted drawable keeps its shape but takes this one color;
     * used for the fallback primary icon and for the action icon.
     */
    private static final int iconTintColor = Color.rgb(189, 189, 189);
    private ImageView actionIconView;
    private ImageDrawableHolder actionIconHolder;
    private ImageView iconView;
    private ImageDrawableHolder iconHolder;
    /**
     * True until buildTextView builds its first text view, which then caps that one view at two
     * lines; wireAndInitializeView sets it back to true.
     */
    private boolean firstBind;
    private View divider;
    private LinearLayout textContainer;
    /**
     * Verbatim query text and key of the last successful bind; bindSuggestion returns early when
     * both match the current ones.
     */
    private String lastVerbatim;
    private String lastKey;
    private final Resources resources;

    public UniversalSuggestionView(Context context) {
        super(context, null);
        this.suggestionType = 3;
        // Assigned before wireAndInitializeView, which reads it in styleIcon and in the divider
        // setup.
        this.resources = getResources();
        wireAndInitializeView();
    }

    @Override
    protected final void wireAndInitializeView() {
        super.wireAndInitializeView();
        this.firstBind = true;
        this.textContainer = new LinearLayout(getContext());
        this.iconView = new ImageView(getContext());
        this.actionIconView = new ImageView(getContext());
        addView(this.iconView);
        addView(this.textContainer);
        addView(this.actionIconView);
        this.iconHolder = createIconHolder(this.iconView);
        this.actionIconHolder = createIconHolder(this.actionIconView);
        // styleIcon gives each icon a generated id, which must exist before the text container's
        // rule below anchors to iconView's id.
        styleIcon(this.iconView, true);
        styleIcon(this.actionIconView, false);
        this.divider = new View(getContext());
        int dimensionPixelSize = this.resources.getDimensionPixelSize(R.dimen.suggestion_divider_height);
        int dimensionPixelSize2 = this.resources.getDimensionPixelSize(R.dimen.suggestion_divider_margin_start);
        // Full width (-1 is MATCH_PARENT), divider-height tall, and pinned to the parent bottom by
        // rule 12 (ALIGN_PARENT_BOTTOM).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, dimensionPixelSize);
        LayoutUtils.setMarginsRelative(layoutParams, dimensionPixelSize2, 0, 0, 0);
        layoutParams.addRule(12);
        this.divider.setId(ViewIdUtils.generateViewId());
        this.divider.setBackgroundColor(this.resources.getColor(R.color.searchbox_suggestion_divider_background));
        this.divider.setLayoutParams(layoutParams);
        addView(this.divider);
        this.textContainer.setId(ViewIdUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        // If iconView were GONE, the anchor rule would fall back to the parent edge.
        layoutParams2.alignWithParent = true;
        // END_OF (17) in right-to-left layouts and RIGHT_OF (1) otherwise, both anchored to
        // iconView; rule 15 below centers the container vertically.
        layoutParams2.addRule(LayoutUtils.isRtl() ? 17 : 1, this.iconView.getId());
        layoutParams2.addRule(15);
        int dimensionPixelSize3 = getContext().getResources().getDimensionPixelSize(R.dimen.universal_suggestion_default_padding);
        int dimensionPixelSize4 = getContext().getResources().getDimensionPixelSize(R.dimen.universal_suggestion_left_padding);
        int dimensionPixelSize5 = getContext().getResources().getDimensionPixelSize(R.dimen.universal_suggestion_right_padding);
        this.textContainer.setPadding(dimensionPixelSize4, dimensionPixelSize3, dimensionPixelSize5, dimensionPixelSize3);
        this.textContainer.setLayoutParams(layoutParams2);
        // 1 is VERTICAL, so each row from addLines stacks under the previous one.
        this.textContainer.setOrientation(1);
        // Lets the pressed and selected states of this view reach the text rows.
        this.textContainer.setDuplicateParentStateEnabled(true);
    }

    /**
     * The flag selects the role. True styles the leading icon: ALIGN_PARENT_LEFT (9), an end
     * margin and padding on all sides. False styles the action icon: ALIGN_PARENT_RIGHT (11),
     * horizontal padding only and its own pressed state. Both get a fixed width, full height,
     * vertical centering and a fresh id.
     */
    private final void styleIcon(ImageView imageView, boolean z) {
        imageView.setId(ViewIdUtils.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.resources.getDimensionPixelSize(R.dimen.universal_suggestion_icon_width), -1);
        layoutParams.addRule(z ? 9 : 11);
        layoutParams.addRule(15);
        if (z) {
            int dimensionPixelSize = this.resources.getDimensionPixelSize(R.dimen.universal_suggestion_icon_margin_width);
            int dimensionPixelSize2 = this.resources.getDimensionPixelSize(R.dimen.universal_suggestion_icon_padding);
            LayoutUtils.setMarginsRelative(layoutParams, 0, 0, dimensionPixelSize, 0);
            imageView.setPaddingRelative(dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2);
        } else {
            int dimensionPixelSize3 = this.resources.getDimensionPixelSize(R.dimen.universal_suggestion_icon_left_right_padding);
            imageView.setPaddingRelative(dimensionPixelSize3, 0, dimensionPixelSize3, 0);
            imageView.setDuplicateParentStateEnabled(false);
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    private static ImageDrawableHolder createIconHolder(ImageView imageView) {
        return new ImageDrawableHolder(imageView, null, new IconHolderListener(imageView));
    }

    @Override
    protected void onPositionChanged(boolean z, boolean z2, boolean z3, boolean z4) {
        // Only the second flag matters: true hides the divider (8 is GONE) and false shows it (0
        // is VISIBLE).
        this.divider.setVisibility(z2 ? 8 : 0);
    }

    @Override
    public final boolean bindSuggestion(String str, String str2, int i, ImageLoader imageLoader) {
        boolean hasIcon = false;
        // Skips all work when neither the query's verbatim text nor the key has changed since the
        // last successful bind.
        if (TextUtils.equals(this.lastVerbatim, this.query.getVerbatim()) && TextUtils.equals(this.lastKey, str2)) {
            return true;
        }
        this.textContainer.removeAllViews();
        this.iconView.setImageDrawable(null);
        this.iconView.setVisibility(4);
        // The content is cleared above, so no earlier bind counts as shown until this one succeeds.
        this.lastKey = null;
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("i")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("i");
                String optString = jSONObject2.optString("d");
                if (!TextUtils.isEmpty(optString)) {
                    // Scheme-relative URLs get an https: prefix.
                    if (!(optString.startsWith("http://") || optString.startsWith("https://"))) {
                        String valueOf = String.valueOf(optString);
                        optString = valueOf.length() != 0 ? "https:".concat(valueOf) : new String("https:");
                    }
                    // A remote primary icon keeps its own colors, because the filter is cleared,
                    // and keeps its aspect ratio through adjustViewBounds.
                    loadIcon(imageLoader, this.iconView, optString);
                    this.iconView.setAdjustViewBounds(true);
                    this.iconView.setColorFilter(null);
                    resetPrimaryIcon();
                    hasIcon = true;
                }
            }
            if (!hasIcon) {
                // Fallback: the caller-supplied drawable, tinted gray and shown at the fixed icon
                // box size.
                Drawable drawable = getContext().getResources().getDrawable(i);
                if (drawable != null) {
                    this.iconHolder.setDrawable(drawable);
                    this.iconView.setAdjustViewBounds(false);
                    this.iconView.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN);
                    resetPrimaryIcon();
                    this.iconView.setVisibility(0);
                    hasIcon = true;
                }
            }
            // Without any icon nothing else is bound and lastKey stays null, so the next call with
            // the same key tries again.
            if (!hasIcon) {
                return false;
            }
            // "l" is required: getJSONArray throws when it is missing, which lands in the catch
            // and returns false.
            addLines(jSONObject.getJSONArray("l"), imageLoader);
            // The same params object is reused across binds, so rules from an earlier bind are
            // cleared below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textContainer.getLayoutParams();
            boolean hasActionIcon = false;
            // "ab" describes the action button: "i" is an image URL or a drawable field name, "au"
            // a value handed to the click listener, and "tt" the content description.
            if (jSONObject.has("ab")) {
                JSONObject jSONObject3 = jSONObject.getJSONObject("ab");
                String str3 = jSONObject3.optString("i");
                String str4 = jSONObject3.optString("au");
                String optString2 = jSONObject3.optString("tt");
                if (!TextUtils.isEmpty(str3)) {
                    hasActionIcon = true;
                    // Unlike the primary image, an action icon without an http or https scheme is
                    // looked up as a drawable name instead of being prefixed with https:.
                    if (str3.startsWith("http://") || str3.startsWith("https://")) {
                        loadIcon(imageLoader, this.actionIconView, str3);
                    } else {
                        int resourceIdByName = resourceIdByName(str3);
                        if (resourceIdByName != 0) {
                            this.actionIconHolder.setDrawable(this.resources.getDrawable(resourceIdByName));
                            this.actionIconView.setVisibility(0);
                        } else {
                            // An unknown name means no action icon, so the text container extends
                            // to the parent edge below.
                            hasActionIcon = false;
                        }
                    }
                    if (hasActionIcon) {
                        if (!TextUtils.isEmpty(optString2)) {
                            this.actionIconView.setContentDescription(optString2);
                        } else {
                            // Cleared explicitly because the view is reused across binds and would
                            // otherwise keep an earlier description.
                            this.actionIconView.setContentDescription(null);
                        }
                        this.actionIconView.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN);
                        // Mirrored horizontally in right-to-left layouts.
                        this.actionIconView.setRotationY(LayoutUtils.isRtl() ? 180.0f : 0.0f);
                        if (!TextUtils.isEmpty(str4)) {
                            this.actionIconView.setClickable(true);
                            this.actionIconView.setOnClickListener(new ActionIconClickListener(this, str4));
                        } else {
                            // The listener and clickability are reset so a reused view does not
                            // keep an earlier action.
                            this.actionIconView.setOnClickListener(null);
                            this.actionIconView.setClickable(false);
                        }
                    }
                }
            }
            if (hasActionIcon) {
                // With an action icon, the container drops ALIGN_PARENT_RIGHT (11; a 0 anchor
                // removes a rule) and ends at the icon through LEFT_OF (0) and START_OF (16).
                layoutParams.addRule(11, 0);
                layoutParams.addRule(0, this.actionIconView.getId());
                layoutParams.addRule(16, this.actionIconView.getId());
            } else {
                // Without one, the icon is hidden (INVISIBLE) and the rules are swapped back: both
                // anchors are cleared and ALIGN_PARENT_RIGHT is set.
                this.actionIconView.setVisibility(4);
                layoutParams.addRule(0, 0);
                layoutParams.addRule(16, 0);
                layoutParams.addRule(11);
            }
            this.textContainer.setLayoutParams(layoutParams);
            // Recorded only after a successful bind, so a repeat call after a failed parse binds
            // again.
            this.lastKey = str2;
            this.lastVerbatim = this.query.getVerbatim();
            return true;
        } catch (JSONException e) {
            // Cleared or partly rebuilt views stay as they are; lastKey is still null, so the next
            // call binds again.
            return false;
        }
    }

    private final void loadIcon(ImageLoader imageLoader, ImageView imageView, String str) {
        // Requests the image through a content URI whose path is icon and whose url query
        // parameter carries the image URL, which Uri.Builder encodes. IconLoadedCallback receives
        // the result for the given view.
        imageLoader.loadImage(Uri.EMPTY.buildUpon().scheme("content").authority("com.google.android.googlequicksearchbox.NetworkImageLoaderContentProvider").path("icon").appendQueryParameter("url", str).build(), false).addCallback(new IconLoadedCallback(this, imageView));
    }

    // Looks up a drawable resource id by its field name; 0 if there is none.
    private static int resourceIdByName(String str) {
        int i = 0;
        try {
            // Reflection on the generated drawable class. Any failure, such as no field of that
            // name, keeps 0, which is never a valid resource id.
            i = R.drawable.class.getField(str).getInt(null);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * The leading icon is reused across binds, so its mirroring, description and clickable state
     * go back to defaults each time it gets a new image.
     */
    private final void resetPrimaryIcon() {
        this.iconView.setRotationY(0.0f);
        this.iconView.setContentDescription(null);
        this.iconView.setClickable(false);
    }

    /**
     * Each array entry must hold an "il" object. It becomes one horizontal row in textContainer,
     * with an optional image ("i") and one TextView for all its text items. Items are collected in
     * this order: every entry of "t", then "at", then "st".
     */
    private final void addLines(JSONArray jSONArray, ImageLoader imageLoader) throws JSONException {
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i).getJSONObject("il");
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(0);
            linearLayout.setDuplicateParentStateEnabled(true);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            this.textContainer.addView(linearLayout);
            ImageView imageView = null;
            JSONObject optJSONObject = jSONObject.optJSONObject("i");
            if (optJSONObject != null) {
                // getString throws when "d" is missing, which fails the whole bind.
                String string = optJSONObject.getString("d");
                if (string != null) {
                    imageView = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.resources.getDimensionPixelSize(R.dimen.universal_suggestion_image_line_width), this.resources.getDimensionPixelSize(R.dimen.universal_suggestion_image_line_height));
                    layoutParams.setMargins(0, 0, this.resources.getDimensionPixelSize(R.dimen.universal_suggestion_image_line_right_margin), 0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Same https: prefix as the primary image for URLs without a scheme.
                    if (!(string.startsWith("http://") || string.startsWith("https://"))) {
                        String valueOf = String.valueOf(string);
                        string = valueOf.length() != 0 ? "https:".concat(valueOf) : new String("https:");
                    }
                    loadIcon(imageLoader, imageView, string);
                }
            }
            List newArrayList = Lists.newArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray("t");
            if (optJSONArray != null) {
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    addTextItem(newArrayList, optJSONArray.getJSONObject(i2), false);
                }
            }
            JSONObject additionalText = jSONObject.optJSONObject("at");
            if (additionalText != null) {
                // "at" is the only item made with prefixSpace true, so it gets the scaled leading
                // space and non-breaking spaces in buildTextView.
                addTextItem(newArrayList, additionalText, true);
            }
            JSONObject secondaryText = jSONObject.optJSONObject("st");
            if (secondaryText != null) {
                addTextItem(newArrayList, secondaryText, false);
            }
            if (!newArrayList.isEmpty()) {
                linearLayout.addView(buildTextView(newArrayList));
            }
            if (imageView != null) {
                // "a" places the image: 1 (the default) at index 0 before the text, and 2 after
                // it. Any other value only logs; the image is then never added, although its load
                // has already started.
                int optInt = optJSONObject.optInt("a", 1);
                switch (optInt) {
                    case 1:
                        linearLayout.addView(imageView, 0);
                        break;
                    case 2:
                        linearLayout.addView(imageView);
                        break;
                    default:
                        Logger2.warn("sb.u.UniSugView", "Unknown image alignment option: %d", Integer.valueOf(optInt));
                        break;
                }
            }
        }
    }

    /**
     * "tt" (the style type) and "t" are required. "t" is HTML-decoded twice: "&amp;amp;" becomes
     * "&amp;" and then "&". Empty results are skipped. A missing "ln" gives a line limit of -1.
     */
    private final void addTextItem(List<SuggestionLine> list, JSONObject jSONObject, boolean z) throws JSONException {
        String string = jSONObject.getString("tt");
        if (string != null) {
            String fromHtml = Html.fromHtml(Html.fromHtml(jSONObject.getString("t")).toString()).toString();
            if (fromHtml.length() > 0) {
                list.add(new SuggestionLine(fromHtml, string, z, jSONObject.has("ln") ? jSONObject.getInt("ln") : -1));
            }
        }
    }

    /**
     * Combines a row's items into one TextView. The first pass finds the largest text size among
     * the items' types and the smallest positive line limit; e.g. limits -1, 3 and 2 give 2, and
     * with no positive limit the result is -1. The second pass appends each text with its type's
     * appearance and alignment spans.
     */
    private final TextView buildTextView(List<SuggestionLine> list) {
        int i;
        int i2 = 0;
        int i3 = -1;
        for (SuggestionLine suggestionLine : list) {
            String access$000 = suggestionLine.type;
            i = this.resources.getDimensionPixelSize(SuggestionStyles.getTextSizeResId(access$000));
            if (i2 < i) {
                i2 = i;
            }
            i = suggestionLine.lineLimit;
            if (i > 0 && (i3 < 0 || i < i3)) {
                i3 = i;
            }
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (SuggestionLine suggestionLine2 : list) {
            String access$0002 = suggestionLine2.text;
            String access$0003 = suggestionLine2.type;
            boolean z = suggestionLine2.prefixSpace;
            Integer num = SuggestionStyles.textAppearances.get(access$0003);
            // Types without a registered appearance fall back to LineOneTextAppearance; types
            // without an alignment get 0, which adds no extra span.
            int intValue = num == null ? com.google.android.apps.gsa.searchbox.R.style.LineOneTextAppearance : num.intValue();
            num = SuggestionStyles.verticalAlignments.get(access$0003);
            i = num == null ? 0 : num.intValue();
            if (z) {
                spannableStringBuilder.append(" ");
                // A single space that TextScaleSpan stretches to the additional-text margin; 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later does not extend the span.
                spannableStringBuilder.setSpan(new TextScaleSpan(this.resources.getDimension(R.dimen.universal_suggestion_additional_text_margin), " "), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
            }
            int length = spannableStringBuilder.length();
            // Computed before the append, this is where the appended text will end.
            int length2 = access$0002.length() + length;
            spannableStringBuilder.append(access$0002);
            spannableStringBuilder.setSpan(new TextAppearanceSpan(getContext(), intValue), length, length2, 33);
            MetricAffectingSpan span = null;
            switch (i) {
                case 1:
                    // Alignment 1 shifts the item from its own size to the row's largest size
                    // (i2), using the TextView's default paint metrics; alignment 2 uses a
                    // subscript span.
                    span = new BaselineOffsetSpan(this.resources.getDimensionPixelSize(SuggestionStyles.getTextSizeResId(access$0003)), i2, textView.getPaint().getFontMetrics());
                    break;
                case 2:
                    span = new SubscriptSpan();
                    break;
                default:
                    break;
            }
            if (span != null) {
                spannableStringBuilder.setSpan(span, length, length2, 33);
            }
        }
        textView.setText(spannableStringBuilder);
        // The smallest positive limit caps the lines with an end ellipsis; with none, the
        // TextView's defaults stay.
        applyMaxLines(textView, i3);
        // Only the first text view built since wireAndInitializeView also gets a two-line cap,
        // which overrides any limit just applied; e.g. a limit of 3 becomes 2.
        if (this.firstBind) {
            applyMaxLines(textView, 2);
            this.firstBind = false;
        }
        return textView;
    }

    @Override
    public SuggestionIcon getSuggestionIcon(int i) {
        // Always throws, so callers cannot change icons on this view.
        throw new IllegalArgumentException("This suggestion view doesn't support modifying this icon");
    }

    @Override
    public boolean transitionTo(int i) {
        // Accepts only type 3, the type the constructor sets.
        return i == 3;
    }

    /**
     * Non-positive limits leave the TextView unchanged. Positive ones turn off single-line mode,
     * cap the lines and ellipsize at the end.
     */
    private final void applyMaxLines(TextView textView, int i) {
		Logger2.debug("devuser-debug", "setmaxlines", new Object[0]);
        if (i > 0) {
			Logger2.debug("devuser-debug", "maxlin>0, setmaxlines", new Object[0]);
            textView.setSingleLine(false);
            textView.setMaxLines(i);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
