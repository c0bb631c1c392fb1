/*
 * Offer feed item with no offer: getOffer always returns null and its view type is 1.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

public final class PrimaryOfferPlaceholder implements OfferFeedItem {
    @Override
    public Offer getOffer() {
        return null;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
