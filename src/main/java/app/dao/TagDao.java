package app.dao;

import androidx.lifecycle.LiveData;

import app.data.model.TagEntity;

import io.reactivex.Completable;

import java.util.List;

/**
 * The liked tags kept in the `tags` table.
 */
public interface TagDao {
	Completable insertTag(TagEntity tag);

	Completable deleteTag(TagEntity tag);

	Completable insertAll(List<TagEntity> tags);

	Completable deleteAll();

	/**
	 * Emits the whole table again after every change to it.
	 */
	LiveData<List<TagEntity>> getAll();
}
