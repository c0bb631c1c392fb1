package app.repository2;

import androidx.lifecycle.x_2;

import app.data.model.ContractorEntity;
import app.data.model.DingNotificationsRoom;
import app.data.model.ShoppingItemEntity;
import app.data.model.TagEntity;
import app.data.model.UserEntity;

import java.util.List;

import ve.a_2;
import ve.y_2;

/**
 * Mutations come in two shapes: most return a_2, but saveDetails, putBoolean, setEnabled, setFlag,
 * putString and setConfig are void and give callers nothing back.
 */
public interface LocalStore {
    a_2 clearAll();

    /**
     * items is a raw List, so the compiler checks no element type here, nor in insertAll or
     * replaceAll.
     */
    a_2 deleteAll(List items);

    a_2 deleteById(int id);

    a_2 deleteItem(ShoppingItemEntity item);

    String getLabel(int id);

    int getIntById(int id);

    String getNameById(int id);

    String getStringById(int id);

    String getTextById(int id);

    UserEntity getItem(int id);

    x_2 getProgress();

    x_2 getState();

    x_2 getUpdates();

    boolean isEnabled(int id);

    boolean isFlagSet(int id);

    a_2 insertAll(List items);

    /**
     * number is a boxed Integer, so callers may pass null; id is a primitive int and never can be.
     */
    a_2 insertRecord(int id, String text, boolean firstFlag, boolean secondFlag, String firstText, String secondText, Integer number);

    a_2 removeById(int id);

    a_2 renameItem(int id, String name);

    a_2 replaceAll(List items);

    void saveDetails(int id, String text, double firstValue, double secondValue, String firstExtra, String secondExtra, String thirdExtra);

    a_2 saveEntry(TagEntity tag);

    y_2 observeAll();

    y_2 observeById(int id);

    y_2 observeOne(int id);

    y_2 observeQuery(DingNotificationsRoom query);

    y_2 queryBookmarks(ShoppingItemEntity item);

    void putBoolean(int id, boolean value);

    boolean hasFlag(int id);

    void setEnabled(int id, boolean enabled);

    void setFlag(int id, boolean flag);

    void putString(int id, String value);

    void setConfig(UserEntity user);

    a_2 setAlarmEnabled(boolean enabled, ContractorEntity contractor);

    /**
     * value is a boxed Integer and may be null, unlike id.
     */
    a_2 putNullableInt(int id, Integer value);
}
