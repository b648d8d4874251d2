/*
 * Maps HistoryBean to the HISTORY_BEAN table for greenDAO: Properties fixes the column order,
 * createTable builds the table and its unique index, bindValues writes a bean into a statement,
 * and readEntity and readKey build beans back from a cursor. Binding (indexes 1 to 3) and reading
 * (offset to offset + 2) follow the Properties ordinals, so a new column must be added in all of
 * them together.
 */
package cn.dalsafen.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dalsafen.bean.HistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_BEAN" (greenDAO 3 DAO of {@link HistoryBean}).
 */
public class HistoryBeanDao extends AbstractDao<HistoryBean, Long> {

    public static final String TABLENAME = "HISTORY_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id, so the key is read at the cursor offset itself.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Text = new Property(1, String.class, "text", false, "TEXT");
        public static final Property SId = new Property(2, String.class, "sId", false, "S_ID");
    }

    public HistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Creates the table first because the unique index created right after refers to it; with
        // that index, a plain insert of a word already stored for the same store fails with a
        // constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TEXT\" TEXT ," +
                "\"S_ID\" TEXT);");
        // A word once per shop's history (S_ID), and once in the main search's (no S_ID).
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HISTORY_BEAN_TEXT_S_ID ON \"HISTORY_BEAN\" (\"TEXT\", IFNULL(\"S_ID\", ''));");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // Clears earlier bindings so a null field is written as NULL and not as the previous
        // bean's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite's AUTOINCREMENT assigns the next row id.
        if (id != null) stmt.bindLong(1, id);
        String text = entity.getText();
        if (text != null) stmt.bindString(2, text);
        String sId = entity.getSId();
        if (sId != null) stmt.bindString(3, sId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String text = entity.getText();
        if (text != null) stmt.bindString(2, text);
        String sId = entity.getSId();
        if (sId != null) stmt.bindString(3, sId);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        // Reads _id, TEXT and S_ID at offset, offset + 1 and offset + 2; with offset 0 a row (5,
        // "shoes", null) becomes a bean with id 5, text shoes and no store.
        return new HistoryBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        // Stores the new row id in the bean so later updates or deletes of the same object find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HistoryBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
