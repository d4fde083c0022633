package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public abstract class BaseEntity {
    /**
     * With generatedId the database assigns the key on insert, and ORMLite writes it back into mId
     * after create, so a caller should leave it unset for new rows.
     */
    @DatabaseField(generatedId = true, dataType = DataType.LONG, columnName = "id")
    private long mId;

    @DatabaseField(columnName = "create_time")
    private long mCreateTime;

    /**
     * Like mCreateTime, this is a plain long with no default beyond 0 and no automatic refresh on
     * update.
     */
    @DatabaseField(columnName = "update_time")
    private long mUpdateTime;
    
    public long getCreateTime() {
        return mCreateTime;
    }

    /**
     * @return mId
     */
    public long getId() {
        return mId;
    }


    /**
     * @return mUpdateTime
     */
    public long getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * @param createTime need set mCreateTime
     */
    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    /**
     * @param id need set mId
     */
    public void setId(long id) {
        mId = id;
    }


    /**
     * @param updateTime need set mUpdateTime
     */
    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

}
