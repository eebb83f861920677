/*
 * Presents a photo grid card module. inflateView creates the qp_photo_grid layout, and bindViews
 * casts mView to PhotoGridView, so the bound view must be of that type. bindViews copies the image
 * loader, account state, entry, host and card helper into the view, caps the photo list at the
 * grid size, and finally builds the view's CardActionPresenter from the fields it has just set.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.gsa.extradex.nowcards.ui.PhotoGridView;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.CardActionPresenter;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.android.googlequicksearchbox.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotoGridModule extends ModulePresenter {
    /**
     * Package-private, so instances come from PhotoGridModuleFactory.createPresenter, which
     * supplies the factory's cardHelper.
     */
    PhotoGridModule(Context context, CardActionListener cardActionListener, CardHelper cardHelper) {
        super(context, cardActionListener, cardHelper);
    }

    protected final View inflateView(LayoutInflater layoutInflater) {
        // Passing false inflates with the modular card's layout params but leaves attaching the
        // view to the caller.
        return layoutInflater.inflate(R.layout.qp_photo_grid, getModularCard(), false);
    }

	@Override
    protected final void bindViews() {
        setSuppressDivider(true);
        PhotoGridView photoGridView = (PhotoGridView) this.mView;
        photoGridView.imageLoader = this.accountState.getCardEnvironment().imageLoader;
        photoGridView.accountState = this.accountState;
        photoGridView.entry = this.card.entry;
        photoGridView.presenter = this;
        photoGridView.host = this.host;
        photoGridView.cardHelper = this.cardHelper;
        photoGridView.squareLayout = this.card.photoGrid.squareLayout;
        Photo[] photos = this.card.photoGrid.photos;
        // A square layout shows the largest perfect square of photos, but at least two.
        int min = photoGridView.squareLayout ? Math.max((int) Math.round(
                Math.pow(Math.floor(Math.sqrt((double) photos.length)),
                        2.0d)), 2) : 9;
        // Worked cases: with squareLayout, 7 photos give floor(sqrt 7) = 2, squared to 4, so four
        // are kept; 1 photo gives 1, raised to 2; without squareLayout the cap is 9. Only the
        // first min photos are copied when there are more.
        if (photos.length > min) {
            photoGridView.photos = Arrays.copyOfRange(photos, 0, min);
        } else {
            photoGridView.photos = photos;
        }
        // images takes the image of every photo on the card, including any trimmed from photos
        // above.
        photoGridView.images = new ArrayList(photos.length);
        for (Photo photo : photos) {
            photoGridView.images.add(photo.image);
        }
        boolean z;
        if (photoGridView.cardHelper != null) {
            z = true;
        } else {
            z = false;
        }
        // Guava checkState throws IllegalStateException when false. Together the three checks
        // ensure cardHelper, accountState and presenter are set before they go into the
        // CardActionPresenter below.
        Preconditions.checkState(z);
        if (photoGridView.accountState != null) {
            z = true;
        } else {
            z = false;
        }
        Preconditions.checkState(z);
        if (photoGridView.presenter != null) {
            z = true;
        } else {
            z = false;
        }
        Preconditions.checkState(z);
        // Built last because it reads the view fields assigned above.
        photoGridView.cardActionPresenter = new CardActionPresenter(photoGridView.getContext(),
                photoGridView.accountState, photoGridView.cardHelper,
                photoGridView.presenter, photoGridView.host);
    }
}
