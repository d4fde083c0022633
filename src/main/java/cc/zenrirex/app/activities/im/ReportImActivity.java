/*
 * Walks the user through a three-page report of a chat. Page 0 picks one of four reasons, page 1
 * attaches up to nine images, and page 2 shows a notice after the report is submitted. A single
 * title-bar button drives the flow. setTitleRight sets its label, and the reason listeners,
 * updateImageCount and the submit callback toggle whether it is enabled. Images live in the shared
 * imageUris list: the grid adapter renders it, picker and preview results replace it, and
 * submitReport turns it into file paths and sends them with the reason and chat identifiers
 * through httpClient.report.
 */
package cc.zenrirex.app.activities.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.app.views.HackyViewPager;
import cc.zenrirex.app.views.RightTextView;
import cc.zenrirex.app.views.SettingItemSelectView;
import cc.zenrirex.app.views.SettingItemView;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.gallery.ImageBuilder;
import cc.zenrirex.gallery.ImagePreviewActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

public class ReportImActivity extends RxCoreActivity {
    public String targetUid;
    public String targetGroupId;
    public String chatType;
    /**
     * Reason code 1 to 4, set by the matching report type row. -1 means none is chosen yet, and
     * the title button checks for that on page 0 before moving on.
     */
    public int selectedReason = -1;

    public HackyViewPager viewPager;
    public GridView imageGrid;
    public ImageView backButton;
    /**
     * Images attached to the report. Each picker or preview result replaces the whole list,
     * imageGrid shows it, and the picker limits it to nine entries.
     */
    public ArrayList<Uri> imageUris = new ArrayList<>();
    public SettingItemView imageSettingItem;
    public TextView noticeText;
    public View noticeView;
    public View imageView;
    public View reportTypeView;

    public RightTextView rightTitle;
    /**
     * Pager pages in order: reason choice, images, notice. These indexes match the ones
     * setTitleRight and the title button switch on.
     */
    public List<View> pages = new ArrayList<>();
    public SettingItemSelectView reportType1,reportType2,reportType3,reportType4;
    public LayoutInflater inflater;

    /**
     * Grid adapter that shows each attached image followed by one trailing add tile, so its count
     * is always imageUris.size() + 1.
     */
    public BaseAdapter imageAdapter = new BaseAdapter() {
        public class ViewHolder {
            public ImageView photo;
        }
        // Collects every holder that getView creates; the shown code only adds to this list.
        public ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
        @Override
        public int getCount() {
            // The extra slot is the add tile. With no images the count is 1, and with nine images
            // it is 10.
            return imageUris.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.image_make_report, viewGroup, false);
                holder.photo = (ImageView) convertView.findViewById(R.id.photo);
                holders.add(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Caps each cell at a quarter of the screen width, for example 270 px on a screen 1080
            // px wide.
            holder.photo.setMaxHeight(LocalDisplay.screenWidth / 4);
            holder.photo.setMaxWidth(LocalDisplay.screenWidth / 4);

            // The last position is the add tile. A count of 10 means nine images are already
            // attached, so the tile is hidden with INVISIBLE and still keeps its grid cell.
            if (position == getCount() - 1) {
                if (getCount() == 10) {
                    holder.photo.setVisibility(View.INVISIBLE);
                } else {
                    holder.photo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_report_make, holder.photo);
                }
            } else {
                holder.photo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUris.get(position).toString(), holder.photo);
            }

            // Tapping the add tile opens the picker with the current images preselected, first
            // asking for storage and camera permission on Android 6.0 and later. Tapping an image
            // opens the preview at that image's index.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == getCount() - 1) {
                        if (getCount() != 10) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                AndPermission.with(ReportImActivity.this).runtime()
                                        .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                                        .onGranted(list -> {
                                            // The picker allows 1 to 9 images plus camera capture,
                                            // and its result comes back to onActivityResult under
                                            // request code 9.
                                            ImageBuilder.from((Activity) mContext).choose()
                                                    .countRange(1, 9)
                                                    .selected(imageUris)
                                                    .capture(true)
                                                    .forResult(9);
                                        })
                                        .onDenied(list -> {
                                            // If either permission group is refused, the picker is
                                            // not opened and only a toast explains why.
                                            toast(getString(R.string.permission_storage_camera));
                                        })
                                        .start();
                            } else {
                                ImageBuilder.from((Activity) mContext).choose()
                                        .countRange(1, 9)
                                        .selected(imageUris)
                                        .capture(true)
                                        .forResult(9);
                            }
                        }
                    } else {
                        ImagePreviewActivity.startPreview((Activity) mContext, imageUris, 9, position);
                    }
                }
            });
            // A long press on an image asks to delete it. On the add tile it returns false, so the
            // event is not consumed.
            holder.photo.setOnLongClickListener(view -> {
                if (position < getCount() - 1) {
                    confirmDeleteImage(position);
                    return true;
                }
                return false;
            });
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            imageGrid.setVisibility(getCount() > 1 ? View.VISIBLE : View.GONE);
            updateImageCount();
        }
    };

    /**
     * Opens the report screen. onCreate reads the three extras back under the same keys.
     */
    public static void startReport(Activity activity, String chatType, String targetUid, String targetGroupId) {
        Intent i = new Intent(activity, ReportImActivity.class);
        i.putExtra("chatType", chatType);
        i.putExtra("targetUid", targetUid);
        i.putExtra("targetGroupId", targetGroupId);
        activity.startActivity(i);
    }

    /**
     * The image is removed only when OK is pressed. position is the grid index captured when the
     * long press was bound, and notifyDataSetChanged then redraws the grid and the count.
     */
    public final void confirmDeleteImage(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.delete_report_image));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                imageUris.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Converts each image Uri to a file path with PictureUtils, then sends the report through
     * blockingSubscribe. On success the title button is re-enabled and relabelled as done and the
     * pager moves to the notice page. On error the server message is toasted and the user stays on
     * the image page.
     */
    public final void submitReport() {
        ArrayList<String> images = new ArrayList<>();
        for (Uri uri : imageUris) {
            images.add(PictureUtils.getSelectImagePath(mContext, uri));
        }

        // The reason and chat type are sent as strings. chatType is passed twice, once as is and
        // once concatenated to an empty string.
        blockingSubscribe(httpClient.report("" + selectedReason, chatType, targetUid, targetGroupId, "" + chatType, images), new ActionRespone<NoneResponse>() {
            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(NoneResponse noneResponse) {
                toast(getString(R.string.submit_success));
                rightTitle.setEnabled(true);
                setTitleRight(2);
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Unchecks all four reason rows so that each click handler can then check just its own row.
     */
    public final void clearReportTypes() {
        reportType1.setChecked(false);
        reportType2.setChecked(false);
        reportType3.setChecked(false);
        reportType4.setChecked(false);
    }

    /**
     * With at least one image the title button is enabled and the item shows the count, for
     * example 3 followed by the image_count text. With none, the button is disabled and the
     * report_no text is shown.
     */
    public void updateImageCount() {
        if (imageUris.size() > 0) {
            rightTitle.setEnabled(true);
            imageSettingItem.setRightText(imageUris.size() + getString(R.string.image_count));
        } else {
            rightTitle.setEnabled(false);
            imageSettingItem.setRightText(getString(R.string.report_no));
        }
    }

    /**
     * Each row clears all four rows, checks itself, enables the title button and stores its reason
     * code 1 to 4. Rows 3 and 4 enable the button before clearing, which has the same effect.
     */
    public final void bindReportTypeListeners() {
        reportType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearReportTypes();
                rightTitle.setEnabled(true);
                reportType1.setChecked(true);
                selectedReason = 1;
            }
        });
        reportType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearReportTypes();
                rightTitle.setEnabled(true);
                reportType2.setChecked(true);
                selectedReason = 2;
            }
        });
        reportType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightTitle.setEnabled(true);
                clearReportTypes();
                reportType3.setChecked(true);
                selectedReason = 3;
            }
        });
        reportType4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightTitle.setEnabled(true);
                clearReportTypes();
                reportType4.setChecked(true);
                selectedReason = 4;
            }
        });
    }

    /**
     * Attaches the grid adapter and makes the image item open the same picker, with the same
     * permission check, as the add tile.
     */
    public final void bindImagePicker() {
        imageGrid.setAdapter(imageAdapter);
        imageSettingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AndPermission.with(ReportImActivity.this).runtime().permission(Permission.Group.STORAGE, Permission.Group.CAMERA).onGranted(list -> {
                        ImageBuilder.from((Activity) mContext).choose().countRange(1, 9)
                                .selected(imageUris)
                                .capture(true)
                                .forResult(9);
                    })
                            .onDenied(list -> {
                                toast(getString(R.string.permission_storage_camera));
                            }).start();
                } else {

                    ImageBuilder.from((Activity) mContext).choose().countRange(1, 9)
                            .selected(imageUris)
                            .capture(true)
                            .forResult(9);
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == RESULT_OK) {
            List<Uri> uris = ImageBuilder.obtainResult(data);
            imageUris.clear();
            imageUris.addAll(uris);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 23 && resultCode == RESULT_OK) { // preview
            ArrayList<Uri> uris = data.getParcelableArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES);
            imageUris.clear();
            imageUris.addAll(uris);
            imageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_im);
        chatType = getStringExtra("chatType");
        targetUid = getStringExtra("targetUid");
        targetGroupId = getStringExtra("targetGroupId");

        inflater = getLayoutInflater();
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        rightTitle = (RightTextView) findViewById(R.id.title_right);
        backButton = (ImageView) findViewById(R.id.back);
        // The title button starts disabled and is enabled once a reason row is clicked.
        rightTitle.setEnabled(false);
        viewPager.setScanScroll(false);

        // The pages are inflated without a parent; the pager adapter adds them to the pager when
        // it instantiates each position.
        reportTypeView = LayoutInflater.from(this).inflate(R.layout.im_report1, null);
        reportType1 = (SettingItemSelectView) reportTypeView.findViewById(R.id.report_type1);
        reportType2 = (SettingItemSelectView) reportTypeView.findViewById(R.id.report_type2);
        reportType3 = (SettingItemSelectView) reportTypeView.findViewById(R.id.report_type3);
        reportType4 = (SettingItemSelectView) reportTypeView.findViewById(R.id.report_type4);

        imageView = LayoutInflater.from(this).inflate(R.layout.im_report2, null);
        imageSettingItem = (SettingItemView) imageView.findViewById(R.id.report_image);
        imageGrid = (GridView)imageView. findViewById(R.id.gridView);

        noticeView = LayoutInflater.from(this).inflate(R.layout.im_report3, null);
        noticeText = (TextView) imageView.findViewById(R.id.report_notice);

        // The order here fixes the page indexes that setTitleRight and the title button rely on.
        pages.add(reportTypeView);
        pages.add(imageView);
        pages.add(noticeView);

        viewPager.setAdapter(new ViewPagerAdapter());

        setTitleRight(0);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 0 the button moves to page 1 only once a reason is chosen; otherwise it
                // toasts and stops. On page 1 it submits the report, and on page 2 it closes the
                // screen.
                if(viewPager.getCurrentItem() == 0 && selectedReason < 0) {
                    toast(getString(R.string.reason_type));
                    return;
                }
                if (viewPager.getCurrentItem() == 0) {
                    setTitleRight(viewPager.getCurrentItem() + 1);
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    // Disabled right after moving; updateImageCount enables it again once an image
                    // is attached.
                    rightTitle.setEnabled(false);
                } else if (viewPager.getCurrentItem() == 1) {
                    submitReport();
                } else {
                    finish();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportInstructionActivity.startInstruction((Activity) mContext);
            }
        });
        bindReportTypeListeners();
        bindImagePicker();
    }

    /**
     * Labels the title button for a page index: 0 next, 1 confirm report, 2 done. Any other value
     * leaves the text unchanged.
     */
    public void setTitleRight(int currentItem) {
        if(currentItem == 0) {
            rightTitle.setText(getString(R.string.next));
        } else if(currentItem == 1) {
            rightTitle.setText(getString(R.string.report_confirm));
        } else if(currentItem == 2) {
            rightTitle.setText(getString(R.string.done));
        }

    }

    /**
     * Pager adapter over the fixed pages list. Each view is added to the container when
     * instantiated and removed when destroyed, and the view itself is the key that
     * isViewFromObject compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter{
        private ViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores whatever it is given.
            return null;
        }

    }
}
