/*
 * Room database base class with five abstract accessors, each returning one data-access object:
 * base entities, contractors, shopping items, notifications and tags.
 */
package pl.zenteno.android.gazetki.obsalix.data.room;

import androidx.room.RoomDatabase;

import app.dao.BaseEntityDao;
import app.dao.ContractorDao;
import app.dao.NotificationDao;
import app.dao.ShoppingItemStore;
import app.dao.TagDao;

public abstract class DingDatabase extends RoomDatabase {
    public abstract BaseEntityDao baseEntityDao();
    public abstract ContractorDao contractorDao();
    public abstract ShoppingItemStore shoppingItemDao();
    public abstract NotificationDao notificationDao();
    public abstract TagDao tagDao();
}
