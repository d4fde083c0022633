/*
 * Lets the user bind a payout account by entering an account, a name and an ID number and by
 * attaching two photos of an ID card, then sends all of it in one request. Tapping a card slot
 * records which side is pending and opens image capture; onActivityResult passes the chosen URI to
 * setImage, which stores it in that slot and clears its old upload key. On confirm, the inputs are
 * checked in order, then each card image is uploaded through a bound UploadFileService unless it
 * already has a key. When both keys are present, bindPayAccount sends the request, and on success
 * the activity returns RESULT_OK.
 */
package cc.zenrirex.app.ui.mission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.BindPayAccount;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.service.UploadFileService;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.glide.GlideApp;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddAlipayActivity extends RxCoreActivity {

    /**
     * Rebuilt from scratch on each confirm tap, so values from an earlier attempt are not carried
     * over; the upload callbacks fill in its two card keys.
     */
    private BindPayAccount payAccount;

    @BindView(R.id.edit_account)
    EditText           edit_account;
    @BindView(R.id.edit_name)
    EditText           edit_name;
    @BindView(R.id.edit_id_card)
    EditText           edit_id_card;
    @BindView(R.id.id_card1)
    ImageView          id_card1;
    @BindView(R.id.add_card1)
    View               add_card1;
    @BindView(R.id.card_image1)
    ImageView          card_image1;
    @BindView(R.id.id_card2)
    ImageView          id_card2;
    @BindView(R.id.add_card2)
    View               add_card2;
    @BindView(R.id.card_image2)
    ImageView          card_image2;
    @BindView(R.id.confirm_view)
    TextView           confirm_view;
    @BindView(R.id.close_view)
    View               close_view;

    /**
     * 1 or 2 for the card slot whose image is awaited, 0 when none is; setImage reads it and then
     * resets it.
     */
    private int pendingCardSide = 0;

    /**
     * Index 0 holds the URI string for slot 1 and index 1 the one for slot 2; they are compared as
     * strings to reject the same image in both slots.
     */
    private String[] cardImagePaths = new String[2];

    /**
     * Server keys returned by uploads, indexed like cardImagePaths; an empty or null key means
     * that image still needs uploading.
     */
    private String[] cardKeys = new String[2];


    /**
     * Accepts 18-character IDs (a century prefix of 18, 19 or 20, with a digit or X/x at the end)
     * and 15-digit IDs; only the 18-character form also has its checksum checked, and null or
     * empty input returns false.
     */
    public static boolean isValidIdCard(String idCard) {
        String regularExpression =
                "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        if (idCard == null || "".equals(idCard)) {
            return false;
        } else if (idCard.matches(regularExpression)) {
            if (idCard.length() == 18) {
                try {
                    char[] charArray = idCard.toCharArray();

                    // Weighted checksum of the first 17 digits decides the last character
                    int[] idCardWi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    String[] idCardY = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                    int idCardWiSum = 0;
                    for (int i = 0; i < 17; i++) {
                        idCardWiSum += Integer.parseInt(String.valueOf(charArray[i])) * idCardWi[i];
                    }
                    // Worked example: a weighted sum of 200 gives 200 % 11 = 2, so idCardY[2] =
                    // "X" must match the last character; the comparison ignores case.
                    int idCardMod = idCardWiSum % 11;
                    char idCardLast = charArray[17];
                    String idCardMod1 = idCardY[idCardMod];

                    if (idCardMod1.toUpperCase().equals(String.valueOf(idCardLast).toUpperCase())) {
                        return true;
                    } else {
                        return false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // Reached only for the 15-digit form, which has no check character to verify.
            return true;
        } else
            return false;
    }


    /**
     * Shared click handler; each card slot accepts taps on both its placeholder icon and its
     * preview image.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.close_view:
                finish();
                break;
            case R.id.id_card1:
            case R.id.card_image1:
                pendingCardSide = 1;
                onCardClick(false);
                break;
            case R.id.id_card2:
            case R.id.card_image2:
                pendingCardSide = 2;
                onCardClick(false);
                break;

            // Each check that fails dismisses the progress shown here and returns early, so the
            // dialog never stays up after a validation error.
            case R.id.confirm_view:
                showBlockingProgress(null);
                payAccount = null;
                payAccount = new BindPayAccount();

                if (edit_account.getText() == null || TextUtils.isEmpty(edit_account.getText().toString())) {
                    toast("请填写支付宝账号");
                    dismissBlockingProgress();
                    return;
                }
                payAccount.setAccount(edit_account.getText().toString());


                if (edit_name.getText() == null || TextUtils.isEmpty(edit_name.getText().toString())) {
                    toast("请填写您的真实姓名");
                    dismissBlockingProgress();
                    return;
                }
                payAccount.setName(edit_name.getText().toString());


                if (edit_id_card.getText() == null || TextUtils.isEmpty(edit_id_card.getText().toString())) {
                    toast("请填写您的身份证号码");
                    dismissBlockingProgress();
                    return;
                }
                if (!isValidIdCard(edit_id_card.getText().toString())) {
                    toast("请您填写正确的身份证号");
                    dismissBlockingProgress();
                    return;
                }
                payAccount.setIdCard(edit_id_card.getText().toString());

                if (TextUtils.isEmpty(cardImagePaths[0])) {
                    toast("请拍摄/上传身份证人像面");
                    dismissBlockingProgress();
                    return;
                }

                // A null second path makes equals return false, so this only rejects when both
                // slots hold the identical URI string; the second slot being empty is checked
                // later, in uploadBackCardAndBind.
                if (cardImagePaths[0].equals(cardImagePaths[1])) {
                    toast("请分别选择身份证的正反面");
                    dismissBlockingProgress();
                    return;
                }

                // If both keys survive from an earlier attempt (for example after a failed bind),
                // the request is sent right away with no uploads.
                if (!TextUtils.isEmpty(cardKeys[0])) {
                    payAccount.setCardAfterKey(cardKeys[0]);
                }
                if (!TextUtils.isEmpty(cardKeys[1])) {
                    payAccount.setCardPreKey(cardKeys[1]);

                    if (!TextUtils.isEmpty(payAccount.getCardAfterKey())) {

                        bindPayAccount(payAccount);
                        return;
                    }

                }


                // Otherwise the first image is handled first: a saved key is reused, or the file
                // is uploaded, and then the flow moves on to the second image.
                if (!TextUtils.isEmpty(cardImagePaths[0])) {
                    if (!TextUtils.isEmpty(cardKeys[0])) {
                        payAccount.setCardAfterKey(cardKeys[0]);
                        if (!TextUtils.isEmpty(payAccount.getCardPreKey())) {
                            bindPayAccount(payAccount);
                        } else {
                            uploadBackCardAndBind();
                        }
                        return;
                    }
                    // The content URI is resolved to a file path; a null path makes uploadFile
                    // call onCancel at once, which shows the failure toast.
                    uploadFile(getRealPathFromUri(mContext, Uri.parse(cardImagePaths[0])), new UploadFileService.ServiceBind() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCancel() {
                            toast("身份证上传失败，请检查您的网络之后重试");
                            dismissBlockingProgress();
                        }

                        @Override
                        public void onSuccess(String data) {
                            // The key is kept in cardKeys so that a later retry skips this upload
                            // as long as the image has not been replaced.
                            cardKeys[0] = data;

                            payAccount.setCardAfterKey(cardKeys[0]);

                            if (!TextUtils.isEmpty(payAccount.getCardPreKey())) {
                                bindPayAccount(payAccount);
                            } else {
                                uploadBackCardAndBind();
                            }
                        }
                    });
                }


                break;


        }
    }

    /**
     * The service and its connection persist across uploads so that later uploads reuse the bound
     * service instead of binding again.
     */
    private UploadFileService uploadService        = null;
    private ServiceConnection uploadServiceConnection = null;
    /**
     * Holds the result of bindService and is never reset, so onDestroy unbinds whenever binding
     * was requested successfully.
     */
    private Boolean           serviceBound         = false;

    /**
     * Uploads one file and reports the result to serviceBind; an empty path goes straight to
     * onCancel and never touches the service.
     */
    private void uploadFile(final String filePath, final UploadFileService.ServiceBind serviceBind) {


        if (TextUtils.isEmpty(filePath)) {
            serviceBind.onCancel();
            return;
        }
        // On the first upload the path travels as an intent extra and the callback is registered
        // only once the connection is established; later uploads call setUp and then registerBind
        // on the live service.
        if (uploadService == null) {

            Intent intent = new Intent(mContext, UploadFileService.class);
            if (!TextUtils.isEmpty(filePath)) {
                intent.putExtra("filePath", filePath);
            }
            uploadServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder iBinder) {
                    uploadService = ((UploadFileService.UploadFileServiceBinder) iBinder).getService();
                    if (!TextUtils.isEmpty(filePath)) {
                        uploadService.registerBind(filePath, serviceBind);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    uploadService = null;
                }
            };
            serviceBound = bindService(intent, uploadServiceConnection, BIND_AUTO_CREATE);

        } else {
            uploadService.setUp(new File(filePath));
            uploadService.registerBind(filePath, serviceBind);
        }


    }

    @Override
    public void onDestroy() {
        // Unbinds whenever bindService succeeded, whether or not the connection is currently
        // established.
        if (serviceBound && uploadServiceConnection != null) {
            unbindService(uploadServiceConnection);
        }
        super.onDestroy();
    }

    /**
     * Starts this screen with request code 800; the caller receives RESULT_OK only after the bind
     * request succeeds.
     */
    public static void launchFor(Activity activity) {
        Intent intent = new Intent(activity, AddAlipayActivity.class);
        activity.startActivityForResult(intent, 800);
    }

    /**
     * Second stage of confirm: requires a second image, reuses its key or uploads it, and binds
     * only when the first key is also set.
     */
    private void uploadBackCardAndBind() {
        if (payAccount == null) {
            return;
        }
        if (TextUtils.isEmpty(cardImagePaths[1])) {
            toast("请拍摄/上传身份证国徽面");
            dismissBlockingProgress();
            return;
        }
        // With a saved second key the method returns even when the first key is missing, so the
        // two-stage order above must always set the first key before this call.
        if (!TextUtils.isEmpty(cardKeys[1])) {
            payAccount.setCardPreKey(cardKeys[1]);
            if (!TextUtils.isEmpty(payAccount.getCardAfterKey())) {
                bindPayAccount(payAccount);
            }
            return;
        }
        // An upload failure calls onCancel, which shows the toast and dismisses the progress; the
        // saved key from a success is reused on retry.
        uploadFile(getRealPathFromUri(mContext, Uri.parse(cardImagePaths[1])), new UploadFileService.ServiceBind() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {
                toast("身份证上传失败，请检查您的网络之后重试");
                dismissBlockingProgress();
            }

            @Override
            public void onSuccess(String data) {
                cardKeys[1] = data;

                payAccount.setCardPreKey(cardKeys[1]);
                if (!TextUtils.isEmpty(payAccount.getCardAfterKey())) {
                    bindPayAccount(payAccount);
                }
            }
        });
    }

    /**
     * Launches capture or selection through UIhelper; the result comes back through
     * onActivityResult, which reads pendingCardSide to know which slot to fill.
     */
    private void onCardClick(boolean flip) {
        UIhelper.intoCamare(this, false, true, 10240, 1, 4);


    }

    /**
     * Stores the picked URI in the slot named by pendingCardSide and clears that slot's key,
     * forcing a new upload for the replaced image.
     */
    private void setImage(Uri uri) {

        if (this.pendingCardSide == 1) {

            cardImagePaths[0] = uri.toString();
            cardKeys[0] = "";
            GlideApp.with(mContext).load(uri)


                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both listeners lets Glide carry on with its default
                        // handling, while the placeholder views are shown again on failure and
                        // hidden once the image loads.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            id_card1.setVisibility(View.VISIBLE);
                            add_card1.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            id_card1.setVisibility(View.INVISIBLE);
                            add_card1.setVisibility(View.INVISIBLE);
                            return false;
                        }
                    }).into(card_image1);
        } else if (this.pendingCardSide == 2) {

            cardImagePaths[1] = uri.toString();
            cardKeys[1] = "";
            GlideApp.with(mContext).load(uri)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            id_card2.setVisibility(View.VISIBLE);
                            add_card2.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            id_card2.setVisibility(View.INVISIBLE);
                            add_card2.setVisibility(View.INVISIBLE);
                            return false;
                        }
                    }).into(card_image2);
        }
        // Reset so a stray later result cannot overwrite a slot the user did not tap.
        pendingCardSide = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 4 with OK supplies selected URIs and only the first one is used; code 4 cancelled
        // with the capture action goes through the storage permission to CameraActivity, whose
        // result arrives under code 7.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {

            List<Uri> uris = ImageBuilder.obtainResult(data);
            if (uris.size() > 0) {
                setImage(uris.get(0));
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED) {

            if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction())) {
                ArrayList selectionList = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                VideoSpc videoSpc = new VideoSpc(selectionList);
                videoSpc.setSizeType(data.getIntExtra("sizeType", 0));
                requestRuntionPermissions(true);

            }
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {


            // pendingCardSide is still set here, since setImage was not called on the way from
            // code 4 to the camera.
            setImage(data.getData());


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay);
        initView();
    }

    private void initView() {

        // One method reference serves every clickable view, and confirm is wired last.
        View.OnClickListener clickListener = this::onViewClick;
        close_view.setOnClickListener(clickListener);
        card_image1.setOnClickListener(clickListener);
        id_card1.setOnClickListener(clickListener);
        card_image2.setOnClickListener(clickListener);
        id_card2.setOnClickListener(clickListener);

        // Limits typing to digits and X/x, matching the characters isValidIdCard accepts.
        edit_id_card.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X', 'x'};
                return numberChars;
            }
        });

        confirm_view.setOnClickListener(clickListener);

    }

    /**
     * Sends the request through bind; a true result returns RESULT_OK and closes the screen, while
     * false or an error dismisses the progress and shows a toast.
     */
    private void bindPayAccount(BindPayAccount o) {
        bind(httpClient.bindPayAccount(o), new ActionRespone<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                dismissBlockingProgress();
                if (result) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    toast("绑定失败");
                }

            }

            @Override
            public void onError(Errors result) {
                dismissBlockingProgress();
                toast(result.getResponeMessage());

            }

        });
    }


    /**
     * The camera opens only after the storage permission group is granted; a denial shows a
     * message instead.
     */
    private void requestRuntionPermissions(boolean cropOutside) {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> openCameraAfterPermission(permissions))
                .onDenied(permissions -> showStoragePermissionDenied(permissions))
                .start();


    }

    private void openCameraAfterPermission(List<String> grantedPermissions) {
        Intent intent = new Intent(mContext, CameraActivity.class);
        startActivityForResult(intent, 7);
        overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);

    }

    private void showStoragePermissionDenied(List<String> deniedPermissions) {
        toast(getString(R.string.permission_storage_camera));
    }

    /**
     * Returns the DATA column of the first row, or null if the query gives no cursor, no rows or
     * no readable column; the cursor is closed in all of those cases except when the query itself
     * throws.
     */
    public String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String result = null;

        if (cursor.moveToFirst()) {
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.getString(idx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return result;
    }


}
