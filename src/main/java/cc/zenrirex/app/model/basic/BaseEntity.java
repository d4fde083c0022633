/*
 * Supplies the common ORMLite columns that subclasses inherit: a database-generated long id plus
 * creation and update timestamps kept as longs.
 */
package cc.zenrirex.app.model.basic;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public abstract class BaseEntity {
    /**
     * generatedId means the database assigns the id on insert; the setters only copy values and
     * never fill the timestamps themselves.
     */
    @DatabaseField(columnName="id",generatedId=true,dataType=DataType.LONG)
    private long mId;
    
    @DatabaseField(columnName="create_time")
    private long mCreateTime;
    
    @DatabaseField(columnName="update_time")
    private long mUpdateTime;
    
    public long getCreateTime() {
        return mCreateTime;
    }
    
    public long getId() {
        return mId;
    }
    
    public long getUpdateTime() {
        return mUpdateTime;
    }
    
    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }
    public void setId(long id) {
        mId = id;
    }
    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }
}
