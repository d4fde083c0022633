/*
 * Screen that shows a group fetched by the ID passed through start() and lets the user join it.
 * onCreate looks up the views by ID, then requests the group through get_group_raw. The response
 * fills in the name, member count and avatar, and disables the join button if the group is marked
 * deleted. The join button calls jion_group through blockingSubscribe; on success it opens the
 * group chat in RongIM and finishes. The group field set by the first request is shared with the
 * join handler, which falls back to the raw ID when group is still null.
 */
package cc.zenrirex.app.activities.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.StrUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import io.rong.imkit.RongIM;

public class AddGroupActivity extends RxCoreActivity {
    public ImageView backButton;
    public CircleImageView avatar;
    public TextView numView;
    public Button submitButton;
    public TextView nameView;
    public DisplayImageOptions displayOptions;
    /**
     * Taken from the mTargetId extra and used by both the fetch and the join request.
     */
    public String groupId;
    /**
     * Null until get_group_raw succeeds, and a join can complete before that.
     */
    public GroupDto group;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        this.backButton = (ImageView) findViewById(R.id.title_back);
        this.avatar = (CircleImageView) findViewById(R.id.avatar);
        this.numView = (TextView) findViewById(R.id.num);
        this.submitButton = (Button) findViewById(R.id.submit);
        this.nameView = (TextView) findViewById(R.id.name);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddGroupActivity.this.finish();
            }
        });
        // The title bar label is cleared for this screen.
        setTitle("");
        // Avatars are cached in memory and on disk, honour EXIF orientation, show the default
        // group portrait while loading, and fade in over 1 ms.
        this.displayOptions = new DisplayImageOptions.Builder().considerExifParams(true).cacheInMemory(true).showImageOnLoading(R.drawable.rc_default_group_portrait).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(1)).build();
        groupId = getStringExtra("mTargetId");
        bind(httpClient.get_group_raw(groupId), new ActionRespone<GroupDto>() {
            @Override
            public void onNext(GroupDto data) {
                group=data;
                // A blank name leaves the layout's default text in place rather than showing an
                // empty label.
                if (!StrUtils.isBlank(data.getName())) {
                    nameView.setText(data.getName());
                }
                // For example, 12 members shows as "(12" followed by the R.string.ren text and
                // ")".
                numView.setText("(" + data.getMemberNum() + getString(R.string.ren) + ")");
                if (!StrUtils.isBlank(data.getHeadPath())) {
                    ImageLoader.getInstance().displayImage(data
                            .getHeadPath(), AddGroupActivity.this.avatar, AddGroupActivity.this.displayOptions);
                }
                // A deleted group can't be joined, so the button is disabled, relabelled and
                // greyed out.
                if (data.isIsDel()) {
                    AddGroupActivity.this.submitButton.setEnabled(false);
                    AddGroupActivity.this.submitButton.setText(getString(R.string.group_a_delete));
                    AddGroupActivity.this.submitButton.setBackgroundResource(R.drawable.grey_bg);
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                blockingSubscribe(httpClient.jion_group(groupId), new ActionRespone<NoneResponse>() {
                    public void onNext(NoneResponse aVoid) {
                        toast(mContext.getString(R.string.add_group_sucess));
                        // The fetched group's id and name are preferred; if the fetch has not
                        // delivered yet, the raw groupId and a fixed title are used instead.
                        if(group!=null){
                            RongIM.getInstance().startGroupChat(mContext,String.valueOf(group.getId()),group.getName());
                        }else {
                            RongIM.getInstance().startGroupChat(mContext,groupId,"群组");
                        }

                        // The activity closes after the chat is opened, so going back from the
                        // chat skips this screen.
                        finish();
                    }

                    @Override
                    public void onError(Errors errors) {
                        toast(errors.getResponeMessage());
                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes to the layout's title_name TextView, which must exist in activity_add_group.
     */
    private void setTitle(String title) {
        ((TextView) findViewById(R.id.title_name)).setText(title);
    }

    /**
     * The target ID is stored under mTargetId, the key onCreate reads back.
     */
    public static void start(Activity context, String targetId) {
        Intent intent = new Intent(context, AddGroupActivity.class);
        intent.putExtra("mTargetId", targetId);
        context.startActivity(intent);
    }
}
