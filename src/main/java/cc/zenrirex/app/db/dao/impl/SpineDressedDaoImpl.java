/*
 * Keeps a list of dress ids for each key as one comma-joined string in an ORMLite table with
 * string ids. getDressIds splits the stored string back into a list, while saveDressIds joins a
 * list and then inserts or updates, depending on whether a row already exists under the key. Ids
 * must not contain commas, or a later read splits them into extra entries.
 */
package cc.zenrirex.app.db.dao.impl;

import android.os.Build;
import android.text.TextUtils;

import cc.zenrirex.app.db.ZenriRexDbHelper;
import cc.zenrirex.app.db.dao.SpineDressedDao;
import cc.zenrirex.app.db.model.SpineDressed;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

/**
 * @ClassName SpineDressedDaoImpl
 * @Description 皮肤着装状态
 */
public class SpineDressedDaoImpl implements SpineDressedDao {

    public Dao<SpineDressed, String> dao;

    public SpineDressedDaoImpl() {
        try {
            dao = ZenriRexDbHelper.getInstance().getSpineDressedDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getDressIds(String moodKey) {
        List<String> dressIds = new ArrayList<>();
        try {
            SpineDressed dressed = dao.queryForId(moodKey);
            if (dressed != null && !TextUtils.isEmpty(dressed.getDressIds())) {
                dressIds.addAll(Arrays.asList(dressed.getDressIds().split(",")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dressIds;
    }

    @Override
    public void saveDressIds(String moodKey, List<String> dressIds) {
        SpineDressed dressed = new SpineDressed();
        // The key must parse as a long: "12" gives 12, while a non-numeric key throws
        // NumberFormatException, which nothing here catches.
        dressed.setUserId(Long.valueOf(moodKey));
        // Both branches build the same text, so ["3","7"] becomes "3,7"; StringJoiner exists only
        // from API level 24 (N), so older devices join by hand. A null or empty list stores "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StringJoiner stringJoiner = new StringJoiner(",");
            if (dressIds != null) {
                for (int i = 0; i < dressIds.size(); i++) {
                    stringJoiner.add(dressIds.get(i));
                }
            }
            dressed.setDressIds(stringJoiner.toString());
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            if (dressIds != null) {
                for (int i = 0; i < dressIds.size(); i++) {
                    stringBuilder.append(dressIds.get(i)).append(",");
                }
                // drop the trailing separator
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            }
            dressed.setDressIds(stringBuilder.toString());
        }
        try {
            // The row is looked up by moodKey, then created or updated in a second, separate call.
            if (dao.queryForId(moodKey) == null) {
                add(dressed);
            } else {
                update(dressed);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(SpineDressed s) throws SQLException {
        dao.create(s);
    }

    public void update(SpineDressed s) throws SQLException {
        dao.update(s);
    }

    @Override
    public List<SpineDressed> getAll() throws SQLException {
        return dao.queryForAll();
    }

    @Override
    public void delete(SpineDressed data) throws SQLException {
        dao.delete(data);
    }
}
