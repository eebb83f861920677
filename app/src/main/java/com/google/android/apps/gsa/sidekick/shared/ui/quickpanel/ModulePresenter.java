/*
 * Base presenter that turns one CardModule into a View for a quick panel card and keeps that view
 * in step with later versions of the module. bind stores the host and card, has the subclass
 * inflate the view, and tags the view so other code can find the presenter, entry, swipe and
 * divider state. It then runs the subclass's bindViews, followed by the background, click,
 * work-icon and small-content steps; rebind repeats those steps on the existing view. The host,
 * when set, supplies the status color, the module's position for corner rounding and the modular
 * card. Shared helpers bind client actions, gutter icons, web icons, photos and copy-to-clipboard.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.gsa.now.shared.ui.RecyclerViewStub;
import com.google.android.apps.gsa.now.shared.ui.RoundedCornerWebImageView;
import com.google.android.apps.gsa.now.shared.ui.WebImageView;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.sidekick.cards.proto.QuickAction;
import com.google.android.apps.gsa.sidekick.shared.ui.CardClickListener;
import com.google.android.apps.gsa.sidekick.shared.ui.SidekickViewContext;
import com.google.android.apps.gsa.sidekick.shared.util.ViewUtil;
import com.google.android.apps.sidekick.proto.cards.ActionState;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.EntryExtensions;

import java.util.List;

public abstract class ModulePresenter implements View.OnAttachStateChangeListener {
    /**
     * Shared immutable default that getItems returns for presenters without an item list.
     */
    private static final List EMPTY_LIST = ImmutableList.of();
    /**
     * Current module, replaced by updateCard and read by every binding step, so it must be set
     * before bindViews runs.
     */
    public CardModule card;
    public final Context mContext;
    /**
     * Root view built by inflateView in bind; it is null until then, and the methods that touch it
     * assume bind has run.
     */
    public View mView;
    /**
     * May stay null until bind or setHost; when it is null, the background, corner and palette
     * paths and getModularCard fall back instead of calling it.
     */
    public QpCardController host;
    public final CardActionListener accountState;
    public final ActionHelperSpec cardHelper;
    /**
     * Built once in the constructor; it supplies the layout inflater, and updateCard tells it
     * whether the current module has a background.
     */
    public final SidekickViewContext layoutState;

    protected abstract void bindViews();

    protected abstract View inflateView(LayoutInflater layoutInflater);

    public ModulePresenter(Context context, CardActionListener cardActionListener, ActionHelperSpec actionHelperSpec) {
        this.mContext = Preconditions.checkNotNull(context);
        this.accountState = Preconditions.checkNotNull(cardActionListener);
        this.cardHelper = Preconditions.checkNotNull(actionHelperSpec);
        this.layoutState = new SidekickViewContext(this.mContext, this.accountState, false);
    }

    public void setHost(QpCardController refreshListener) {
        this.host = refreshListener;
    }

    /**
     * Host must be non-null and is stored first because the later background and corner steps ask
     * it for the card style and the module's position. The tags are written here because on a
     * first bind mView is still null when updateCard runs, so updateCard skips them.
     */
    public View bind(QpCardController refreshListener, CardModule newCard) {
        boolean swipeable;
        this.host = Preconditions.checkNotNull(refreshListener);
        updateCard(newCard);
        this.mView = inflateView(this.layoutState.mLayoutInflater);
        View view = this.mView;
        int tagKey = R.id.is_swipeable;
        if (newCard.swipeable) {
            swipeable = true;
        } else {
            swipeable = false;
        }
        view.setTag(tagKey, Boolean.valueOf(swipeable));
        this.mView.setTag(R.id.card_module_presenter, this);
        if (newCard.suppressDivider) {
            this.mView.setTag(R.id.suppress_divider, Boolean.TRUE);
        }
        if (newCard.entry != null) {
            this.mView.setTag(R.id.card_entry, newCard.entry);
        }
        // Registers for attach and detach callbacks; the base handlers do nothing.
        this.mView.addOnAttachStateChangeListener(this);
        // Subclass fills the inflated view first; the following steps then layer background, click
        // handling and icon visibility on top of it.
        bindViews();
        applyBackground();
        setupClickListener();
        updateAndroidForWorkIcon();
        if (this.card.hasContentDescription()) {
            this.mView.setContentDescription(this.card.contentDescription);
        }
        applySmallContentJustification();
        return this.mView;
    }

    public void restoreState(Bundle bundle) {
    }

    /**
     * Default for presenters that build no per-position views; reaching it throws
     * IllegalStateException naming the concrete class.
     */
    protected View createView(int position, ViewGroup parent) {
        String name = getClass().getName();
        throw new IllegalStateException(name.length() != 0 ? "Need to create view for ".concat(name) : new String("Need to create view for "));
    }

    public List getItems() {
        return EMPTY_LIST;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }

    /**
     * Reuses the view from an earlier bind, so mView must already exist; the host and attach
     * listener stay as they were, and updateCard refreshes the tags.
     */
    public View rebind(CardModule newCard) {
        updateCard(newCard);
        bindViews();
        applyBackground();
        setupClickListener();
        applySmallContentJustification();
        updateAndroidForWorkIcon();
        return this.mView;
    }

    /**
     * Matches by module id alone, so a module whose content changed still counts as the same card.
     */
    public boolean isSameCard(CardModule other) {
        return other.moduleId == this.card.moduleId;
    }

    /**
     * Rejects null. The layout state counts a background when the module has its own background
     * color or uses the status color, which are two of the fills applyBackground draws.
     */
    public void updateCard(CardModule newCard) {
        this.card = Preconditions.checkNotNull(newCard);
        this.layoutState.setHasBackground(this.card.hasBackgroundColor() || this.card.useStatusColor);
        if (this.mView != null) {
            View view = this.mView;
            int tagKey = R.id.is_swipeable;
            boolean swipeableFlag = this.card.swipeable;
            boolean swipeable = false;
            if (swipeableFlag) {
                swipeable = true;
            }
            // Swipeable tag is always rewritten. The divider tag is only ever set to TRUE here,
            // and the entry tag and content description are written only when present, so earlier
            // values remain in the other cases.
            view.setTag(tagKey, Boolean.valueOf(swipeable));
            if (this.card.suppressDivider) {
                this.mView.setTag(R.id.suppress_divider, Boolean.TRUE);
            }
            if (this.card.entry != null) {
                this.mView.setTag(R.id.card_entry, this.card.entry);
            }
            if (this.card.hasContentDescription()) {
                this.mView.setContentDescription(this.card.contentDescription);
            }
        }
    }

    /**
     * Writes only when no divider tag exists yet, so a TRUE set from the module's suppressDivider
     * flag is never overridden.
     */
    public final void setSuppressDivider(boolean suppress) {
        if (this.mView.getTag(R.id.suppress_divider) == null) {
            this.mView.setTag(R.id.suppress_divider, Boolean.valueOf(suppress));
        }
    }

    protected final void setModuleColor(int color) {
        this.mView.setTag(R.id.module_color, Integer.valueOf(color));
    }

    /**
     * Picks one fill in priority order: explicit background color, then secondary color, then
     * status color. Only the first and third record a module_color tag. With none of them and no
     * click action, the drawable stays null and the view keeps its existing background.
     */
    public void applyBackground() {
        Drawable drawable;
        int hostColor;
        Drawable background = null;
        if (this.card.hasBackgroundColor()) {
            Drawable coloredBackground = createBackground(this.card.backgroundColor);
            setModuleColor(this.card.backgroundColor);
            background = coloredBackground;
        } else if (this.card.hasSecondaryColor()) {
            background = createBackground(this.card.secondaryColor);
        } else if (this.card.useStatusColor) {
            if (this.host != null) {
                // Without a host, or with a host style of 0, the qp_status_none color is used
                // instead.
                hostColor = this.host.getCardStyle();
            } else {
                hostColor = 0;
            }
            int color = hostColor == 0 ? this.mContext.getResources().getColor(R.color.qp_status_none) : hostColor;
            if (this.card.darkenBackground) {
                // Darken the status color to 80% brightness.
                color = Color.argb(Color.alpha(color), (int) (((double) Color.red(color)) * 0.8d), (int) (((double) Color.green(color)) * 0.8d), (int) (((double) Color.blue(color)) * 0.8d));
            }
            // Worked example of darkening: red 200, green 100, blue 50 becomes 160, 80, 40 with
            // alpha unchanged; the int cast truncates fractions.
            background = createBackground(color);
            setModuleColor(color);
        }
        // A clickable module gets qp_clickable_module_background, stacked above the fill in a
        // LayerDrawable when there is a fill, so the fill stays underneath.
        if (this.card.clickAction != null) {
            Drawable clickableBackground = this.mContext.getResources().getDrawable(R.drawable.qp_clickable_module_background);
            if (background != null) {
                drawable = new LayerDrawable(new Drawable[]{background, clickableBackground});
            } else {
                drawable = clickableBackground;
            }
        } else {
            drawable = background;
        }
        applyBackgroundDrawable(this.mView, drawable);
    }

    /**
     * Runs only for modules with small content. It drops the bottom margin when the layout params
     * carry margins and replaces the bottom padding with
     * qp_small_content_module_justification_adjust, keeping the other three paddings.
     */
    private final void applySmallContentJustification() {
        if (this.card.smallContent != null) {
            ViewGroup.LayoutParams layoutParams = this.mView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 0;
            }
            int paddingLeft = this.mView.getPaddingLeft();
            int paddingTop = this.mView.getPaddingTop();
            int paddingRight = this.mView.getPaddingRight();
            this.mView.setPadding(paddingLeft, paddingTop, paddingRight, this.mContext.getResources().getDimensionPixelSize(R.dimen.qp_small_content_module_justification_adjust));
        }
    }

    /**
     * Index and count stay -1 without a host, and the last-position test then compares against -2,
     * so only cornerStyle can choose rounding. The first branch wins when both tests match: with a
     * single module, index 0 equals count - 1 = 0, yet 3 is applied, not 12. Other modules get no
     * setRoundedCorners call.
     */
    public final Drawable createBackground(int color) {
        int cardCount = -1;
        int cornerRadius = this.mContext.getResources().getDimensionPixelSize(R.dimen.rounded_corner_radius);
        RoundedColorDrawable roundedColorDrawable = new RoundedColorDrawable(color, cornerRadius);
        int cardIndex;
        if (this.host != null) {
            cardIndex = this.host.getCardIndex(this);
            cardCount = this.host.getCardCount();
        } else {
            cardIndex = -1;
        }
        // The first module and the last module get their outer corners rounded.
        if (cardIndex == 0 || this.card.cornerStyle == 1) {
            roundedColorDrawable.setRoundedCorners(3);
        } else if (cardIndex == cardCount - 1 || this.card.cornerStyle == 3) {
            roundedColorDrawable.setRoundedCorners(12);
        }
        return roundedColorDrawable;
    }

    /**
     * Shows android_for_work_icon (VISIBLE) only when the entry carries workProfileInfo and sets
     * it GONE otherwise; layouts without that view are skipped.
     */
    protected final void updateAndroidForWorkIcon() {
        Preconditions.checkState(true);
        ImageView workIcon = (ImageView) this.mView.findViewById(R.id.android_for_work_icon);
        if (workIcon != null) {
            if (this.card.entry != null && this.card.entry.getExtension(EntryExtensions.workProfileInfo) != null) {
                workIcon.setVisibility(0);
            } else {
                workIcon.setVisibility(8);
            }
        }
    }

    /**
     * Gutter goes first; then exactly one branch runs. A module click action is bound. If clicks
     * are disabled in settings, the view is only made focusable. Otherwise a CardClickListener
     * gets the entry and module id, and its onCardClick override adds no work of its own.
     */
    public void setupClickListener() {
        setupGutter();
        if (this.card.clickAction != null) {
            bindAction(this.mView, this.card.clickAction);
        } else if (this.accountState.getSettings().areClicksDisabled()) {
            this.mView.setFocusable(true);
        } else {
            this.mView.setOnClickListener(new CardClickListener(this.accountState, this.card.entry, 247, null, this.card.moduleId) {
                @Override
                protected final void onCardClick(View view) {
                }
            });
        }
    }

    /**
     * Gutter mode 1 drops the click action's gutter icon. Mode 2 binds the gutter even with no
     * icon and also reveals action_icon. Other modes bind only when the click action has a gutter
     * icon.
     */
    public void setupGutter() {
        ActionState gutterIcon;
        int gutterMode = this.card.gutterMode;
        if (this.card.clickAction == null || this.card.clickAction.gutterIcon == null || gutterMode == 1) {
            gutterIcon = null;
        } else {
            gutterIcon = this.card.clickAction.gutterIcon;
        }
        if (gutterIcon != null || gutterMode == 2) {
            bindGutter(this.mView, gutterIcon, gutterMode);
        }
        View actionIcon = this.mView.findViewById(R.id.action_icon);
        if (gutterMode == 2 && actionIcon != null) {
            actionIcon.setVisibility(0);
        }
    }

    /**
     * Setting a background can replace the view's padding with the drawable's own, so the relative
     * padding is read before and restored after; a null drawable leaves the view untouched.
     */
    public final void applyBackgroundDrawable(View view, Drawable drawable) {
        if (drawable != null) {
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            int paddingStart = LayoutUtils.getPaddingStart(view);
            int paddingEnd = LayoutUtils.getPaddingEnd(view);
            view.setBackground(drawable);
            LayoutUtils.setPaddingRelative(view, paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    /**
     * For a row of a module that carries its own action: the row gets the clickable background and
     * a click runs the action.
     */
    public final void applyBackgroundDrawable(View view, ClientAction action) {
        applyBackgroundDrawable(view, this.mContext.getResources().getDrawable(R.drawable.qp_clickable_module_background));
        bindAction(view, action);
    }

    /**
     * Every action click goes through CardActionPresenter.bindActionClick with this presenter's
     * host, entry, listener and helper; the host is passed as it is, possibly null.
     */
    public final void bindAction(View view, ClientAction action) {
        CardActionPresenter.bindActionClick(this.host, this.card.entry, this.accountState, view, action, this, this.mContext, this.cardHelper);
    }

    /** Shows the quick action's view; a click on it runs the quick action's client action. */
    public final void setUpQuickAction(View view, QuickAction quickAction) {
        view.setVisibility(0);
        if (quickAction.action != null) {
            bindAction(view, quickAction.action);
        }
    }

    /**
     * A layout with gutter_container gets an inflated gutter stub. Otherwise the icon is set
     * directly: a resource icon into action_icon or a web icon into action_icon_web. Mode 1 or a
     * null state sets nothing.
     */
    public final void bindGutter(View view, ActionState actionState, int gutterMode) {
        View gutterContainer = view.findViewById(R.id.gutter_container);
        if (gutterContainer != null) {
            inflateGutter(gutterContainer, actionState, gutterMode);
        } else if (gutterMode != 1 && actionState != null) {
            if (actionState.hasResourceIcon()) {
                ImageView actionIcon = (ImageView) view.findViewById(R.id.action_icon);
                if (actionIcon != null) {
                    actionIcon.setImageResource(actionState.resourceIcon);
                    actionIcon.setVisibility(0);
                }
            } else if (actionState.hasWebIcon()) {
                setupWebIcon(view, R.id.action_icon_web, actionState.webIconUrl);
            }
        }
    }

    /**
     * Mode 1 leaves the gutter uninflated and returns null.
     */
    public final RecyclerViewStub inflateGutter(View view, ActionState actionState, int gutterMode) {
        if (gutterMode == 1) {
            return null;
        }
        return createGutterStub(view, actionState, R.id.gutter_icon_stub, R.id.icon_background, false);
    }

    /**
     * Returns null when the stub is missing; otherwise inflates it, styles it and returns it.
     */
    public final RecyclerViewStub createGutterStub(View view, ActionState actionState, int stubId, int backgroundId, boolean solidBackground) {
        RecyclerViewStub recyclerViewStub = (RecyclerViewStub) view.findViewById(stubId);
        if (recyclerViewStub == null) {
            return null;
        }
        // Null state gives empty_gutter. A nonzero icon background color selects a with_background
        // layout, a web icon selects a web layout, and keepOriginalColors selects the untinted
        // variant. For example, a resource icon with background 0 and keepOriginalColors false
        // gives gutter_icon_tint_resource.
        recyclerViewStub.layoutResource = actionState == null ? R.layout.empty_gutter : actionState.iconBackgroundColor != 0 ? actionState.hasWebIcon() ? actionState.keepOriginalColors ? R.layout.gutter_icon_web_with_background : R.layout.gutter_icon_web_tint_with_background : actionState.keepOriginalColors ? R.layout.gutter_icon_non_tint_with_background : R.layout.gutter_icon_with_background : actionState.hasWebIcon() ? actionState.keepOriginalColors ? R.layout.gutter_icon_web : R.layout.gutter_icon_tint_web : actionState.keepOriginalColors ? R.layout.gutter_icon_non_tint_resource : R.layout.gutter_icon_tint_resource;
        recyclerViewStub.inflate().setVisibility(0);
        int startMargin = 0;
        int endMargin = 0;
        int iconBackgroundColor = 0;
        if (actionState != null && actionState.iconBackgroundColor != 0) {
            iconBackgroundColor = actionState.iconBackgroundColor;
            startMargin = this.mContext.getResources().getDimensionPixelOffset(R.dimen.qp_gutter_background_icon_start_margin);
            endMargin = this.mContext.getResources().getDimensionPixelOffset(R.dimen.qp_gutter_background_icon_end_margin);
        }
        // Margins apply only with a nonzero background color, positive dimensions and
        // RelativeLayout or LinearLayout params, and they go on the passed container rather than
        // on the stub.
        if (startMargin > 0 && endMargin > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = (layoutParams instanceof RelativeLayout.LayoutParams) || (layoutParams instanceof LinearLayout.LayoutParams) ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            if (marginLayoutParams != null) {
                LayoutUtils.setMarginsRelative(marginLayoutParams, startMargin, 0, endMargin, 0);
            }
        }
        ImageView iconView = null;
        if (actionState != null) {
            if (actionState.hasResourceIcon()) {
                ImageView actionIcon = (ImageView) view.findViewById(R.id.action_icon);
                if (actionIcon != null) {
                    actionIcon.setImageResource(actionState.resourceIcon);
                    actionIcon.setVisibility(0);
                    iconView = actionIcon;
                }
            } else if (actionState.hasWebIcon()) {
                iconView = setupWebIcon(view, R.id.action_icon, actionState.webIconUrl);
            }
        }
        // Icon background is colored unless the color is 0 or equals
        // lotic_icon_foreground_neutral. A solid background replaces the view's color; otherwise
        // the existing background drawable is tinted with SRC_ATOP.
        if (!(iconBackgroundColor == 0 || iconBackgroundColor == this.mContext.getResources().getColor(R.color.lotic_icon_foreground_neutral))) {
            View backgroundView = view.findViewById(backgroundId);
            if (backgroundView != null) {
                if (solidBackground) {
                    backgroundView.setBackgroundColor(iconBackgroundColor);
                } else {
                    backgroundView.getBackground().setColorFilter(iconBackgroundColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        // Tint needs a nonzero tintColor and an icon view that was actually found above.
        if (!(actionState == null || actionState.tintColor == 0 || iconView == null)) {
            iconView.setColorFilter(actionState.tintColor);
        }
        return recyclerViewStub;
    }

    /**
     * Null or empty URL returns null without touching any view. The icon_container that is shown
     * is looked up in mView, not in the passed view.
     */
    public final WebImageView setupWebIcon(View view, int viewId, String url) {
        View iconContainer;
        WebImageView webImageView = null;
        if (!TextUtils.isEmpty(url)) {
            webImageView = (WebImageView) view.findViewById(viewId);
            if (webImageView != null) {
                webImageView.setImageUrl(url, this.accountState.getImageServices().imageLoader);
                webImageView.setVisibility(0);
                if ((iconContainer = this.mView.findViewById(R.id.icon_container)) != null) {
                    iconContainer.setVisibility(0);
                }
            }
        }
        return webImageView;
    }

    /**
     * Does nothing unless the photo has a URL. The view must contain R.id.photo, since that view
     * is cast and used without a null check.
     */
    public final void bindPhoto(View view, View clickTarget, Photo photo, boolean listenForPalette) {
        boolean hasCaption;
        boolean hasDescription = true;
        if (photo != null && photo.hasUrl()) {
            RoundedCornerWebImageView photoView = (RoundedCornerWebImageView) view.findViewById(R.id.photo);
            if (listenForPalette) {
                setPhotoListener(R.id.photo);
            }
            photoView.setImageUri(Uri.parse(photo.url), this.accountState.getImageServices().imageLoader);
            photoView.setCornerFlags(0);
            if (photo.clickAction != null) {
                bindAction(clickTarget, photo.clickAction);
            }
            // Media photos show media_icon with its background at alpha 204 of 255, about 80%
            // opaque, and also media_overlay.
            if (photo.isMedia) {
                View mediaIcon = view.findViewById(R.id.media_icon);
                if (mediaIcon != null) {
                    mediaIcon.setVisibility(0);
                    Drawable background = mediaIcon.getBackground();
                    if (background != null) {
                        background.setAlpha(204);
                    }
                }
                View mediaOverlay = view.findViewById(R.id.media_overlay);
                if (mediaOverlay != null) {
                    mediaOverlay.setVisibility(0);
                }
            }
            // Bit 32 of presenceBits gates the caption and bit 16 gates the content description,
            // which goes on clickTarget.
            if ((photo.presenceBits & 32) != 0) {
                hasCaption = true;
            } else {
                hasCaption = false;
            }
            if (hasCaption) {
                TextView captionView = (TextView) view.findViewById(R.id.media_caption);
                if (captionView != null) {
                    ViewUtil.setText(view, R.id.media_caption, photo.mediaCaption);
                }
            }
            if ((photo.presenceBits & 16) == 0) {
                hasDescription = false;
            }
            if (hasDescription) {
                clickTarget.setContentDescription(photo.contentDescription);
            }
            TextView primaryAttribution = (TextView) view.findViewById(R.id.photo_attribution_primary);
            TextView secondaryAttribution = (TextView) view.findViewById(R.id.photo_attribution_secondary);
            // Attribution texts pair with attribution actions by index, up to two. With no texts
            // or no primary view, both attribution views are hidden. A second text needs
            // secondaryAttribution, and an action is bound only when the actions array is long
            // enough.
            if (photo.attributionTexts.length <= 0 || primaryAttribution == null) {
                if (primaryAttribution != null) {
                    primaryAttribution.setVisibility(8);
                }
                if (secondaryAttribution != null) {
                    secondaryAttribution.setVisibility(8);
                }
            } else {
                primaryAttribution.setText(photo.attributionTexts[0]);
                primaryAttribution.setVisibility(0);
                if (photo.attributionActions.length > 0) {
                    bindAction(primaryAttribution, photo.attributionActions[0]);
                }
                if (photo.attributionTexts.length > 1 && secondaryAttribution != null) {
                    secondaryAttribution.setText(photo.attributionTexts[1]);
                    secondaryAttribution.setVisibility(0);
                    if (photo.attributionActions.length > 1) {
                        bindAction(secondaryAttribution, photo.attributionActions[1]);
                    }
                }
            }
            // clickTarget becomes visible only on this photo-with-URL path.
            clickTarget.setVisibility(0);
        }
    }

    /**
     * Extractor receives an IntegerCallback, whose Integer results become the host's display mode.
     * The view must exist and be a WebImageView.
     */
    public final void setPhotoListener(int viewId) {
        ((WebImageView) this.mView.findViewById(viewId)).drawableListener = new ContrastPaletteExtractor(this.mContext, this.accountState.getTaskRunner(), new IntegerCallback(this));
    }

    /**
     * Each click copies the text as plain clip data labelled with copied_to_clipboard and shows
     * that same label in a long toast.
     */
    public final void setCopyOnClick(View view, final CharSequence text) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                ClipboardManager clipboardManager = (ClipboardManager) ModulePresenter.this.mContext.getSystemService("clipboard");
                String label = ModulePresenter.this.mContext.getString(R.string.copied_to_clipboard);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text));
                Toast.makeText(ModulePresenter.this.mContext, label, 1).show();
            }
        });
    }

    /**
     * Clears the background but keeps the padding as set, unlike applyBackgroundDrawable, which
     * restores the padding.
     */
    public void clearBackground() {
        this.mView.setBackground(null);
    }

    /**
     * Null without a host; otherwise the host's modular card.
     */
    public final ModularCard getModularCard() {
        if (this.host == null) {
            return null;
        }
        return this.host.getModularCard();
    }

    public final LayoutInflater getLayoutInflater() {
        return this.layoutState.mLayoutInflater;
    }
}
