/*
 * Data-access contract for stored dress states: besides the base operations, it reads and writes
 * the list of dress ids kept under a mood key.
 */
package cc.zenrirex.app.db.dao;

import cc.zenrirex.app.db.BaseDao;
import cc.zenrirex.app.db.model.SpineDressed;

import java.sql.SQLException;
import java.util.List;

/**
 * @Description 皮肤着装状态
 */
public interface SpineDressedDao extends BaseDao<SpineDressed> {
    public List<String> getDressIds(String moodKey);

    public void saveDressIds(String moodKey, List<String> dressIds);

    @Override
    public List<SpineDressed> getAll() throws SQLException;
}
