package cc.zenrirex.app.activities.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.user.UserFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.util.Base64Decoder;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.airbnb.deeplinkdispatch.DeepLink;

import java.util.List;

/**
 * DeepLinkDispatch places the {id} path segment in the intent extras under "id" and sets the
 * "is_deep_link_flag" extra, which setupFragment checks.
 */
@DeepLink("zenrirex://user/{id}")
public class UserActivity extends RxCoreActivity {

    /**
     * Returns true only when every character is a digit, so an empty string yields true. Each
     * character is also printed as it is checked. Example: "123" gives true, and "12a" stops at
     * 'a' and gives false.
     */
    public static boolean isDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the profile for the given user id, passed as the "uid" extra that setupFragment reads
     * when the intent is not a deep link.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 4 puts the first returned Uri and the size type read by ImageBuilder into
        // an ImageSpc, then opens the editor under request code 6. An empty list does nothing.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            List<Uri> uris = ImageBuilder.obtainResult(data);
            if (uris.size() > 0) {
                ImageSpc ims = new ImageSpc(uris.get(0));
                ims.setSizeType(ImageBuilder.obtainSizeType(data));
                ImageEditActivity.startForResult(this, ims, 6);
            }
        }
        // A cancelled code-4 result whose action is "cc.zenrirex.action.IMAGE_CAPTURE" opens
        // CameraActivity under request code 7 if the device reports any camera, and otherwise
        // shows a toast.
        if (requestCode == 4 && resultCode == RESULT_CANCELED) {
            if (data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
                if (getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                    startActivityForResult(new Intent(mContext, CameraActivity.class), 7);
                    overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
                } else {
                    ToastUtil.show(this, getString(R.string.nocamera));
                }

            }
        }

        // Request code 7 passes the camera's image Uri to the editor, along with the "sizeType"
        // extra (default -1) and the "dressSticker" extra (default 0), just as a picked image is.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            ImageSpc ims = new ImageSpc(selectedImage);
            ims.setSizeType(data.getIntExtra("sizeType", -1));
            ims.setDressSticker(data.getIntExtra("dressSticker", 0));
            ImageEditActivity.startForResult(this, ims, 6);
        }
        // Cancelling the camera (7) or the editor (6) both make the same UIhelper.intoCamare call.
        if (requestCode == 7 && resultCode == RESULT_CANCELED) {
            UIhelper.intoCamare(this, false, true, 10240, 1, 4);
        }
        if (requestCode == 6 && resultCode == RESULT_CANCELED) {
            UIhelper.intoCamare(this, false, true, 10240, 1, 4);
        }
    }

    public final void setupFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Intent intent = getIntent();
        String id = null;

        // Deep-link ids that are non-blank and not all digits go through Base64Decoder.decode,
        // while numeric ids are used as they are. If no id is found, null is passed to
        // UserFragment.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            Bundle extras = intent.getExtras();
            id = extras.getString("id");
            if (!StrUtils.isBlank(id) && !isDigits(id)) {
                id = Base64Decoder.decode(id);
            }
        } else {
            id = getStringExtra("uid");
        }

        // The fragment goes into R.id.container, so the layout must already be set, which onCreate
        // does first.
        transaction.add(R.id.container, UserFragment.newInstanceWithArgs(id, true));
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        //check login
        if (!UserHelper.getInstance().isLoggedIn()) {
            LoginActivity.startLoginActivity(mContext);
            finish();
            // The return keeps setupFragment from running after finish(), so no fragment is added
            // for a user sent to login.
            return;
        }

        setupFragment();
    }


}
