/*
 * Offer feed item with no offer: getOffer returns null and the view type is 2.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

public final class SecondaryOfferPlaceholder implements OfferFeedItem {
    @Override
    public Offer getOffer() {
        return null;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
