/*
 * Shows one settings row per runtime permission group (camera, location, contacts, storage,
 * microphone, phone) and lets the user act on each row. onCreate finds the six rows and wires each
 * click to that group's request method. onResume re-reads the grant state of every group and
 * writes an allowed or not-allowed label in each row's right text, highlighting granted rows. A
 * click on a granted or permanently denied group opens the system app-details screen, because the
 * runtime dialog can change neither. Otherwise AndPermission shows the runtime dialog, and a toast
 * reports the answer.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.SettingItemView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class PermissionActivity extends RxCoreActivity {

    /**
     * The rows for each permission group are assigned in onCreate. onResume and the click handlers
     * read them, and onResume always runs after onCreate.
     */
    public SettingItemView cameraItem;
    public SettingItemView locationItem;
    public SettingItemView contactItem;
    public SettingItemView storageItem;
    public SettingItemView microphoneItem;
    public SettingItemView phoneItem;

    /**
     * Launches this screen from the given activity, with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Opens the system app-details page for this package, addressed by a package: URI built from
     * getPackageName(). That page is where the user can revoke a granted permission or re-enable
     * one that was denied with "don't ask again".
     */
    public final void openAppSettings() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                .parse("package:" + getPackageName())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_permission);

        FpTitlebar mTitlebar = (FpTitlebar) findViewById(R.id.title);
        mTitlebar.setTitleText(getResources().getString(R.string.setting_permission));

        // The navigation icon simply closes the screen.
        mTitlebar.setNavigationOnClickListener(v -> {
            navigateBack(v);
        });

        // Each cast assumes the id maps to a SettingItemView in activity_permission; any other
        // view type throws ClassCastException here.
        cameraItem = (SettingItemView) findViewById(R.id.permission_camera);
        locationItem = (SettingItemView) findViewById(R.id.permission_location);
        contactItem = (SettingItemView) findViewById(R.id.permission_contact);
        storageItem = (SettingItemView) findViewById(R.id.permission_storage);
        microphoneItem = (SettingItemView) findViewById(R.id.permission_microphone);
        phoneItem = (SettingItemView) findViewById(R.id.permission_phone);

        // Each row calls only its own group's request method.
        cameraItem.setOnClickListener(v -> requestCamera(v));
        locationItem.setOnClickListener(v -> requestLocation(v));
        contactItem.setOnClickListener(v -> requestContact(v));
        storageItem.setOnClickListener(v -> requestStorage(v));
        microphoneItem.setOnClickListener(v -> requestMicrophone(v));
        phoneItem.setOnClickListener(v -> requestPhone(v));
    }

    @Override
    public void onResume() {
        // Labels are recomputed on every resume rather than once in onCreate, so a change made in
        // the system settings screen shows up as soon as this activity is back in front.
        super.onResume();

        // hasPermissions is true only when every permission in the group is granted, so a partly
        // granted group shows as not allowed.
        if (AndPermission.hasPermissions(this, Permission.Group.CAMERA)) {
            // Granted rows get the "access allowed" label and the highlighted style. The else
            // branch restores the normal style, so a row that loses its grant does not stay
            // highlighted.
            cameraItem.setRightText("允许访问");
            cameraItem.highlightRightText();
        } else {
            cameraItem.setRightText("未允许访问");
            cameraItem.resetRightText();
        }

        if (AndPermission.hasPermissions(this, Permission.Group.LOCATION)) {
            locationItem.setRightText("允许访问");
            locationItem.highlightRightText();
        } else {
            locationItem.setRightText("未允许访问");
            locationItem.resetRightText();
        }

        if (AndPermission.hasPermissions(this, Permission.Group.CONTACTS)) {
            contactItem.setRightText("允许访问");
            contactItem.highlightRightText();
        } else {
            contactItem.setRightText("未允许访问");
            contactItem.resetRightText();
        }

        if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            storageItem.setRightText("允许访问");
            storageItem.highlightRightText();
        } else {
            storageItem.setRightText("未允许访问");
            storageItem.resetRightText();
        }
        if (AndPermission.hasPermissions(this, Permission.Group.MICROPHONE)) {
            microphoneItem.setRightText("允许访问");
            microphoneItem.highlightRightText();
        } else {
            microphoneItem.setRightText("未允许访问");
            microphoneItem.resetRightText();
        }
        // The phone group is the last of the six identical checks. A new group needs its own row
        // id, field, branch here and request method.
        if (AndPermission.hasPermissions(this, Permission.Group.PHONE)) {
            phoneItem.setRightText("允许访问");
            phoneItem.highlightRightText();
        } else {
            phoneItem.setRightText("未允许访问");
            phoneItem.resetRightText();
        }

    }

    private void navigateBack(View v) {
        finish();
    }


    /**
     * There are three outcomes. Already granted goes to app settings, because the dialog cannot
     * revoke. Denied with "don't ask again" also goes to app settings, because the dialog would
     * not appear. Anything else shows the runtime dialog. The other five request methods have the
     * same shape, each with its own group.
     */
    private void requestCamera(View v) {

        String[] camera = Permission.Group.CAMERA;
        if (AndPermission.hasPermissions(this, camera)) {
            openAppSettings();
        } else {
            // hasAlwaysDeniedPermission is true when the user denied the group and asked not to be
            // prompted again.
            if (AndPermission.hasAlwaysDeniedPermission(this, camera)) {
                openAppSettings();
            } else {
                // The callbacks run after the user answers the dialog. Neither one updates the
                // row; the label changes only on the next onResume.
                AndPermission.with(this)
                        .runtime()
                        .permission(camera)
                        .onGranted(permissions -> onCameraGranted(permissions))
                        .onDenied(permissions -> onCameraDenied(permissions))
                        .start();
            }
        }
    }

    /**
     * The toast reads "authorization succeeded"; the list of granted permissions is not read.
     */
    private void onCameraGranted(List<String> permissions) {
        toast("授权成功");
    }

    /**
     * The toast reads "authorization failed". If the user also chose "don't ask again", the next
     * click on this row opens app settings instead.
     */
    private void onCameraDenied(List<String> permissions) {
        toast("授权失败");
    }
    /**
     * Same three-way choice as requestCamera, for the location group.
     */
    private void requestLocation(View v) {

        String[] location = Permission.Group.LOCATION;
        if (AndPermission.hasPermissions(this, location)) {
            openAppSettings();
        } else {
            if (AndPermission.hasAlwaysDeniedPermission(this, location)) {
                openAppSettings();
            } else {
                AndPermission.with(this)
                        .runtime()
                        .permission(location)
                        .onGranted(permissions -> onLocationGranted(permissions))
                        .onDenied(permissions -> onLocationDenied(permissions))
                        .start();
            }
        }
    }

    private void onLocationGranted(List<String> permissions) {
        toast("授权成功");
    }

    private void onLocationDenied(List<String> permissions) {
        toast("授权失败");
    }

    /**
     * Same three-way choice as requestCamera, for the contacts group.
     */
    private void requestContact(View v) {

        String[] contact = Permission.Group.CONTACTS;
        if (AndPermission.hasPermissions(this, contact)) {
            openAppSettings();
        } else {
            if (AndPermission.hasAlwaysDeniedPermission(this, contact)) {
                openAppSettings();
            } else {
                AndPermission.with(this)
                        .runtime()
                        .permission(contact)
                        .onGranted(permissions -> onContactGranted(permissions))
                        .onDenied(permissions -> onContactDenied(permissions))
                        .start();
            }
        }
    }

    private void onContactGranted(List<String> permissions) {
        toast("授权成功");
    }

    private void onContactDenied(List<String> permissions) {
        toast("授权失败");
    }

    /**
     * Same three-way choice as requestCamera, for the storage group.
     */
    private void requestStorage(View v) {

        String[] storage = Permission.Group.STORAGE;
        if (AndPermission.hasPermissions(this, storage)) {
            openAppSettings();
        } else {
            if (AndPermission.hasAlwaysDeniedPermission(this, storage)) {
                openAppSettings();
            } else {
                AndPermission.with(this)
                        .runtime()
                        .permission(storage)
                        .onGranted(permissions -> onStorageGranted(permissions))
                        .onDenied(permissions -> onStorageDenied(permissions))
                        .start();
            }
        }
    }

    private void onStorageGranted(List<String> permissions) {
        toast("授权成功");
    }

    private void onStorageDenied(List<String> permissions) {
        toast("授权失败");
    }

    /**
     * Same three-way choice as requestCamera, for the microphone group.
     */
    private void requestMicrophone(View v) {

        String[] microphone = Permission.Group.MICROPHONE;
        if (AndPermission.hasPermissions(this, microphone)) {
            openAppSettings();
        } else {
            if (AndPermission.hasAlwaysDeniedPermission(this, microphone)) {
                openAppSettings();
            } else {
                AndPermission.with(this)
                        .runtime()
                        .permission(microphone)
                        .onGranted(permissions -> onMicrophoneGranted(permissions))
                        .onDenied(permissions -> onMicrophoneDenied(permissions))
                        .start();
            }
        }
    }

    private void onMicrophoneGranted(List<String> permissions) {
        toast("授权成功");
    }

    private void onMicrophoneDenied(List<String> permissions) {
        toast("授权失败");
    }
    /**
     * Same three-way choice as requestCamera, for the phone group.
     */
    private void requestPhone(View v) {

        String[] phone = Permission.Group.PHONE;
        if (AndPermission.hasPermissions(this, phone)) {
            openAppSettings();
        } else {
            if (AndPermission.hasAlwaysDeniedPermission(this, phone)) {
                openAppSettings();
            } else {
                AndPermission.with(this)
                        .runtime()
                        .permission(phone)
                        .onGranted(permissions -> onPhoneGranted(permissions))
                        .onDenied(permissions -> onPhoneDenied(permissions))
                        .start();
            }
        }
    }

    private void onPhoneGranted(List<String> permissions) {
        toast("授权成功");
    }

    private void onPhoneDenied(List<String> permissions) {
        toast("授权失败");
    }
}
