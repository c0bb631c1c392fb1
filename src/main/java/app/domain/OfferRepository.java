package app.domain;

import io.reactivex.Single;

import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.Offer;
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFilterParams;
import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferFull;

/**
 * Offers (products): one page of the filtered list, or one offer in full.
 */
public interface OfferRepository {
    Single<OfferFull> getOfferFull(int id, String imageClass);

    Single<List<Offer>> getOffers(OfferFilterParams offerFilterParams, int page, int pageSize, String imageClass, String logoImageClass);
}
