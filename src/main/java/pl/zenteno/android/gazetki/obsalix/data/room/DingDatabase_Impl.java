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
import dao.NotificationDao;
import dao.NotificationDao_Impl;
import app.dao.ShoppingItemDao;
import dao.ShoppingItemDao_Impl;
import dao.TagDao;
import app.dao.TagDao_Impl;
import dao.UserDao;
import dao.UserDao_Impl;

import u2.g_2;

/**
 * Generated Room database implementation for the five tables below. The table SQL, the expected
 * column lists in the validation step, the table names given to the invalidation tracker and the
 * identity hash all describe the same schema and have to change together.
 */
@Instrumented
public final class DingDatabase_Impl extends DingDatabase {
    /**
     * The DAO fields are volatile so that the unlocked first read in each getter sees either null
     * or a fully built DAO. Without volatile, another thread could see a DAO that is only half
     * constructed.
     */
    public volatile ContractorDao contractorDao;

    public volatile TagDao tagDao;

    public volatile ShoppingItemDao shoppingItemDao;

    public volatile NotificationDao notificationDao;

    public volatile UserDao userDao;

    @Override
    public InvalidationTracker g() {
        // These five names must match the tables created below. A table left out here is not
        // tracked for changes. The two empty maps mean no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),"contractor","shoppingItem","tags", "notifications", "user");
    }

    @Override
    public u2.h_2 h(DatabaseConfiguration configuration) {
        // 39 is the schema version. The first hash string must equal the value written to
        // room_master_table in the create step. If the SQL changes and the version and hash do
        // not, opening an existing file fails Room's identity check.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(39) {
            @Override
            public void a(final g_2 _db) {
                // Platform databases are routed through the New Relic instrumentation wrapper
                if((Object) _db instanceof SQLiteDatabase) {
                    // Each statement is written twice, once per branch. Both copies must stay
                    // identical, or the schema would depend on which kind of database object was
                    // passed in.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),
                            "CREATE TABLE IF NOT EXISTS `contractor` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`id`))");
                } else {
                    _db.q("CREATE TABLE IF NOT EXISTS `contractor` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    // Column order and NOT NULL flags here must match the 24 entries in
                    // _columnsShoppingItem, or the validation step rejects a database built from
                    // this statement.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),
                            "CREATE TABLE IF NOT EXISTS `shoppingItem` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `imageUrl` TEXT, `product` TEXT NOT NULL, `price` REAL NOT NULL, `itemsCount` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `contractor` TEXT, `expireDate` TEXT, `updateTime` TEXT, `isSuperOffer` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `leafletId` INTEGER NOT NULL, `contractorId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `tagName` TEXT, `productsCount` INTEGER NOT NULL, `leafletPagesCount` INTEGER NOT NULL, `leafletPage` INTEGER NOT NULL, `h` REAL, `w` REAL, `x` REAL, `y` REAL, PRIMARY KEY(`id`))");
                } else {
                    _db.q("CREATE TABLE IF NOT EXISTS `shoppingItem` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `imageUrl` TEXT, `product` TEXT NOT NULL, `price` REAL NOT NULL, `itemsCount` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `contractor` TEXT, `expireDate` TEXT, `updateTime` TEXT, `isSuperOffer` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `leafletId` INTEGER NOT NULL, `contractorId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `tagName` TEXT, `productsCount` INTEGER NOT NULL, `leafletPagesCount` INTEGER NOT NULL, `leafletPage` INTEGER NOT NULL, `h` REAL, `w` REAL, `x` REAL, `y` REAL, PRIMARY KEY(`id`))");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    // The AUTOINCREMENT NOT NULL primary key here shows up in validation as a
                    // required column at key position 1.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),
                            "CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL)");
                } else {
                    _db.q("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL)");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),
                            "CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `imageUrl` TEXT, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `validFrom` TEXT, `expiration` TEXT, `addedTime` TEXT, `leafletId` INTEGER, `contractorId` INTEGER, `contractorName` TEXT, `contractorLogo` TEXT, `tag` TEXT, `tagId` INTEGER, `offerId` INTEGER, `offerTitle` TEXT, `offerPrice` REAL, `categoryId` INTEGER, `state` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `typeName` TEXT, `typeOfList` TEXT)");
                } else {
                    _db.q("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `imageUrl` TEXT, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `validFrom` TEXT, `expiration` TEXT, `addedTime` TEXT, `leafletId` INTEGER, `contractorId` INTEGER, `contractorName` TEXT, `contractorLogo` TEXT, `tag` TEXT, `tagId` INTEGER, `offerId` INTEGER, `offerTitle` TEXT, `offerPrice` REAL, `categoryId` INTEGER, `state` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `typeName` TEXT, `typeOfList` TEXT)");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    // The user id is a primary key without NOT NULL, so it is listed as not
                    // required in _columnsUser. Adding NOT NULL here alone would make validation
                    // fail.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER, `userId` INTEGER, `email` TEXT, `isSignIn` INTEGER NOT NULL, `isAuthorization` INTEGER NOT NULL, `isUpdateLocation` INTEGER NOT NULL, `typeOfAccount` TEXT NOT NULL, `userToken` TEXT NOT NULL, `cityName` TEXT NOT NULL, `cityLat` REAL NOT NULL, `cityLon` REAL NOT NULL, `cityProvince` TEXT, `cityStreet` TEXT, `cityStreetNumber` TEXT, `locale` TEXT, PRIMARY KEY(`id`))");
                } else {
                    _db.q("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER, `userId` INTEGER, `email` TEXT, `isSignIn` INTEGER NOT NULL, `isAuthorization` INTEGER NOT NULL, `isUpdateLocation` INTEGER NOT NULL, `typeOfAccount` TEXT NOT NULL, `userToken` TEXT NOT NULL, `cityName` TEXT NOT NULL, `cityLat` REAL NOT NULL, `cityLon` REAL NOT NULL, `cityProvince` TEXT, `cityStreet` TEXT, `cityStreetNumber` TEXT, `locale` TEXT, PRIMARY KEY(`id`))");
                }

                if((Object) _db instanceof SQLiteDatabase) {
                    // The master table has to exist before the insert that follows. IF NOT EXISTS
                    // lets this step run again on a file that already has it.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

                } else {
                    _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

                }
                if((Object) _db instanceof SQLiteDatabase) {
                    // INSERT OR REPLACE on a fixed primary key keeps a single row. Running the
                    // step again overwrites that row instead of adding a second one.
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e65dace8de8fb05ddd8f699ca6986e48')");

                } else {
                    _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e65dace8de8fb05ddd8f699ca6986e48')");

                }
            }

            // Drops every entity table, then notifies callbacks of the destructive migration.
            // room_master_table is not dropped here; the create step reuses it safely because it
            // writes the hash with INSERT OR REPLACE.
            @Override
            public void b(final g_2 _db) {
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `contractor`");
                } else {
                    _db.q("DROP TABLE IF EXISTS `contractor`");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `shoppingItem`");
                } else {
                    _db.q("DROP TABLE IF EXISTS `shoppingItem`");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `tags`");
                } else {
                    _db.q("DROP TABLE IF EXISTS `tags`");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `notifications`");
                } else {
                    _db.q("DROP TABLE IF EXISTS `notifications`");
                }
                if((Object) _db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) (_db),  "DROP TABLE IF EXISTS `user`");
                } else {
                    _db.q("DROP TABLE IF EXISTS `user`");
                }
                // mCallbacks is null when no callbacks were registered, so every loop over it is
                // guarded.
                if (mCallbacks != null) {
                    // The size is read once before the loop, so a callback added while the loop
                    // runs is not visited.
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void c(final g_2 _db) {
                // Runs only the registered onCreate callbacks. No SQL is issued here.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void d(final g_2 _db) {
                // The database is stored and the invalidation tracker set up before any onOpen
                // callback runs, so callbacks can already use both.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void e(final g_2 _db) {
            }

            @Override
            public void f(final g_2 _db) {
                r2.b_2.a(_db);
            }

            // Compares the expected schema of every table with the one found on disk
            @Override
            public RoomOpenHelper.ValidationResult g(final g_2 _db) {
                // The initial size of each map is its column count (3, 24, 3, 22, 15). It is only
                // a sizing hint and does not affect the comparison.
                final HashMap<String, r2.f_2.a_2> _columnsContractor = new HashMap<String, r2.f_2.a_2>(3);
                // In each entry, the boolean follows the NOT NULL in the CREATE statement, and 1
                // marks the primary key column while 0 marks the others. For example, imageUrl has
                // no NOT NULL, so it is false.
                _columnsContractor.put("id", new r2.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsContractor.put("name", new r2.f_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsContractor.put("logo", new r2.f_2.a_2("logo", "TEXT", true, 0, null, 1));
                // The CREATE statements declare no foreign keys or indices, so these sets are
                // empty. Adding either to the SQL without adding it here makes validation fail.
                final HashSet _foreignKeysContractor = new HashSet<>(0);
                final HashSet _indicesContractor = new HashSet<>(0);
                final r2.f_2 _infoContractor = new r2.f_2("contractor", _columnsContractor, _foreignKeysContractor, _indicesContractor);
                final r2.f_2 _existingContractor = r2.f_2.a(_db, "contractor");
                // Validation stops at the first table that differs, so the result describes only
                // that table. Tables are checked in the order contractor, shoppingItem, tags,
                // notifications, user.
                if (!_infoContractor.equals(_existingContractor)) {
                    // The message names the entity class and prints both the expected and the
                    // found descriptions, so a mismatch can be traced to the class that needs
                    // changing.
                    return new RoomOpenHelper.ValidationResult(false, "contractor(pl.zenteno.android.gazetki.obsalix.data.entity_room.ContractorEntity).\n"
                            + " Expected:\n" + _infoContractor + "\n"
                            + " Found:\n" + _existingContractor);
                }
                final HashMap<String, r2.f_2.a_2> _columnsShoppingItem = new HashMap<String, r2.f_2.a_2>(24);
                _columnsShoppingItem.put("id", new r2.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsShoppingItem.put("type", new r2.f_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsShoppingItem.put("imageUrl", new r2.f_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("product", new r2.f_2.a_2("product", "TEXT", true, 0, null, 1));
                _columnsShoppingItem.put("price", new r2.f_2.a_2("price", "REAL", true, 0, null, 1));
                _columnsShoppingItem.put("itemsCount", new r2.f_2.a_2("itemsCount", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("isChecked", new r2.f_2.a_2("isChecked", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("contractor", new r2.f_2.a_2("contractor", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("expireDate", new r2.f_2.a_2("expireDate", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("updateTime", new r2.f_2.a_2("updateTime", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("isSuperOffer", new r2.f_2.a_2("isSuperOffer", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("productId", new r2.f_2.a_2("productId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("categoryId", new r2.f_2.a_2("categoryId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("leafletId", new r2.f_2.a_2("leafletId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("contractorId", new r2.f_2.a_2("contractorId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("tagId", new r2.f_2.a_2("tagId", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("tagName", new r2.f_2.a_2("tagName", "TEXT", false, 0, null, 1));
                _columnsShoppingItem.put("productsCount", new r2.f_2.a_2("productsCount", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("leafletPagesCount", new r2.f_2.a_2("leafletPagesCount", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("leafletPage", new r2.f_2.a_2("leafletPage", "INTEGER", true, 0, null, 1));
                _columnsShoppingItem.put("h", new r2.f_2.a_2("h", "REAL", false, 0, null, 1));
                _columnsShoppingItem.put("w", new r2.f_2.a_2("w", "REAL", false, 0, null, 1));
                _columnsShoppingItem.put("x", new r2.f_2.a_2("x", "REAL", false, 0, null, 1));
                _columnsShoppingItem.put("y", new r2.f_2.a_2("y", "REAL", false, 0, null, 1));
                final HashSet _foreignKeysShoppingItem = new HashSet<>(0);
                final HashSet _indicesShoppingItem = new HashSet<>(0);
                final r2.f_2 _infoShoppingItem = new r2.f_2("shoppingItem", _columnsShoppingItem, _foreignKeysShoppingItem, _indicesShoppingItem);
                final r2.f_2 _existingShoppingItem = r2.f_2.a(_db, "shoppingItem");
                if (!_infoShoppingItem.equals(_existingShoppingItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "shoppingItem(pl.zenteno.android.gazetki.obsalix.data.entity_room.ShoppingItemEntity).\n"
                            + " Expected:\n" + _infoShoppingItem + "\n"
                            + " Found:\n" + _existingShoppingItem);
                }
                final HashMap<String, r2.f_2.a_2> _columnsTags = new HashMap<String, r2.f_2.a_2>(3);
                _columnsTags.put("id", new r2.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsTags.put("name", new r2.f_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsTags.put("isFavourite", new r2.f_2.a_2("isFavourite", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysTags = new HashSet<>(0);
                final HashSet _indicesTags = new HashSet<>(0);
                final r2.f_2 _infoTags = new r2.f_2("tags", _columnsTags, _foreignKeysTags, _indicesTags);
                final r2.f_2 _existingTags = r2.f_2.a(_db, "tags");
                if (!_infoTags.equals(_existingTags)) {
                    return new RoomOpenHelper.ValidationResult(false, "tags(pl.zenteno.android.gazetki.obsalix.data.entity_room.TagEntity).\n"
                            + " Expected:\n" + _infoTags + "\n"
                            + " Found:\n" + _existingTags);
                }
                // All 22 notification columns must be listed, including the nullable ones. A
                // column that is missing or extra makes the table unequal.
                final HashMap<String, r2.f_2.a_2> _columnsNotifications = new HashMap<String, r2.f_2.a_2>(22);
                _columnsNotifications.put("id", new r2.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsNotifications.put("type", new r2.f_2.a_2("type", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("imageUrl", new r2.f_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("title", new r2.f_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("message", new r2.f_2.a_2("message", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("validFrom", new r2.f_2.a_2("validFrom", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("expiration", new r2.f_2.a_2("expiration", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("addedTime", new r2.f_2.a_2("addedTime", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("leafletId", new r2.f_2.a_2("leafletId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("contractorId", new r2.f_2.a_2("contractorId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("contractorName", new r2.f_2.a_2("contractorName", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("contractorLogo", new r2.f_2.a_2("contractorLogo", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("tag", new r2.f_2.a_2("tag", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("tagId", new r2.f_2.a_2("tagId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("offerId", new r2.f_2.a_2("offerId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("offerTitle", new r2.f_2.a_2("offerTitle", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("offerPrice", new r2.f_2.a_2("offerPrice", "REAL", false, 0, null, 1));
                _columnsNotifications.put("categoryId", new r2.f_2.a_2("categoryId", "INTEGER", false, 0, null, 1));
                _columnsNotifications.put("state", new r2.f_2.a_2("state", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("visibility", new r2.f_2.a_2("visibility", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("typeName", new r2.f_2.a_2("typeName", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("typeOfList", new r2.f_2.a_2("typeOfList", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysNotifications = new HashSet<>(0);
                final HashSet _indicesNotifications = new HashSet<>(0);
                final r2.f_2 _infoNotifications = new r2.f_2("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
                final r2.f_2 _existingNotifications = r2.f_2.a(_db, "notifications");
                if (!_infoNotifications.equals(_existingNotifications)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifications(pl.zenteno.android.gazetki.obsalix.data.entity_room.DingNotificationsRoom).\n"
                            + " Expected:\n" + _infoNotifications + "\n"
                            + " Found:\n" + _existingNotifications);
                }
                final HashMap<String, r2.f_2.a_2> _columnsUser = new HashMap<String, r2.f_2.a_2>(15);
                _columnsUser.put("id", new r2.f_2.a_2("id", "INTEGER", false, 1, null, 1));
                _columnsUser.put("userId", new r2.f_2.a_2("userId", "INTEGER", false, 0, null, 1));
                _columnsUser.put("email", new r2.f_2.a_2("email", "TEXT", false, 0, null, 1));
                _columnsUser.put("isSignIn", new r2.f_2.a_2("isSignIn", "INTEGER", true, 0, null, 1));
                _columnsUser.put("isAuthorization", new r2.f_2.a_2("isAuthorization", "INTEGER", true, 0, null, 1));
                _columnsUser.put("isUpdateLocation", new r2.f_2.a_2("isUpdateLocation", "INTEGER", true, 0, null, 1));
                _columnsUser.put("typeOfAccount", new r2.f_2.a_2("typeOfAccount", "TEXT", true, 0, null, 1));
                _columnsUser.put("userToken", new r2.f_2.a_2("userToken", "TEXT", true, 0, null, 1));
                _columnsUser.put("cityName", new r2.f_2.a_2("cityName", "TEXT", true, 0, null, 1));
                _columnsUser.put("cityLat", new r2.f_2.a_2("cityLat", "REAL", true, 0, null, 1));
                _columnsUser.put("cityLon", new r2.f_2.a_2("cityLon", "REAL", true, 0, null, 1));
                _columnsUser.put("cityProvince", new r2.f_2.a_2("cityProvince", "TEXT", false, 0, null, 1));
                _columnsUser.put("cityStreet", new r2.f_2.a_2("cityStreet", "TEXT", false, 0, null, 1));
                _columnsUser.put("cityStreetNumber", new r2.f_2.a_2("cityStreetNumber", "TEXT", false, 0, null, 1));
                _columnsUser.put("locale", new r2.f_2.a_2("locale", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysUser = new HashSet<>(0);
                final HashSet _indicesUser = new HashSet<>(0);
                final r2.f_2 _infoUser = new r2.f_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
                final r2.f_2 _existingUser = r2.f_2.a(_db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(pl.zenteno.android.gazetki.obsalix.data.entity_room.UserEntity).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // Reached only when all five tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e65dace8de8fb05ddd8f699ca6986e48", "af3dfdf94e4839f0a410668b0727a72f");
        // The open helper gets the context, the database name from the configuration and the
        // callback built above. The factory from the configuration then creates the actual helper.
        final u2.h_2.b_2 _sqliteConfig = u2.h_2.b_2.a(configuration.context).d(configuration.name).c(_openCallback).b();
        final u2.h_2 _helper = configuration.sqliteOpenHelperFactory.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List j(Map autoMigrationSpecs) {
        final List list = new ArrayList<>();
        return list;
    }

    @Override
    public Set p() {
        // An empty set is returned, so no specs are required.
        final Set set = new HashSet();
        return set;
    }

    @Override
    public Map q() {
        // One entry per DAO interface, matching the five getters below. A DAO added as a getter
        // should get a key here as well.
        final Map map = new HashMap();
        map.put(ContractorDao.class, ContractorDao_Impl.emptyList());
        map.put(TagDao.class, TagDao_Impl.emptyList());
        map.put(ShoppingItemDao.class, ShoppingItemDao_Impl.emptyList());
        map.put(NotificationDao.class, NotificationDao_Impl.emptyList());
        map.put(UserDao.class, UserDao_Impl.emptyList());
        return map;
    }

    @Override
    public ContractorDao getContractorDao() {
        if (contractorDao != null) {
            return contractorDao;
        } else {
            // All five getters lock on the same object, so the first creation of one DAO briefly
            // blocks the first creation of the others.
            synchronized (this) {
                if(contractorDao == null) {
                    contractorDao = new ContractorDao_Impl(this);
                }
                return contractorDao;
            }
        }
    }

    @Override
    public TagDao getTagDao() {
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
    public NotificationDao getNotificationDao() {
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

    @Override
    public UserDao getUserDao() {
        if (userDao != null) {
            return userDao;
        } else {
            synchronized (this) {
                if(userDao == null) {
                    userDao = new UserDao_Impl(this);
                }
                return userDao;
            }
        }
    }

    @Override
    public ShoppingItemDao getShoppingItemDao() {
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
