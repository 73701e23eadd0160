/*
 * Room data access for the ProductUpdate table, which holds a stock figure per SKU. The
 * constructor builds one adapter or shared statement per write: insert-or-ignore, delete and
 * full-row update keyed by id, a table wipe, and a stock update keyed by skuID. Every write method
 * runs its statement in its own transaction. The transaction is marked successful only after the
 * statement returns and is ended in a finally block, so a thrown error rolls the change back.
 * getAll reads every row, highest id first, into InfoProductUpdate objects.
 */
package com.fensaria.iloveshoppingvendor.model.entity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class InfoProductUpdateEntityDao_Impl implements InfoProductUpdateEntityDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<InfoProductUpdate> __insertionAdapterOfInfoProductUpdate;
    private final EntityDeletionOrUpdateAdapter<InfoProductUpdate> __deletionAdapterOfInfoProductUpdate;
    private final EntityDeletionOrUpdateAdapter<InfoProductUpdate> __updateAdapterOfInfoProductUpdate;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStockQty;

    public InfoProductUpdateEntityDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInfoProductUpdate = new EntityInsertionAdapter<InfoProductUpdate>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that breaks a constraint, such as an id already present,
                // without an error, so insert never replaces an existing row.
                return "INSERT OR IGNORE INTO `ProductUpdate` (`id`,`skuID`,`stockQuality`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InfoProductUpdate value) {
                // getId returns an Integer, so a null is bound as SQL NULL explicitly; passing it
                // to bindLong would fail when unboxing to long.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // Parameters 2 and 3 follow the column order skuID, stockQuality written in the
                // query above.
                stmt.bindLong(2, value.getSkuID());
                stmt.bindLong(3, value.getStockQuantity());
            }
        };
        this.__deletionAdapterOfInfoProductUpdate = new EntityDeletionOrUpdateAdapter<InfoProductUpdate>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ProductUpdate` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InfoProductUpdate value) {
                // With a null id the WHERE becomes id = NULL, which SQL never treats as true, so
                // no row is deleted.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfInfoProductUpdate = new EntityDeletionOrUpdateAdapter<InfoProductUpdate>(__db) {
            @Override
            public String createQuery() {
                // The id is bound twice: parameter 1 rewrites it and parameter 4 selects the row,
                // so the row keeps its id. OR ABORT throws on a constraint breach, and the
                // surrounding transaction then rolls back.
                return "UPDATE OR ABORT `ProductUpdate` SET `id` = ?,`skuID` = ?,`stockQuality` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InfoProductUpdate value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                stmt.bindLong(2, value.getSkuID());
                stmt.bindLong(3, value.getStockQuantity());
                if (value.getId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed.
                final String _query = "DELETE FROM ProductUpdate";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStockQty = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches by skuID, not id, so every row sharing that SKU gets the new figure.
                final String _query = "UPDATE ProductUpdate  SET stockQuality=? WHERE skuID=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final InfoProductUpdate item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the insert back.
            __insertionAdapterOfInfoProductUpdate.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<InfoProductUpdate> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows share one transaction: a row skipped by OR IGNORE does not stop the rest,
            // but an exception undoes the whole batch.
            __insertionAdapterOfInfoProductUpdate.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final InfoProductUpdate item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the bound DELETE; an id that is not in the table simply affects no rows.
            __deletionAdapterOfInfoProductUpdate.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final InfoProductUpdate item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfInfoProductUpdate.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is reused across calls, so it is released in finally, after the
        // transaction ends, even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int updateStockQty(final int skuId, final int qty) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStockQty.acquire();
        int _argIndex = 1;
        // Bind order follows the SQL: index 1 is stockQuality, index 2 is skuID. For example,
        // updateStockQty(42, 7) sets stockQuality to 7 on all rows with skuID 42 and returns how
        // many rows changed, 0 if none match.
        _stmt.bindLong(_argIndex, qty);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, skuId);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStockQty.release(_stmt);
        }
    }

    @Override
    public List<InfoProductUpdate> getAll() {
        // Descending id puts the highest id first; ids 1, 2, 3 come back as 3, 2, 1.
        final String _sql = "SELECT * FROM ProductUpdate ORDER BY id DESC";
        // Pooled query with no bind arguments; both it and the cursor are released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once by name before the loop; a missing column throws
            // instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSkuID = CursorUtil.getColumnIndexOrThrow(_cursor, "skuID");
            final int _cursorIndexOfStockQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQuality");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<InfoProductUpdate> _result = new ArrayList<InfoProductUpdate>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final InfoProductUpdate _item;
                final Integer _tmpId;
                // id is a nullable Integer, so a NULL column stays null instead of becoming 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final int _tmpSkuID;
                _tmpSkuID = _cursor.getInt(_cursorIndexOfSkuID);
                final int _tmpStockQuality;
                _tmpStockQuality = _cursor.getInt(_cursorIndexOfStockQuality);
                _item = new InfoProductUpdate(_tmpId,_tmpSkuID,_tmpStockQuality);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
