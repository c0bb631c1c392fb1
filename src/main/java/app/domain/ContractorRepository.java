/*
 * Declares contractor operations as three kinds of return type. Reads return a Single with one
 * result, writes return a Completable that signals only completion or error, and
 * observeContractors returns LiveData of ContractorEntity rows.
 */
package app.domain;

import androidx.lifecycle.LiveData;

import app.data.model.ContractorEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import pl.obsalix.msb.maps.model.LatLng;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorOfferType;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ContractorWithFavourite;
import pl.zenteno.android.gazetki.obsalix.domain.entity.GeoPoint;
import pl.zenteno.android.gazetki.obsalix.domain.entity.Store;

/**
 * Stores (contractors) and their shops: the API lists and the favourites kept locally.
 */
public interface ContractorRepository {
    Completable clearContractors();

    /**
     * Callers observe the returned LiveData rather than subscribing for a single result like the
     * Single methods.
     */
    LiveData<List<ContractorEntity>> observeContractors();

    Single<List<ContractorWithFavourite>> getGeoPoints();

    Single<ContractorWithFavourite> getContractor(int id);

    Single<List<GeoPoint>> getContractors(int id);

    Single<List<Store>> getStores(int id);

    Completable setContractorFavourite(ContractorWithFavourite contractorWithFavourite);

    /**
     * categoryId is a boxed Integer, so callers may pass null there, while type, page and pageSize
     * have no null case.
     */
    Single<List<ContractorWithFavourite>> getContractorOffers(ContractorOfferType type, Integer categoryId, int page, int pageSize, String logoImageClass);

    Single<List<Store>> getNearbyStores(int limit, LatLng latLng, int min, int max);

    Completable saveContractors(List<ContractorEntity> items);

    /**
     * The yes-or-no answer for the id arrives asynchronously as a Single of Boolean.
     */
    Single<Boolean> hasContractors(int id);
}
