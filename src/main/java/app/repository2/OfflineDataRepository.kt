/*
 * Serves as the local store by passing each call to one of five DAOs, usually unchanged.
 * Contractor rows from the DAO are wrapped before they are returned, and a boolean argument
 * decides whether a contractor or tag is inserted or deleted. The bulk replace methods chain a
 * full delete and then an insert of the new list. Methods that return Completable or Single do
 * nothing until subscribed, while the plain methods call their DAO at once. The class keeps no
 * state of its own beyond the DAOs it is given.
 */
package app.repository2

import androidx.lifecycle.LiveData
import app.data.model.ContractorEntity
import app.data.model.DingNotificationsRoom
import app.data.model.ShoppingItemEntity
import app.data.model.TagEntity
import app.data.model.UserEntity
import app.dao.BaseEntityDao
import app.dao.ContractorDao
import app.dao.NotificationDao
import app.dao.ShoppingItemStore
import app.dao.TagDao
import app.entity.ContractorWithFavouriteEntity
import io.reactivex.Completable
import io.reactivex.Single

class OfflineDataRepository(
    private val contractorDao: ContractorDao,
    private val shoppingItemDao: BaseEntityDao,
    private val offerTagDao: TagDao,
    private val notificationDao: NotificationDao,
    private val userDao: ShoppingItemStore
) : LocalStore {

    /**
     * Wraps each contractor with the second argument true, keeping list order and size, so an
     * empty list gives an empty list.
     */
    private fun toContractorModels(
        items: List<ContractorEntity>
    ): List<ContractorWithFavouriteEntity> {
        return items.map { ContractorWithFavouriteEntity.from(it, true) }
    }

    // --- Contractor/Alarm handling ---

    override fun setAlarmEnabled(enabled: Boolean, contractor: ContractorEntity): Completable {
        // True inserts the contractor and false deletes it, and nothing reaches the DAO until the
        // returned Completable is subscribed.
        return if (enabled) contractorDao.insertContractor(contractor)
        else contractorDao.deleteContractor(contractor)
    }

    /**
     * Runs the DAO call right away on the caller's thread, unlike the Completable methods, which
     * wait for a subscriber.
     */
    override fun putString(id: Int, token: String) {
        userDao.setType(id, token)
    }

    /**
     * A non-null value goes first and the id second, so putNullableInt(5, 2) calls
     * updateStateById(2, 5), while a null value calls updateStateBelow(5) with only the id.
     */
    override fun putNullableInt(id: Int, value: Int?): Completable {
        return if (value != null) notificationDao.updateStateById(value, id)
        else notificationDao.updateStateBelow(id)
    }

    override fun putBoolean(id: Int, value: Boolean) {
        userDao.setChecked(id, value)
    }

    override fun queryBookmarks(item: ShoppingItemEntity): Single<Long> {
        return shoppingItemDao.observeItem(item)
    }

    override fun isFlagSet(id: Int): Boolean {
        return userDao.isSuperOffer(id)
    }

    override fun hasFlag(id: Int): Boolean {
        return userDao.isChecked(id)
    }

    // --- Shopping items ---

    override fun deleteItem(item: ShoppingItemEntity): Completable {
        return shoppingItemDao.deleteItem(item)
    }

    override fun getStringById(id: Int): String {
        return userDao.getContractor(id)
    }

    // --- Contractors ---

    override fun observeAll(): Single<List<ContractorWithFavouriteEntity>> {
        val all = contractorDao.getAll()
        // The mapper runs once on the single list the Single emits and turns it into wrapped
        // models, all flagged true.
        val mapper: (List<ContractorEntity>) -> List<ContractorWithFavouriteEntity> = { toContractorModels(it) }
        return all.map(mapper)
    }

    override fun getState(): LiveData<List<ContractorEntity>> {
        return contractorDao.getCount()
    }

    override fun getIntById(id: Int): Int {
        return userDao.getCount(id)
    }

    override fun observeById(id: Int): Single<List<ContractorEntity>> {
        return contractorDao.getById(id)
    }

    override fun getUpdates(): LiveData<List<ShoppingItemEntity>> {
        // The false argument is passed unchanged to observeByFavourite, and the LiveData updates
        // as the DAO publishes changes.
        return shoppingItemDao.observeByFavourite(false)
    }

    override fun getNameById(id: Int): String {
        return userDao.getImageUrl(id)
    }

    override fun insertRecord(
        id: Int,
        token: String,
        isNew: Boolean,
        isVerified: Boolean,
        typeOfSocial: String,
        email: String,
        value: Int?
    ): Completable {
        // All seven arguments are passed through in the same order, and value may be null.
        return userDao.observeProduct(id, token, isNew, isVerified, typeOfSocial, email, value)
    }

    // --- Tags ---

    override fun getProgress(): LiveData<List<TagEntity>> {
        return offerTagDao.getAll()
    }

    override fun renameItem(id: Int, locale: String): Completable {
        return userDao.updateTag(id, locale)
    }

    // --- User data ---

    override fun setConfig(user: UserEntity) {
        userDao.insertItem(user)
    }

    // --- Shopping (bulk) ---

    override fun insertAll(items: List<ShoppingItemEntity>): Completable {
        // andThen subscribes insertAll only after deleteAll completes, so a failed delete stops
        // the insert and passes the error on, and an empty list leaves the table emptied.
        return shoppingItemDao.deleteAll()
            .andThen(shoppingItemDao.insertAll(items))
    }

    // --- Contractor (bulk) ---

    override fun deleteAll(items: List<ContractorEntity>): Completable {
        // Clears every contractor row and then inserts the given list, in the same
        // delete-then-insert order as insertAll above.
        return contractorDao.deleteAll()
            .andThen(contractorDao.insertAll(items))
    }

    override fun deleteById(id: Int): Completable {
        return shoppingItemDao.deleteOlder(id)
    }

    // --- Notifications ---

    override fun observeQuery(notification: DingNotificationsRoom): Single<Long> {
        // Passes the Single from insertNotification straight through, so its Long comes from the
        // DAO.
        return notificationDao.insertNotification(notification)
    }

    override fun setFlag(id: Int, value: Boolean) {
        userDao.setFavorite(id, value)
    }

    override fun observeOne(id: Int): Single<List<ShoppingItemEntity>> {
        return shoppingItemDao.observeById(id)
    }

    override fun getTextById(id: Int): String? {
        return userDao.getTagName(id)
    }

    override fun removeById(id: Int): Completable {
        return shoppingItemDao.updateStateAll(id)
    }

    override fun clearAll(): Completable {
        return notificationDao.deleteAll()
    }

    // --- Tags ---

    override fun saveEntry(item: TagEntity): Completable {
        // A tag marked favourite (liked) is inserted and any other tag is deleted, so the store
        // holds the liked tags.
        return if (!item.isFavourite)
            offerTagDao.deleteTag(item)
        else
            offerTagDao.insertTag(item)
    }

    override fun getLabel(id: Int): String {
        return userDao.getProductName(id)
    }

    override fun replaceAll(items: List<TagEntity>): Completable {
        // Replaces all tags with the given list, and no insert happens if the delete errors.
        return offerTagDao.deleteAll()
            .andThen(offerTagDao.insertAll(items))
    }

    override fun isEnabled(id: Int): Boolean {
        return userDao.isExpired(id)
    }

    override fun setEnabled(id: Int, value: Boolean) {
        userDao.setSuperOffer(id, value)
    }

    // --- User data ---

    override fun getItem(id: Int): UserEntity? {
        return userDao.getItem(id)
    }

    override fun saveDetails(
        id: Int,
        cityName: String,
        latitude: Double,
        longitude: Double,
        address: String?,
        region: String?,
        country: String?
    ) {
        // Nullable address, region and country are passed through unchanged, and the call runs at
        // once rather than on subscription.
        userDao.insertProduct(id, cityName, latitude, longitude, address, region, country)
    }
}
