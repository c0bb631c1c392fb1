/*
 * Declares, without implementing, local storage operations over contractor, shopping item, tag,
 * user and notification records. Reads come back three ways: plain values returned synchronously
 * on the caller's thread, LiveData lists that lifecycle-bound observers can watch, and RxJava
 * Single results that emit one value or an error. The observe-prefixed methods return Single, so
 * each call yields one snapshot rather than a running stream of changes.
 */
package app.repository2;

import androidx.lifecycle.LiveData;

import app.data.model.ContractorEntity;
import app.data.model.DingNotificationsRoom;
import app.data.model.ShoppingItemEntity;
import app.data.model.TagEntity;
import app.data.model.UserEntity;
import app.entity.ContractorWithFavouriteEntity;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Mutations come in two shapes: most return Completable, but saveDetails, putBoolean, setEnabled, setFlag,
 * putString and setConfig are void and give callers nothing back.
 */
public interface LocalStore {
    Completable clearAll();

    Completable deleteAll(List<ContractorEntity> items);

    Completable deleteById(int id);

    Completable deleteItem(ShoppingItemEntity item);

    String getLabel(int id);

    int getIntById(int id);

    String getNameById(int id);

    String getStringById(int id);

    String getTextById(int id);

    UserEntity getItem(int id);

    LiveData<List<TagEntity>> getProgress();

    LiveData<List<ContractorEntity>> getState();

    LiveData<List<ShoppingItemEntity>> getUpdates();

    boolean isEnabled(int id);

    boolean isFlagSet(int id);

    Completable insertAll(List<ShoppingItemEntity> items);

    /**
     * Seven positional arguments, with two booleans and two Strings side by side, so swapped
     * arguments still compile; the boxed Integer admits null where an int could not.
     */
    Completable insertRecord(int id, String text, boolean firstFlag, boolean secondFlag, String firstText, String secondText, Integer number);

    Completable removeById(int id);

    Completable renameItem(int id, String name);

    Completable replaceAll(List<TagEntity> items);

    void saveDetails(int id, String text, double firstValue, double secondValue, String firstExtra, String secondExtra, String thirdExtra);

    Completable saveEntry(TagEntity tag);

    Single<List<ContractorWithFavouriteEntity>> observeAll();

    Single<List<ContractorEntity>> observeById(int id);

    Single<List<ShoppingItemEntity>> observeOne(int id);

    Single<Long> observeQuery(DingNotificationsRoom query);

    Single<Long> queryBookmarks(ShoppingItemEntity item);

    void putBoolean(int id, boolean value);

    boolean hasFlag(int id);

    void setEnabled(int id, boolean enabled);

    void setFlag(int id, boolean flag);

    void putString(int id, String value);

    void setConfig(UserEntity user);

    Completable setAlarmEnabled(boolean enabled, ContractorEntity contractor);

    /**
     * Unlike the void setters, this returns Completable, so completion or failure reaches the
     * subscriber; the Integer parameter admits null.
     */
    Completable putNullableInt(int id, Integer value);
}
