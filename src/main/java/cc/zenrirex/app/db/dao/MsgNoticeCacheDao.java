/*
 * Data-access contract for message notice cache rows; it adds nothing to the base operations and
 * only restates getAll.
 */
package cc.zenrirex.app.db.dao;

import cc.zenrirex.app.db.BaseDao;
import cc.zenrirex.app.db.model.MsgNoticeCache;

import java.sql.SQLException;
import java.util.List;

public interface MsgNoticeCacheDao extends BaseDao<MsgNoticeCache> {

    @Override
    public List<MsgNoticeCache> getAll() throws SQLException;
}
