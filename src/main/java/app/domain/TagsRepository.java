package app.domain;

import androidx.lifecycle.LiveData;

import app.data.model.TagEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.OfferTag;

/**
 * The tags (products) the user likes, kept on the server and locally.
 */
public interface TagsRepository {
    Completable syncTags();

    Single<List<OfferTag>> searchTags(String query);

    LiveData<List<OfferTag>> observeTags();

    Completable clearTags();

    Completable saveTags(List<TagEntity> items);

    Completable setTagLiked(OfferTag offerTag);
}
