package app.dao;

import androidx.lifecycle.LiveData;

import app.data.model.ContractorEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * The favourite contractors kept in the `contractor` table.
 */
public interface ContractorDao {
	Completable insertContractor(ContractorEntity contractor);

	Completable deleteContractor(ContractorEntity contractor);

	Completable insertAll(List<ContractorEntity> contractors);

	Completable deleteAll();

	Single<List<ContractorEntity>> getAll();

	/**
	 * Emits the whole table again after every change to it.
	 */
	LiveData<List<ContractorEntity>> getCount();

	/**
	 * The rows with this id: an empty list when the contractor is not stored.
	 */
	Single<List<ContractorEntity>> getById(int id);
}
