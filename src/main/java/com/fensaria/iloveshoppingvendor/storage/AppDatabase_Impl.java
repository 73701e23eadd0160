/*
 * Provides the SQLite side of the app database. createOpenHelper opens a version-1 database whose
 * onCreate makes the ProductUpdate table. createInvalidationTracker registers that table with
 * Room, so observers learn of writes to it. clearAllTables empties the table inside a transaction.
 * productUpdateEntityDao lazily creates one DAO and shares it. Both the DAO and clearAllTables
 * work through the open helper built here.
 */
package com.fensaria.iloveshoppingvendor.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fensaria.iloveshoppingvendor.model.entity.InfoProductUpdateEntityDao;
import com.fensaria.iloveshoppingvendor.model.entity.InfoProductUpdateEntityDao_Impl;

/**
 * Room's implementation of AppDatabase, found by Room under this name. It creates the ProductUpdate
 * table that InfoProductUpdateEntityDao_Impl reads and writes.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * This field is volatile so that the unlocked null check in productUpdateEntityDao sees a
     * fully built DAO when another thread created it.
     */
    private volatile InfoProductUpdateEntityDao _infoProductUpdateEntityDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // With AUTOINCREMENT, rows can be inserted with a null id and get a new one. skuID
                // and stockQuality must always be present.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductUpdate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `skuID` INTEGER NOT NULL, `stockQuality` INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase _db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Room's own bookkeeping: the open database and its invalidation tracker.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        };
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // This table name must match the one created in onCreate, or writes to ProductUpdate would
        // notify no one.
        return new InvalidationTracker(this, "ProductUpdate");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws when called on the main thread, so callers must run this on a
        // background thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The delete only commits if setTransactionSuccessful runs. endTransaction in finally
        // closes the transaction even when execSQL throws, and in that case the delete is rolled
        // back.
        super.beginTransaction();
        try {
            _db.execSQL("DELETE FROM `ProductUpdate`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public InfoProductUpdateEntityDao productUpdateEntityDao() {
        // Double-checked locking. Once the DAO exists, the fast path skips the lock. The second
        // check inside the lock stops two threads from each creating a DAO.
        if (_infoProductUpdateEntityDao != null) {
            return _infoProductUpdateEntityDao;
        }
        synchronized (this) {
            if (_infoProductUpdateEntityDao == null) {
                _infoProductUpdateEntityDao = new InfoProductUpdateEntityDao_Impl(this);
            }
            return _infoProductUpdateEntityDao;
        }
    }
}
