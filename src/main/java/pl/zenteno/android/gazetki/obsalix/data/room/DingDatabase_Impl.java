/*
 * Builds and manages the Room database for five tables: contractor, shoppingItem, tags,
 * notifications and user. Room calls createOpenHelper once to get a helper whose delegate creates,
 * drops, migrates and validates the tables, and calls createInvalidationTracker to watch the same
 * five table names. When a platform SQLiteDatabase is handed in, each schema statement goes
 * through SQLiteInstrumentation; any other database runs execSQL directly. DAO accessors create
 * one instance each on first call and cache it in a volatile field. clearAllTables empties every
 * table in one transaction and then checkpoints and vacuums the file.
 */
package pl.zenteno.android.gazetki.obsalix.data.room;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.ContractorDao;
import app.dao.ContractorDao_Impl;
import app.dao.NotificationDao;
import app.dao.NotificationDao_Impl;
import app.dao.BaseEntityDao;
import app.dao.ShoppingItemDao_Impl;
import app.dao.TagDao;
import app.dao.TagDao_Impl;
import app.dao.ShoppingItemStore;
import app.dao.UserDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

/**
 * The class is marked for the instrumentation library, whose SQLiteInstrumentation wrapper the
 * helper calls below for platform databases.
 */
@Instrumented
public final class DingDatabase_Impl extends DingDatabase {
    /**
     * Cached ContractorDao, null until contractorDao() first runs. It is volatile so the unlocked
     * null check in the accessor sees a fully built instance.
     */
    public volatile ContractorDao contractorDao;

    /**
     * Cached TagDao, filled lazily by tagDao() under the same double-checked locking.
     */
    public volatile TagDao tagDao;

    /**
     * Holds the BaseEntityDao built by baseEntityDao() as a ShoppingItemDao_Impl, not the object
     * returned by shoppingItemDao().
     */
    public volatile BaseEntityDao shoppingItemDao;

    /**
     * Cached NotificationDao, created on the first notificationDao() call.
     */
    public volatile NotificationDao notificationDao;

    /**
     * Holds the ShoppingItemStore that shoppingItemDao() builds as a UserDaoImpl.
     */
    public volatile ShoppingItemStore userDao;

    /**
     * Room calls this while initialising the database, and observers register against the table
     * names it lists.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views. The five names must match the
        // created tables exactly, or writes to an unlisted table would never notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),"contractor","shoppingItem","tags", "notifications", "user");
    }

    /**
     * Wraps a RoomOpenHelper around a SupportSQLiteOpenHelper from the configured factory. Room
     * then reaches the delegate below through the helper's create, upgrade and open callbacks.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 39 is the schema version passed to the delegate. Changing any table definition below
        // needs a higher version and a matching migration, or Room falls back to whatever
        // destructive policy the configuration allows.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(39) {
            // Runs on a fresh database, and after dropAllTables when Room rebuilds destructively.
            // Each statement exists twice, once in each instanceof branch, and both copies must
            // stay identical to the column maps in onValidateSchema.
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Platform databases are routed through the New Relic instrumentation wrapper
                if((Object) _db instanceof SQLiteDatabase) {
                    // The double cast through Object lets the compiler accept a cast between
                    // SupportSQLiteDatabase and the platform class. This branch runs only when the
                    // object really is a platform SQLiteDatabase.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),
                            "CREATE TABLE IF NOT EXISTS `contractor` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`id`))");
                } else {
                    // Any other SupportSQLiteDatabase implementation takes this direct path, with
                    // no instrumentation.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `contractor` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    // shoppingItem has 24 columns; imageUrl, contractor, expireDate, updateTime,
                    // tagName and h, w, x, y are the only ones that may hold NULL.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),
                            "CREATE TABLE IF NOT EXISTS `shoppingItem` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `imageUrl` TEXT, `product` TEXT NOT NULL, `price` REAL NOT NULL, `itemsCount` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `contractor` TEXT, `expireDate` TEXT, `updateTime` TEXT, `isSuperOffer` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `leafletId` INTEGER NOT NULL, `contractorId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `tagName` TEXT, `productsCount` INTEGER NOT NULL, `leafletPagesCount` INTEGER NOT NULL, `leafletPage` INTEGER NOT NULL, `h` REAL, `w` REAL, `x` REAL, `y` REAL, PRIMARY KEY(`id`))");
                } else {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `shoppingItem` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `imageUrl` TEXT, `product` TEXT NOT NULL, `price` REAL NOT NULL, `itemsCount` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `contractor` TEXT, `expireDate` TEXT, `updateTime` TEXT, `isSuperOffer` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `leafletId` INTEGER NOT NULL, `contractorId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `tagName` TEXT, `productsCount` INTEGER NOT NULL, `leafletPagesCount` INTEGER NOT NULL, `leafletPage` INTEGER NOT NULL, `h` REAL, `w` REAL, `x` REAL, `y` REAL, PRIMARY KEY(`id`))");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    // AUTOINCREMENT makes SQLite keep a sqlite_sequence row for this table, so ids
                    // of deleted tags are not handed out again.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),
                            "CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL)");
                } else {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL)");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    // notifications also uses AUTOINCREMENT. Only id, type, title, message, state
                    // and visibility are NOT NULL; the other 16 columns accept NULL.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),
                            "CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `imageUrl` TEXT, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `validFrom` TEXT, `expiration` TEXT, `addedTime` TEXT, `leafletId` INTEGER, `contractorId` INTEGER, `contractorName` TEXT, `contractorLogo` TEXT, `tag` TEXT, `tagId` INTEGER, `offerId` INTEGER, `offerTitle` TEXT, `offerPrice` REAL, `categoryId` INTEGER, `state` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `typeName` TEXT, `typeOfList` TEXT)");
                } else {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `imageUrl` TEXT, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `validFrom` TEXT, `expiration` TEXT, `addedTime` TEXT, `leafletId` INTEGER, `contractorId` INTEGER, `contractorName` TEXT, `contractorLogo` TEXT, `tag` TEXT, `tagId` INTEGER, `offerId` INTEGER, `offerTitle` TEXT, `offerPrice` REAL, `categoryId` INTEGER, `state` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `typeName` TEXT, `typeOfList` TEXT)");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    // Here id is INTEGER PRIMARY KEY without NOT NULL, which is why the validation
                    // map below marks it nullable even though it is the key.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER, `userId` INTEGER, `email` TEXT, `isSignIn` INTEGER NOT NULL, `isAuthorization` INTEGER NOT NULL, `isUpdateLocation` INTEGER NOT NULL, `typeOfAccount` TEXT NOT NULL, `userToken` TEXT NOT NULL, `cityName` TEXT NOT NULL, `cityLat` REAL NOT NULL, `cityLon` REAL NOT NULL, `cityProvince` TEXT, `cityStreet` TEXT, `cityStreetNumber` TEXT, `locale` TEXT, PRIMARY KEY(`id`))");
                } else {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER, `userId` INTEGER, `email` TEXT, `isSignIn` INTEGER NOT NULL, `isAuthorization` INTEGER NOT NULL, `isUpdateLocation` INTEGER NOT NULL, `typeOfAccount` TEXT NOT NULL, `userToken` TEXT NOT NULL, `cityName` TEXT NOT NULL, `cityLat` REAL NOT NULL, `cityLon` REAL NOT NULL, `cityProvince` TEXT, `cityStreet` TEXT, `cityStreetNumber` TEXT, `locale` TEXT, PRIMARY KEY(`id`))");
                }

                // Room's bookkeeping table, created last so it is written only after every entity
                // table exists.
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

                } else {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

                }
                // The fixed row id 42 with INSERT OR REPLACE keeps exactly one hash row. On later
                // opens RoomOpenHelper compares it with the two hashes passed after the delegate,
                // and a mismatch stops the open.
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e65dace8de8fb05ddd8f699ca6986e48')");

                } else {
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e65dace8de8fb05ddd8f699ca6986e48')");

                }
            }

            // Runs before a destructive rebuild. Every table is dropped with IF EXISTS, so a
            // partly created database does not make it fail.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // The drop order does not matter because no table declares foreign keys.
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `contractor`");
                } else {
                    _db.execSQL("DROP TABLE IF EXISTS `contractor`");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `shoppingItem`");
                } else {
                    _db.execSQL("DROP TABLE IF EXISTS `shoppingItem`");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `tags`");
                } else {
                    _db.execSQL("DROP TABLE IF EXISTS `tags`");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `notifications`");
                } else {
                    _db.execSQL("DROP TABLE IF EXISTS `notifications`");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `user`");
                } else {
                    _db.execSQL("DROP TABLE IF EXISTS `user`");
                }
                // Callbacks hear about the destructive migration only after all five drops.
                // mCallbacks may be null when none were registered, hence the guard.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a brand-new file and only forwards the event to the
            // registered callbacks in list order.
            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after creation or migration has finished.
            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // mDatabase is stored first so that the invalidation tracker and any callback
                // already see the open database.
                mDatabase = _db;
                // The tracker is set up before the user callbacks run, so a query issued from a
                // callback's onOpen is tracked.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing has to happen before migrations for this schema.
            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
            }

            // After migrations, Room's FTS sync triggers are dropped. With no FTS tables in this
            // schema, nothing needs to recreate them.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the expected schema of every table with the one found on disk
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Each block builds the expected TableInfo and compares it with what
                // TableInfo.read finds on disk. The first table that differs ends validation with
                // a message showing both; later tables are not checked.
                final HashMap<String, TableInfo.Column> _columnsContractor = new HashMap<String, TableInfo.Column>(3);
                // The arguments read as name, declared type, not-null flag and primary-key
                // position, then no default value. For example, id is INTEGER, NOT NULL and column
                // 1 of the key, while a plain column has position 0.
                _columnsContractor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsContractor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsContractor.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, 1));
                // Empty sets state that contractor has no foreign keys or indices. An index added
                // on disk would make the comparison fail.
                final HashSet _foreignKeysContractor = new HashSet<>(0);
                final HashSet _indicesContractor = new HashSet<>(0);
                // The expected table name must match the CREATE TABLE statement exactly, since
                // TableInfo.read looks the table up by that string.
                final TableInfo _infoContractor = new TableInfo("contractor", _columnsContractor, _foreignKeysContractor, _indicesContractor);
                final TableInfo _existingContractor = TableInfo.read(_db, "contractor");
                // equals compares the name, the column set and the foreign-key and index sets. For
                // example, a type or nullability change on one column is enough to reject the
                // database.
                if (!_infoContractor.equals(_existingContractor)) {
                    return new RoomOpenHelper.ValidationResult(false, "contractor(pl.zenteno.android.gazetki.obsalix.data.entity_room.ContractorEntity).\n"
                            + " Expected:\n" + _infoContractor + "\n"
                            + " Found:\n" + _existingContractor);
                }
                // The capacity 24 equals the number of puts below; nullability here must mirror
                // the NOT NULL markers in the create statement.
                final HashMap<String, TableInfo.Column> _columnsShoppingItem = new HashMap<String, TableInfo.Column>(24);
                _columnsShoppingItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsShoppingItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsShoppingItem.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("product", new TableInfo.Column("product", "TEXT", true, 0, null, 1));
                _columnsShoppingItem.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                _columnsShoppingItem.put("itemsCount", new TableInfo.Column("itemsCount", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("contractor", new TableInfo.Column("contractor", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("expireDate", new TableInfo.Column("expireDate", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("isSuperOffer", new TableInfo.Column("isSuperOffer", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("leafletId", new TableInfo.Column("leafletId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("contractorId", new TableInfo.Column("contractorId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("tagName", new TableInfo.Column("tagName", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("productsCount", new TableInfo.Column("productsCount", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("leafletPagesCount", new TableInfo.Column("leafletPagesCount", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("leafletPage", new TableInfo.Column("leafletPage", "INTEGER", true, 0, null, 1));
                // h, w, x and y are REAL and nullable, which matches `h` REAL without NOT NULL in
                // the table definition.
                _columnsShoppingItem.put("h", new TableInfo.Column("h", "REAL", false, 0, null, 1));
                _columnsShoppingItem.put("w", new TableInfo.Column("w", "REAL", false, 0, null, 1));
                _columnsShoppingItem.put("x", new TableInfo.Column("x", "REAL", false, 0, null, 1));
                _columnsShoppingItem.put("y", new TableInfo.Column("y", "REAL", false, 0, null, 1));
                final HashSet _foreignKeysShoppingItem = new HashSet<>(0);
                final HashSet _indicesShoppingItem = new HashSet<>(0);
                final TableInfo _infoShoppingItem = new TableInfo("shoppingItem", _columnsShoppingItem, _foreignKeysShoppingItem, _indicesShoppingItem);
                final TableInfo _existingShoppingItem = TableInfo.read(_db, "shoppingItem");
                if (!_infoShoppingItem.equals(_existingShoppingItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "shoppingItem(pl.zenteno.android.gazetki.obsalix.data.entity_room.ShoppingItemEntity).\n"
                            + " Expected:\n" + _infoShoppingItem + "\n"
                            + " Found:\n" + _existingShoppingItem);
                }
                // tags has 3 columns; id is both the key and NOT NULL, matching INTEGER PRIMARY
                // KEY AUTOINCREMENT NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(3);
                _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTags.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsTags.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysTags = new HashSet<>(0);
                final HashSet _indicesTags = new HashSet<>(0);
                final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
                final TableInfo _existingTags = TableInfo.read(_db, "tags");
                if (!_infoTags.equals(_existingTags)) {
                    return new RoomOpenHelper.ValidationResult(false, "tags(pl.zenteno.android.gazetki.obsalix.data.entity_room.TagEntity).\n"
                            + " Expected:\n" + _infoTags + "\n"
                            + " Found:\n" + _existingTags);
                }
                // notifications expects 22 columns. Among its optional numeric fields, offerPrice
                // is the only REAL; the others are INTEGER.
                final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(22);
                _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNotifications.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("validFrom", new TableInfo.Column("validFrom", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("expiration", new TableInfo.Column("expiration", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("addedTime", new TableInfo.Column("addedTime", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("leafletId", new TableInfo.Column("leafletId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("contractorId", new TableInfo.Column("contractorId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("contractorName", new TableInfo.Column("contractorName", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("contractorLogo", new TableInfo.Column("contractorLogo", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("tagId", new TableInfo.Column("tagId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("offerId", new TableInfo.Column("offerId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("offerTitle", new TableInfo.Column("offerTitle", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("offerPrice", new TableInfo.Column("offerPrice", "REAL", false, 0, null, 1));
                _columnsNotifications.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("typeOfList", new TableInfo.Column("typeOfList", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysNotifications = new HashSet<>(0);
                final HashSet _indicesNotifications = new HashSet<>(0);
                final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
                final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
                if (!_infoNotifications.equals(_existingNotifications)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifications(pl.zenteno.android.gazetki.obsalix.data.entity_room.DingNotificationsRoom).\n"
                            + " Expected:\n" + _infoNotifications + "\n"
                            + " Found:\n" + _existingNotifications);
                }
                // user expects 15 columns. cityLat and cityLon are REAL NOT NULL, so a row must
                // always carry coordinates.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(15);
                // The not-null flag is false with key position 1, mirroring `id` INTEGER without
                // NOT NULL in the create statement.
                _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, 1));
                _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                _columnsUser.put("isSignIn", new TableInfo.Column("isSignIn", "INTEGER", true, 0, null, 1));
                _columnsUser.put("isAuthorization", new TableInfo.Column("isAuthorization", "INTEGER", true, 0, null, 1));
                _columnsUser.put("isUpdateLocation", new TableInfo.Column("isUpdateLocation", "INTEGER", true, 0, null, 1));
                _columnsUser.put("typeOfAccount", new TableInfo.Column("typeOfAccount", "TEXT", true, 0, null, 1));
                _columnsUser.put("userToken", new TableInfo.Column("userToken", "TEXT", true, 0, null, 1));
                _columnsUser.put("cityName", new TableInfo.Column("cityName", "TEXT", true, 0, null, 1));
                _columnsUser.put("cityLat", new TableInfo.Column("cityLat", "REAL", true, 0, null, 1));
                _columnsUser.put("cityLon", new TableInfo.Column("cityLon", "REAL", true, 0, null, 1));
                _columnsUser.put("cityProvince", new TableInfo.Column("cityProvince", "TEXT", false, 0, null, 1));
                _columnsUser.put("cityStreet", new TableInfo.Column("cityStreet", "TEXT", false, 0, null, 1));
                _columnsUser.put("cityStreetNumber", new TableInfo.Column("cityStreetNumber", "TEXT", false, 0, null, 1));
                _columnsUser.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysUser = new HashSet<>(0);
                final HashSet _indicesUser = new HashSet<>(0);
                final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                final TableInfo _existingUser = TableInfo.read(_db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(pl.zenteno.android.gazetki.obsalix.data.entity_room.UserEntity).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // Reached only when all five tables matched; a null message goes with success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e65dace8de8fb05ddd8f699ca6986e48", "af3dfdf94e4839f0a410668b0727a72f");
        // The file name and context come from Room's configuration, and the RoomOpenHelper
        // callback is attached so SQLite open events reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The configured factory decides which SupportSQLiteOpenHelper is used, and that may
        // change whether the instrumented branches run at all.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Deletes every row while keeping the schema, then compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Fails fast on the main thread, since the deletes, checkpoint and VACUUM below block on
        // disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The five deletes share one transaction, so a failure partway leaves every table
        // untouched.
        try {
            // Going through the database's own beginTransaction and endTransaction, not _db
            // directly, keeps Room's invalidation tracking aware of the change.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `contractor`");
            _db.execSQL("DELETE FROM `shoppingItem`");
            _db.execSQL("DELETE FROM `tags`");
            _db.execSQL("DELETE FROM `notifications`");
            _db.execSQL("DELETE FROM `user`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block always runs, after success or after an exception, so the
            // transaction always closes.
            super.endTransaction();
            // The FULL checkpoint folds write-ahead-log pages back into the main file before
            // VACUUM runs, and the cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
            // transaction, inTransaction stays true and the vacuum is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns a new empty list, so no automatic migrations exist and upgrades depend on migrations
     * supplied in the configuration or on a destructive rebuild.
     */
    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        final List list = new ArrayList<>();
        return list;
    }

    /**
     * No auto-migration spec classes are needed, which matches the empty list above.
     */
    @Override
    public Set getRequiredAutoMigrationSpecs() {
        final Set set = new HashSet();
        return set;
    }

    /**
     * Keys each DAO interface to the value its implementation's static method returns; Room reads
     * this map to learn which type converters each DAO needs.
     */
    @Override
    public Map getRequiredTypeConverters() {
        final Map map = new HashMap();
        // The five entries cover ContractorDao, TagDao, BaseEntityDao, NotificationDao and
        // ShoppingItemStore, which are the types the accessors below return.
        map.put(ContractorDao.class, ContractorDao_Impl.emptyList());
        map.put(TagDao.class, TagDao_Impl.emptyList());
        map.put(BaseEntityDao.class, ShoppingItemDao_Impl.emptyList());
        map.put(NotificationDao.class, NotificationDao_Impl.emptyList());
        map.put(ShoppingItemStore.class, UserDaoImpl.getEmptyList());
        return map;
    }

    /**
     * Double-checked lazy creation: the fast path reads the volatile field without a lock, and
     * only the first callers contend for the monitor.
     */
    @Override
    public ContractorDao contractorDao() {
        // After the first creation every call returns here without locking.
        if (contractorDao != null) {
            return contractorDao;
        } else {
            // Locking on this database instance serialises first creation across all five
            // accessors.
            synchronized (this) {
                // The check is repeated under the lock so that two threads racing past the first
                // check still build only one instance.
                if(contractorDao == null) {
                    contractorDao = new ContractorDao_Impl(this);
                }
                return contractorDao;
            }
        }
    }

    @Override
    public TagDao tagDao() {
        if (tagDao != null) {
            return tagDao;
        } else {
            synchronized (this) {
                if(tagDao == null) {
                    tagDao = new TagDao_Impl(this);
                }
                return tagDao;
            }
        }
    }

    @Override
    public NotificationDao notificationDao() {
        if (notificationDao != null) {
            return notificationDao;
        } else {
            synchronized (this) {
                if(notificationDao == null) {
                    notificationDao = new NotificationDao_Impl(this);
                }
                return notificationDao;
            }
        }
    }

    /**
     * Despite its name, this accessor caches in the userDao field and builds a UserDaoImpl,
     * returned as a ShoppingItemStore.
     */
    @Override
    public ShoppingItemStore shoppingItemDao() {
        if (userDao != null) {
            return userDao;
        } else {
            synchronized (this) {
                if(userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
                return userDao;
            }
        }
    }

    /**
     * Caches a ShoppingItemDao_Impl in the shoppingItemDao field, using the same double-checked
     * locking as the other accessors.
     */
    @Override
    public BaseEntityDao baseEntityDao() {
        if (shoppingItemDao != null) {
            return shoppingItemDao;
        } else {
            synchronized (this) {
                if(shoppingItemDao == null) {
                    shoppingItemDao = new ShoppingItemDao_Impl(this);
                }
                return shoppingItemDao;
            }
        }
    }
}
