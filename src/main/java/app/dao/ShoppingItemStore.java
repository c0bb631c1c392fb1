/*
 * Declares the reads and writes on the user row. Each setter and getter takes an int id. Two
 * operations, observeProduct and updateTag, return a Completable, while the other writes are plain
 * void calls. insertItem and getItem move a whole UserEntity, and the remaining getters each
 * return one typed value for that id.
 */
package app.dao;

import app.data.model.UserEntity;

import io.reactivex.Completable;

/**
 * Reads and writes the single `user` row (see UserDaoImpl, which documents which column each
 * method touches).
 */
public interface ShoppingItemStore {
	void insertItem(UserEntity user);

	void insertProduct(int id, String url, double lat, double lng, String city, String province,
					   String street);

	/**
	 * Unlike the void setters, completion or failure of this write reaches the caller through the
	 * returned Completable.
	 */
	Completable observeProduct(int userId, String userToken, boolean email, boolean userId1,
							   String isSignIn, String isAuthorization, Integer typeOfAccount);

	void setType(int userId, String userToken);

	void setSuperOffer(int userId, boolean isSignIn);

	Completable updateTag(int userId, String userToken);

	void setFavorite(int userId, boolean email);

	void setChecked(int userId, boolean userId1);

	UserEntity getItem(int id);

	String getImageUrl(int id);

	String getContractor(int id);

	boolean isChecked(int id);

	boolean isExpired(int id);

	String getTagName(int id);

	String getProductName(int id);

	boolean isSuperOffer(int id);

	int getCount(int id);
}
