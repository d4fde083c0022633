/*
 * Generic data-access contract for entity type T; each operation may throw SQLException.
 */
package cc.zenrirex.app.db;

import java.sql.SQLException;
import java.util.List;

public interface BaseDao <T>{

    void add(T data) throws SQLException;

    void delete(T data) throws SQLException;

    void update(T data) throws SQLException;

    List<T> getAll() throws SQLException;
}
