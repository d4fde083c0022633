package cc.zenrirex.app.activities.square;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.core.CoreActivity;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.edit.Place;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.util.FileUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Daily sign: stacks the user's cropped photo above the card picture (scaled to the photo's width),
 * saves the result as the crop file and opens publishing with it.
 */
public class MergePicActivity extends CoreActivity {

  public static void startMergePic(Activity activity, Uri photo, Uri card, String dsid) {
    activity.startActivity(new Intent(activity, MergePicActivity.class).putExtra("photo", photo)
        .putExtra("card", card).putExtra("dsid", dsid));
  }

  private ImageView image;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    image = new ImageView(this);
    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    setContentView(image);
    final Uri photo = getIntent().getParcelableExtra("photo");
    final Uri card = getIntent().getParcelableExtra("card");
    new Thread(new Runnable() {
      @Override public void run() {
        final Bitmap merged = merge(photo, card);
        runOnUiThread(new Runnable() {
          @Override public void run() {
            onMerged(merged);
          }
        });
      }
    }).start();
  }

  private Bitmap merge(Uri photoUri, Uri cardUri) {
    Bitmap photo;
    try (InputStream in = getContentResolver().openInputStream(photoUri)) {
      photo = BitmapFactory.decodeStream(in);
    } catch (Exception e) {
      return null;
    }
    Bitmap card = ImageLoader.getInstance().loadImageSync(cardUri.toString());
    if (photo == null || card == null) {
      return null;
    }
    int width = photo.getWidth();
    int cardHeight = card.getHeight() * width / card.getWidth();
    Bitmap merged = Bitmap.createBitmap(width, photo.getHeight() + cardHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(merged);
    canvas.drawBitmap(photo, 0, 0, null);
    canvas.drawBitmap(card, null, new Rect(0, photo.getHeight(), width, photo.getHeight() + cardHeight), null);
    FileUtil.saveBitmap(FileUtil.getCropFile(this), merged);
    return merged;
  }

  private void onMerged(Bitmap merged) {
    if (isFinishing()) {
      return;
    }
    if (merged == null) {
      toast(getString(R.string.sign_fail));
      finish();
      return;
    }
    image.setImageBitmap(merged);
    ArrayList<Tag> tags = new ArrayList<>();
    Tag tag = new Tag();
    tag.setPostTagType("keyword");
    tag.setTagText(getString(R.string.dailysign));
    tags.add(tag);
    ImagePushSpc imagePushSpc = new ImagePushSpc();
    imagePushSpc.setPath(FileUtil.getCropFile(mContext));
    imagePushSpc.setTags(tags);
    imagePushSpc.setPlace(new Place());
    PublishActivity.startForImage(this, imagePushSpc, getIntent().getStringExtra("dsid"), 13);
    finish();
  }
}
