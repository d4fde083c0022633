/*
 * Starts the image picker and the album, sort and user screens from an Activity, Fragment or plain
 * Context. On Android 6.0 and later, the two picker entry points ask for storage and camera
 * permissions, open the picker when they are granted and show a toast when they are denied.
 * Earlier versions open the picker directly. The album screens get their data as Intent extras,
 * and the ones started for a result return it to the caller's onActivityResult with the given
 * request code.
 */
package cc.zenrirex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.PostBean;
import cc.zenrirex.app.manager.me.vo.UserInfo;
import cc.zenrirex.app.ui.user.AddUserAlbumActivity;
import cc.zenrirex.app.ui.user.album.AlbumDetailActivity;
import cc.zenrirex.app.ui.user.album.HotAlbumActivity;
import cc.zenrirex.app.ui.user.album.NewAlbumActivity;
import cc.zenrirex.app.ui.user.album.SortAlbumActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.Serializable;
import java.util.List;

public class UIhelper {
    /**
     * fixAspectX is passed on as the lower size bound and fixAspectY as the upper count bound. The
     * picker result comes back under requestCode. The user id is read from the stored user at the
     * moment the picker opens.
     */
    public static void intoCamare(Activity context, final boolean crop, final boolean compress, int fixAspectX, int fixAspectY, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(context).runtime().permission(Permission.Group.STORAGE, Permission.Group.CAMERA).onGranted((List<String> permissions) -> {
                ImageBuilder.from(context)
                        .capture(true)
                        .sizeRange(fixAspectX, Integer.MAX_VALUE)
                        .countRange(0, fixAspectY)
                        .userId(PreferencesHelper.getUser(context).getUid())
                        .forResult(requestCode);
            }).onDenied((List<String> permissions) -> {
                Toast.makeText(context, context.getResources().getString(R.string.permission_storage_camera), Toast.LENGTH_SHORT).show();
            }).start();
        } else {
            // Before Android 6.0, permissions are granted at install time, so no runtime request
            // is made.
            ImageBuilder.from(context)
                    .capture(true)
                    .sizeRange(fixAspectX, Integer.MAX_VALUE)
                    .countRange(0, fixAspectY)
                    .userId(PreferencesHelper.getUser(context).getUid())
                    .forResult(requestCode);
        }
    }

    public static void intoCamare(Fragment context, final boolean crop, final boolean compress, int fixAspectX, int fixAspectY, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permissions are requested through the fragment's context, but the picker is built
            // from the fragment itself rather than from its activity.
            AndPermission.with(context.getContext()).runtime().permission(Permission.Group.STORAGE, Permission.Group.CAMERA).onGranted((List<String> permissions) -> {
                ImageBuilder.from(context)
                        .capture(true)
                        .sizeRange(fixAspectX, Integer.MAX_VALUE)
                        .countRange(0, fixAspectY)
                        .userId(PreferencesHelper.getUser(context.getContext()).getUid())
                        .forResult(requestCode);
            }).onDenied((List<String> permissions) -> {
                // The denial toast uses the host activity, so the fragment must still be attached
                // when this callback runs.
                Toast.makeText(context.getActivity(), context.getActivity().getResources().getString(R.string.permission_storage_camera), Toast.LENGTH_SHORT).show();
            }).start();
        } else {
            ImageBuilder.from(context)
                    .capture(true)
                    .sizeRange(fixAspectX, Integer.MAX_VALUE)
                    .countRange(0, fixAspectY)
                    .userId(PreferencesHelper.getUser(context.getContext()).getUid())
                    .forResult(requestCode);
        }
    }

    public static void startHotAlbumAct(Context context) {
        Intent intent = new Intent(context, HotAlbumActivity.class);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startAlbumDetailAct(Context context, AlbumBean albumBean, UserInfo userInfo) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras are keyed by the simple class names, and the receiving screen must use the same
        // keys to read them. userInfo is added only when it is present.
        intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
        if (userInfo != null) {
            intent.putExtra(UserInfo.class.getSimpleName(), userInfo);
        }
        context.startActivity(intent);
    }

    public static void startNewAlbumAct(Context context, AlbumBean albumBean, String whichClassGo2New) {
        // No NEW_TASK flag is added, so context should be an Activity. whichClassGo2New is stored
        // under "which_class_add_album", and albumBean is added only when it is present.
        Intent intent = new Intent(context, NewAlbumActivity.class);
        intent.putExtra("which_class_add_album", whichClassGo2New);
        if (albumBean != null) {
            intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
        }
        context.startActivity(intent);
    }

    public static void startAddUserAlbumAct(Activity context, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, AddUserAlbumActivity.class);
        // Every entry of bundle is copied into the intent's extras.
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startSortAlbumAct(Activity context, AlbumBean albumBean, List<PostBean> postBeen, int requestCode) {
        Intent intent = new Intent(context, SortAlbumActivity.class);
        intent.putExtra("album", albumBean);
        // The cast requires postBeen to be a Serializable list such as ArrayList, otherwise it
        // throws ClassCastException.
        intent.putExtra("list", (Serializable) postBeen);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startUserDetailsAct(Context context, String uid) {
        UserActivity.start(context, uid);
    }
}
