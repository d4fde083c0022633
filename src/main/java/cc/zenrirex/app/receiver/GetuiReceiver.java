/*
 * Handles broadcasts from the push SDK and acts only when the bundle's "action" value is 10001.
 * Logged-out users are sent to InitActivity. For signed-in users the payload bytes are decoded
 * into a JSON object whose "type" picks a target screen and whose "id" identifies what to show.
 * Every screen is started with FLAG_ACTIVITY_NEW_TASK, because a receiver's Context is not an
 * Activity. The "act_banner" type also reports the click to the server through sendActivityClick
 * before opening the web page.
 */
package cc.zenrirex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.square.FpDailyActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.UIhelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiReceiver extends BroadcastReceiver {

    /**
     * Subscribes to HttpClient's activityClick call for the given type and source id. Neither an
     * error nor a response changes anything here: onError is empty, handleClickResponse has no
     * body, and the caller does not wait on or use the outcome.
     */
    private void sendActivityClick(String type, String sourceId) {

        HttpClient.getInstance().activityClick(type, sourceId).subscribe(new ActionRespone<NoneResponse>() {
            @Override
            public void onError(Errors err) {

            }

            @Override
            public void onNext(NoneResponse getuiBaseRespons) {
                handleClickResponse(getuiBaseRespons);
            }

            public void handleClickResponse(NoneResponse getuiBaseRespons) {
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every value below is read from the extras bundle, including the action code that selects
        // the branch.
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            // push message payload received
            case 10001:
                // The login check comes before the payload is read, so any 10001 broadcast from a
                // logged-out user opens InitActivity, even one with an empty payload.
                if (!UserHelper.getInstance().isLoggedIn()) {
                    context.startActivity(new Intent(context, InitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(bundle.getByteArray("payload"));
                    if (!RegexUtils.isEmpty(data)) {
                        try {
                            JSONObject getData = new JSONObject(data);

                            // getString throws JSONException when a key is missing. The catch
                            // below absorbs it, so a payload without "type" or "id" opens nothing.
                            final String type = getData.getString("type");
                            final String id = getData.getString("id");

                            if (RegexUtils.isEmpty(id) || RegexUtils.isEmpty(type)) {
                                return;
                            }

                            // A type with no case here falls through without opening any screen.
                            switch (type) {
                                case "banner_subject":
                                    // An id of "0" is skipped for this type and the other two
                                    // activity types, so {"type":"activity","id":"0"} opens
                                    // nothing.
                                    if (!id.equals("0")) {
                                        // Each of the three banner and activity types passes its
                                        // own code string ("2", "1" or "0") to
                                        // ActivityDetailActivity.start, with the id as is.
                                        ActivityDetailActivity.start(context, "2", id);
                                    }
                                    break;
                                case "banner_recommend":
                                    if (!id.equals("0")) {
                                        ActivityDetailActivity.start(context, "1", id);
                                    }
                                    break;
                                case "activity":
                                    if (!id.equals("0")) {
                                        ActivityDetailActivity.start(context, "0", id);
                                    }
                                    break;
                                case "find_home_page":
                                    // The index and the type below are sent as String extras, not
                                    // ints.
                                    context.startActivity(new Intent(context, TabActivity.class).putExtra("currentIndex", "1").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                                case "home_attention":
                                    context.startActivity(new Intent(context, TabActivity.class).putExtra("type", "0").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                                case "tag_project_page":
                                    context.startActivity(new Intent(context, TagActivity.class).putExtra("tag", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                                case "album_details":
                                    // There is no "0" guard here. The AlbumBean carries only the
                                    // album id.
                                    AlbumBean albumBean = new AlbumBean();
                                    albumBean.setAlbumId(id);
                                    UIhelper.startAlbumDetailAct(context, albumBean, null);
                                    break;
                                case "album_activity":
                                    // Same code "0" as the "activity" type, but without the "0" id
                                    // guard.
                                    ActivityDetailActivity.start(context, "0", id);
                                    break;
                                case "user_detail":
                                    if (!id.equals("0")) {
                                        context.startActivity(new Intent(context, UserActivity.class).
                                                putExtra("uid", id).
                                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        );
                                    }
                                    break;
                                case "single_post_details":
                                    // The id may hold several comma-separated post ids. "12,34"
                                    // yields two posts, and String.split drops trailing empty
                                    // strings, so "12,34," also yields two.
                                    String[] arr = id.split(",");
                                    List<PostList.Post> posts = new ArrayList<>();
                                    for (int i = 0; i < arr.length; i++) {
                                        posts.add(PostList.toNewPost(arr[i]));
                                    }
                                    context.startActivity(
                                            new Intent(context, PostDetailActivity.class).putExtra(
                                                    "postList", new PostList(posts, 0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            ));
                                    break;
                                case "hot_album":
                                    UIhelper.startHotAlbumAct(context);
                                    break;
                                case "act_banner":
                                    // The click is reported before "url" is read. If the payload
                                    // lacks "url", getString throws after the report has gone out,
                                    // and no web page opens.
                                    sendActivityClick("banner", id);
                                    context.startActivity(new Intent(context, WebActivity.class).putExtra("url", getData.getString("url")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;
                                case "tag":
                                    if (!id.equals("0")) {
                                        TagActivity.startTagNewTask(context, id);
                                    }
                                    break;
                                case "single_video_details":
                                    // Same comma-split handling as single_post_details, but each
                                    // id becomes a video post through toNewVideoPost.
                                    String[] videoArr = id.split(",");
                                    List<PostList.Post> videoPosts = new ArrayList<>();
                                    for (int i = 0; i < videoArr.length; i++) {
                                        videoPosts.add(PostList.toNewVideoPost(videoArr[i]));
                                    }
                                    context.startActivity(
                                            new Intent(context, PostDetailActivity.class).
                                                    putExtra("postList", new PostList(videoPosts, 0)).
                                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    ));
                                    break;

                                case "dailycard":
                                    context.startActivity(new Intent(context, FpDailyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    break;

                            }

                        } catch (JSONException e) {
                            // A malformed payload only prints a stack trace. Any screen already
                            // started stays open.
                            e.printStackTrace();
                        }
                    }
                }
                break;

            // Broadcasts with any other action value are ignored.
            default:
                break;
        }
    }


}
