package cc.zenrirex.app.enim;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.discover.DiscoverMain;
import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.model.home.SquareBanners;
import cc.zenrirex.app.model.home.SquareData;
import cc.zenrirex.app.model.home.SquareIndex;
import cc.zenrirex.app.util.CacheUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RxDataProvider {
  /**
   * Returns a JSON array of {name, mobile} for every phone row, or null when no row was added.
   */
  public static String getContactsJson(Context context) {
    boolean isData = false;
    JSONArray jsonArray = new JSONArray();

    ContentResolver resolver = context.getContentResolver();
    // Highest contact row id seen so far, stored after the scan
    long maxId = -1L;
    // "_id >-1" matches every row. If there are none, maxId stays -1 and -1 is stored.
    Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
      null, ContactsContract.CommonDataKinds.Phone._ID + " >" + -1L, null, null);
    while (cursor.moveToNext()) {
      // Spaces are stripped, so "138 0000 0000" becomes "13800000000".
      String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll(" ","");
      String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
      long baseId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("mobile", phone);
        jsonArray.put(jsonObject);
        if (maxId < baseId) {
          maxId = baseId;
        }
        // Set only after the row was put, so a row that failed JSON building does not count.
        isData = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    cursor.close();
    PreferencesHelper.setContactLastNum(context, maxId);
    return isData ? jsonArray.toString() : null;
  }

  public static Observable<List<PostData>> observeHomeConcern(Context context) {
    // defer runs the load on each subscription rather than when the Observable is built.
    return Observable.defer(() ->
      Observable.just(CacheUtil.loadList(context, "HOME_CONCERN_DATA")));
  }

  /**
   * Emits the discover list cached under "DISCOVERCACHE", or completes without a value when none
   * is stored.
   */
  public static Observable<List<DiscoverMain.ListEntity>> loadDiscoverList(Context context) {
    return Observable.defer(() -> {
      List<DiscoverMain.ListEntity> list = CacheUtil.loadList(context, "DISCOVERCACHE");
      return list == null ? Observable.<List<DiscoverMain.ListEntity>>empty() : Observable.just(list);
    });
  }

  /**
   * Emits the square index cached under "HOME_NEW_SQUARE", or completes without a value when none
   * is stored.
   */
  public static Observable<SquareIndex> loadCachedSquareIndex(Context context) {
    return Observable.defer(() -> {
      SquareIndex index = CacheUtil.loadObject(context, "HOME_NEW_SQUARE");
      return index == null ? Observable.<SquareIndex>empty() : Observable.just(index);
    });
  }

  /**
   * Emits the older square's data cached under "HOME_NEW_SQUARE" (RxJava 1, as its caller
   * subscribes), or null when none is stored or the key holds the newer square's index.
   */
  public static rx.Observable<SquareData> loadSquareData(Context context) {
    return rx.Observable.defer(() -> {
      Object data = CacheUtil.loadObject(context, "HOME_NEW_SQUARE");
      return rx.Observable.just(data instanceof SquareData ? (SquareData) data : null);
    });
  }

  /**
   * Emits the older square's feed cached under "HOME_SQUARE_BANNERS", or null when none is stored.
   */
  public static rx.Observable<SquareBanners> loadSquareBanners(Context context) {
    return rx.Observable.defer(() -> rx.Observable.just(CacheUtil.<SquareBanners>loadObject(context, "HOME_SQUARE_BANNERS")));
  }

  public static Observable<String> observeContactsJson(Context context) {
    return Observable.defer(() ->
      Observable.just(getContactsJson(context)));
  }
}
