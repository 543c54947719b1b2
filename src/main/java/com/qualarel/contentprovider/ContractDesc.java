package com.qualarel.contentprovider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description of one table served by a {@link BaseContentProvider}: its name (which is also its
 * URI path), its INTEGER PRIMARY KEY AUTOINCREMENT id column, its MIME types, its other columns in
 * the order they were added, and the triggers called around writes to it.
 */
public class ContractDesc {

    /**
     * SQL type of a column; name() is written into CREATE TABLE.
     */
    public enum FieldType {
        INTEGER, TEXT
    }

    private final String mTableName;
    private final String mIdField;
    private final String mContentDirType;
    private final String mContentItemType;
    private final Map<String, FieldType> mFields;
    final OnInsertTrigger mOnInsertTrigger;
    final OnAfterInsertTrigger mOnAfterInsertTrigger;
    final OnUpdateTrigger mOnUpdateTrigger;
    final OnAfterUpdateTrigger mOnAfterUpdateTrigger;
    final OnDeleteTrigger mOnDeleteTrigger;
    final OnAfterDeleteTrigger mOnAfterDeleteTrigger;

    private ContractDesc(Builder builder) {
        mTableName = builder.mTableName;
        mIdField = builder.mIdField;
        mContentDirType = builder.mContentDirType;
        mContentItemType = builder.mContentItemType;
        mFields = new LinkedHashMap<>(builder.mFields);
        mOnInsertTrigger = builder.mOnInsertTrigger;
        mOnAfterInsertTrigger = builder.mOnAfterInsertTrigger;
        mOnUpdateTrigger = builder.mOnUpdateTrigger;
        mOnAfterUpdateTrigger = builder.mOnAfterUpdateTrigger;
        mOnDeleteTrigger = builder.mOnDeleteTrigger;
        mOnAfterDeleteTrigger = builder.mOnAfterDeleteTrigger;
    }

    /**
     * @return the table name, which is also the path of the table's content URI.
     */
    public String getTableName() {
        return mTableName;
    }

    /**
     * @return the key column that an item URI's last segment is matched against.
     */
    public String getIdField() {
        return mIdField;
    }

    String getContentDirType() {
        return mContentDirType;
    }

    String getContentItemType() {
        return mContentItemType;
    }

    /**
     * CREATE TABLE name (id INTEGER PRIMARY KEY AUTOINCREMENT, field TYPE, ...).
     */
    String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(mTableName)
                .append(" (").append(mIdField).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, FieldType> field : mFields.entrySet()) {
            sql.append(", ").append(field.getKey()).append(' ').append(field.getValue().name());
        }
        return sql.append(')').toString();
    }

    /**
     * Builds a {@link ContractDesc}. No trigger is set unless one of the setters is called.
     */
    public static class Builder {
        private final String mTableName;
        private final String mIdField;
        private final String mContentDirType;
        private final String mContentItemType;
        private final Map<String, FieldType> mFields = new LinkedHashMap<>();
        private OnInsertTrigger mOnInsertTrigger;
        private OnAfterInsertTrigger mOnAfterInsertTrigger;
        private OnUpdateTrigger mOnUpdateTrigger;
        private OnAfterUpdateTrigger mOnAfterUpdateTrigger;
        private OnDeleteTrigger mOnDeleteTrigger;
        private OnAfterDeleteTrigger mOnAfterDeleteTrigger;

        /**
         * @param tableName       table name and URI path
         * @param idField         key column, INTEGER PRIMARY KEY AUTOINCREMENT
         * @param contentDirType  MIME type of the directory URI
         * @param contentItemType MIME type of an item URI
         */
        public Builder(String tableName, String idField, String contentDirType,
                       String contentItemType) {
            mTableName = tableName;
            mIdField = idField;
            mContentDirType = contentDirType;
            mContentItemType = contentItemType;
        }

        /**
         * Adds a column after the ones already added.
         */
        public Builder addTableField(String field, FieldType type) {
            mFields.put(field, type);
            return this;
        }

        /**
         * Called before each insert; a non-null result replaces the insert.
         */
        public Builder setOnInsertTrigger(OnInsertTrigger trigger) {
            mOnInsertTrigger = trigger;
            return this;
        }

        /**
         * Called after each successful insert.
         */
        public Builder setOnAfterInsertTrigger(OnAfterInsertTrigger trigger) {
            mOnAfterInsertTrigger = trigger;
            return this;
        }

        /**
         * Called before each update.
         */
        public Builder setOnUpdateTrigger(OnUpdateTrigger trigger) {
            mOnUpdateTrigger = trigger;
            return this;
        }

        /**
         * Called after each update.
         */
        public Builder setOnAfterUpdateTrigger(OnAfterUpdateTrigger trigger) {
            mOnAfterUpdateTrigger = trigger;
            return this;
        }

        /**
         * Called before each delete.
         */
        public Builder setOnDeleteTrigger(OnDeleteTrigger trigger) {
            mOnDeleteTrigger = trigger;
            return this;
        }

        /**
         * Called after each delete.
         */
        public Builder setOnAfterDeleteTrigger(OnAfterDeleteTrigger trigger) {
            mOnAfterDeleteTrigger = trigger;
            return this;
        }

        public ContractDesc build() {
            return new ContractDesc(this);
        }
    }
}
