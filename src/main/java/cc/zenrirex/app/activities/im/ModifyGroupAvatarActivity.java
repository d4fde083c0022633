/*
 * Edits a group's name and avatar and sends both to the server. Tapping the avatar offers gallery
 * or camera, and either result goes through UCrop. The crop result stores croppedPath, shows the
 * image and enables confirm. Confirm checks the trimmed name, calls update_group, refreshes
 * RongIM's cached group info and returns the name and new head path to the caller. Confirm starts
 * disabled; a non-blank name edit or a successful crop enables it.
 */
package cc.zenrirex.app.activities.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.RightTextView;
import cc.zenrirex.gallery.ImageBuilder;

import com.baoyz.actionsheet.ActionSheet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.io.File;
import java.util.List;

public class ModifyGroupAvatarActivity extends RxCoreActivity {

  public ImageView backView;
  public RightTextView confirmView;
  public EditText nameEdit;
  public CircleImageView avatarView;
  public MediaStoreCompat mediaStore;
  /**
   * Memory and disk caching are both off, so each display loads the image again. The default group
   * portrait shows while loading.
   */
  public DisplayImageOptions displayOptions =
      new DisplayImageOptions.Builder().considerExifParams(true).cacheInMemory(false).showImageOnLoading(R.drawable.rc_default_group_portrait).cacheOnDisk(false).displayer(
          new FadeInBitmapDisplayer(1)).build();
  /**
   * Request code for the gallery picker. The camera uses the literal 3 and the cropper uses
   * UCrop.REQUEST_CROP, and onActivityResult tells them apart by these values.
   */
  public int galleryRequestCode = 101;
  public GroupDto group;
  public String name;
  /**
   * Set only after a successful crop; otherwise it stays null and is passed to update_group as
   * null.
   */
  public String croppedPath;

  public static void startForResult(Fragment fragment, GroupDto groupDto, int requestCode) {
    Intent intent = new Intent(fragment.getActivity(), ModifyGroupAvatarActivity.class);
    intent.putExtra("groupDto", groupDto);
    fragment.startActivityForResult(intent, requestCode);
  }

  private void setTitle(String title) {
    ((TextView) findViewById(R.id.title_name)).setText(title);
  }

  /**
   * A name that is blank after trimming stops with a toast, and no request is sent.
   */
  public final void submitName() {
    name = nameEdit.getText().toString().trim();
    if (StrUtils.isBlank(name)) {
      toast(getString(R.string.group_name_empty));
      return;
    }
    getNetData();
  }

  public void getNetData() {
    // The name is read again from the field rather than from name. The third argument is always
    // null here.
    blockingSubscribe(httpClient.update_group("" + group.getId(), nameEdit.getText().toString().trim(), null, croppedPath), new ActionRespone<GroupDto>() {
      @Override public void onNext(GroupDto groupDto) {
        toast(getString(R.string.change_success));
        // RongIM's cached group is rebuilt from the id as a string, the trimmed name and the head
        // path in the server's reply.
        RongIM.getInstance().refreshGroupInfoCache(new Group("" + group.getId(), nameEdit.getText().toString().trim(),
            Uri.parse(groupDto.getHeadPath())));
        // Qualified call to this class's setResult(String), which puts the result extras and
        // finishes.
        ModifyGroupAvatarActivity.this.setResult(groupDto.getHeadPath());
      }

      @Override public void onError(Errors e) {
        toast(e.getResponeMessage());
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A gallery pick is sent on to cropping, capped at 1024 by 1024 with a free
    // aspect ratio.
    if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
      List<Uri> selected = ImageBuilder.obtainResult(data);
      // A null or empty selection is ignored, and the return skips the later branches either way.
      if ((selected != null) && (!selected.isEmpty())) {
        Uri uri = selected.get(0);
        Uri target = Uri.fromFile(new File(FileUtil.getTmpFile(mContext)));
        UCrop.of(uri, target).withMaxResultSize(1024, 1024).start(this);
      }
      return;
    }
    // UCrop's own request code, used by start(this).
    if ((requestCode == UCrop.REQUEST_CROP) && (resultCode == RESULT_OK)) {
      final Uri imageUri = UCrop.getOutput(data);
      if (imageUri != null) {
        // croppedPath comes from FileUtil.getTmpFile, while the preview is loaded from the URI
        // that UCrop returned.
        croppedPath = FileUtil.getTmpFile(mContext);
        ImageLoader.getInstance().displayImage(imageUri.toString(), avatarView, displayOptions);
        confirmView.setEnabled(true);
      }
      return;
    }
    // Camera result: the photo URI comes from mediaStore rather than from data, and it is cropped
    // at a 1:1 ratio with no maximum result size set.
    if ((requestCode == 3) && (resultCode == RESULT_OK)) {
      final Uri imageUri = mediaStore.getCurrentPhotoUri();
      if (imageUri != null) {
        Uri.fromFile(new File(FileUtil.getTmpFile(mContext)));
        Uri target = Uri.fromFile(new File(FileUtil.getTmpFile(mContext)));
        UCrop.of(imageUri, target).withAspectRatio(1, 1).start(this);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_group_avatar);
    setTitle(getString(R.string.setting));

    mediaStore = new MediaStoreCompat(this);
    // The authority is the package name plus ".fileprovider", which must match a FileProvider
    // declared for the app so the camera capture can get a file URI.
    mediaStore.setCaptureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"));

    // The group arrives serialized under "groupDto" from startForResult; without it, group.getName
    // below would throw.
    group = ((GroupDto) getSerializableExtra("groupDto"));
    avatarView = ((CircleImageView) findViewById(R.id.avatar));
    nameEdit = ((EditText) findViewById(R.id.group_name));
    confirmView = ((RightTextView) findViewById(R.id.title_right));
    backView = ((ImageView) findViewById(R.id.title_back));
    backView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        ModifyGroupAvatarActivity.this.finish();
      }
    });
    confirmView.setEnabled(false);
    avatarView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        ActionSheet.createBuilder(mContext, getSupportFragmentManager())
            .setCancelButtonTitle(mContext.getString(R.string.cancel))
            .setOtherButtonTitles(mContext.getString(R.string.open_gallery), mContext.getString(R.string.open_camera))
            .setCancelableOnTouchOutside(true)
            .setListener(new ActionSheet.ActionSheetListener() {
              @Override public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 opens the single-image picker with galleryRequestCode, and index 1
                // starts the camera with request code 3.
                if (index == 0) {
                  ImageBuilder.from((Activity) mContext).choose().multiple(false).sizeRange(10240, Integer.MAX_VALUE).countRange(0, 1).forResult(galleryRequestCode);
                } else if (index == 1) {
                  mediaStore.dispatchCaptureIntent(ModifyGroupAvatarActivity.this, 3);
                }
              }

              @Override public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
              }
            }).show();
      }
    });
    // The name is filled in before the watcher is added, so the preset name does not enable
    // confirm.
    nameEdit.setText(group.getName());
    nameEdit.addTextChangedListener(new TextWatcherAdapter() {
      public void afterTextChanged(Editable s) {
        // Confirm follows whether the trimmed name is non-blank, so clearing the name also
        // disables it again after a crop.
        if (!StrUtils.isBlank(nameEdit.getText().toString().trim())) {
          confirmView.setEnabled(true);
        } else {
          confirmView.setEnabled(false);
        }
      }
    });
    confirmView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        submitName();
      }
    });

    // The current avatar is loaded only when the group has a head path; otherwise the view keeps
    // what the layout gives it.
    if (!StrUtils.isBlank(group.getHeadPath())) {
      ImageLoader.getInstance().displayImage(group.getHeadPath(), avatarView, displayOptions);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Overloads Activity.setResult with a single String. It returns "name" from the field and "path"
   * from the response, sets RESULT_OK and finishes.
   */
  public void setResult(String headPath) {
    Intent intent = new Intent();
    intent.putExtra("name", nameEdit.getText().toString().trim());
    intent.putExtra("path", headPath);
    setResult(RESULT_OK, intent);
    finish();
  }
}
