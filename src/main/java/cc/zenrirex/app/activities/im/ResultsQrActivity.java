/*
 * Shows a group's QR card and lets the user save it as an image. onCreate reads the GroupDto extra
 * and shows the group's avatar, or a default one, and its name. It then starts DecodeTask, which
 * builds the QR bitmap for a link carrying the encoded group id and sets it on qrImage. The save
 * button captures cardLayout as a bitmap, writes it to a JPEG-named file through Storage, and
 * broadcasts a media scan for that file.
 */
package cc.zenrirex.app.activities.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.manager.qrcode.Encoder;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.Base64Encoder;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewUtil;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;

public class ResultsQrActivity extends RxCoreActivity {

    public TextView saveButton;
    public ImageView backButton;
    public TextView groupNameText;
    public CircleImageView headAvatar;
    public DynamicImageView qrImage;
    public Encoder encoder;
    public DecodeTask decodeTask;
    public GroupDto group;
    public LinearLayout cardLayout;

    /**
     * Avatar image options: the group placeholder shows while loading, loaded images are cached in
     * memory and on disk, and they fade in over 1 ms.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.rc_default_group_portrait).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(1))
            .build();

    /**
     * The group is passed as a serializable extra under groupDto, and onCreate reads it back and
     * casts it to GroupDto.
     */
    public static void startQr(Activity act, GroupDto dto) {
        Intent intent = new Intent(act, ResultsQrActivity.class);
        intent.putExtra("groupDto", dto);
        act.startActivity(intent);
    }

    private void setTitle(String text) {
        ((TextView) findViewById(R.id.title_name)).setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_qr);
        group = (GroupDto) getSerializableExtra("groupDto");
        qrImage = ((DynamicImageView) findViewById(R.id.qr_image));
        qrImage.setAspectRatio(1.0f);
        cardLayout = (LinearLayout) findViewById(R.id.card_cayout);
        saveButton = (TextView) findViewById(R.id.title_right);
        backButton = (ImageView) findViewById(R.id.title_back);
        groupNameText = (TextView) findViewById(R.id.group_name);
        headAvatar = (CircleImageView) findViewById(R.id.head_avatar);
        // A blank head path falls back to the bundled default group avatar. The same options apply
        // either way.
        if(!StrUtils.isBlank(group.getHeadPath())) {
            ImageLoader.getInstance().displayImage(group.getHeadPath(), headAvatar, displayOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.img_default_groupchat_avatar, headAvatar, displayOptions);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultsQrActivity.this.finish();
            }
        });
        // A blank name leaves the layout's own text in place.
        if(!StrUtils.isBlank(group.getName())) {
            groupNameText.setText(group.getName());
        }

        setTitle(getString(R.string.group_qr));

        // The QR bitmap is square, with a side equal to the screen width minus 87 dp on each side.
        // For example, 1080 − 2 × 261 = 558 px at 3x density.
        encoder = new Encoder.Builder()
                .setBackgroundColor(0xFFFFFF)
                .setCodeColor(0xFF000000)
                .setOutputBitmapPadding(0)
                .setOutputBitmapWidth(LocalDisplay.screenWidth - LocalDisplay.dpToPx(87.0F) * 2)
                .setOutputBitmapHeight(LocalDisplay.screenWidth - LocalDisplay.dpToPx(87.0F) * 2).build();

        decodeTask = new DecodeTask();
        try {
            // The group id is made into a string and encoded with Base64Encoder before being
            // appended to the link. If encoding or starting the task throws, the error is only
            // printed and no QR image appears.
            String qrCodeUrl = Base64Encoder.encode(group.getId()+"");
            L.log(group.getId()+"///"+qrCodeUrl);
            decodeTask.execute("http://www.qr-host.example/qr/g/"+ qrCodeUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveButton.setText(getString(R.string.save_image));
        saveButton.setVisibility(View.VISIBLE);
        // Storage and Util are set up here, so they are ready before any save click calls
        // generateFilepath and createJpegName.
        Storage.refresh(this);
        Util.initialize(this);
        saveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String filePath = Storage.generateFilepath(Util.createJpegName(System.currentTimeMillis())); // 生成的的路径
                Bitmap bitmap = ViewUtil.saveViewScreen(cardLayout); // 本地保存分享图片

                try {
                    Storage.saveBitmap(filePath, bitmap);

                    // The media scan broadcast for the new file lets the gallery pick it up.
                    ResultsQrActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                    ToastUtil.show(mContext,getString(R.string.image_save_success));
                } catch (IOException e) {
                    e.printStackTrace();
                    toast(getResources().getString(R.string.card_save_fail));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Runs encoder.encode on a background thread and sets the resulting bitmap on qrImage on the
     * UI thread. Only params[0] is used.
     */
    public class DecodeTask extends AsyncTask<String, Void, Bitmap> {
        private DecodeTask() {
        }

        @Override
        public Bitmap doInBackground(String... params) {
            return encoder.encode(params[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            qrImage.setImageBitmap(bitmap);
        }

    }
}
