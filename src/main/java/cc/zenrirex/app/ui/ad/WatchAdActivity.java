/*
 * Runs a list of rewarded ads with a cool-down between them. The list is loaded from the server
 * into a horizontal adapter, and the watch view launches AdVideoActivity for the next unwatched
 * item. That activity's result marks the item done and requests the reward. After the reward step
 * a countdown of defaultWatchSeconds, or of the time still left, runs, and when it reaches its
 * last second it launches the next ad itself. The remaining seconds and the moment of onPause are
 * stored in preferences, so the countdown resumes on return and counts the time spent away, while
 * finishing the last item clears them instead.
 */
package cc.zenrirex.app.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.mission.AdVideoBean;
import cc.zenrirex.app.model.mission.AdVideoList;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.ad.view.DiamondRecyclerViewAdapter;
import cc.zenrirex.app.ui.ad.view.VideoAwardDialog;
import cc.zenrirex.app.util.GsonUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class WatchAdActivity extends RxCoreActivity {

  @BindView(R.id.title_back)
  public View title_back;
  @BindView(R.id.number_view)
  public TextView number_view;
  @BindView(R.id.diamond_view)
  public RecyclerView diamond_view;
  @BindView(R.id.watch_view)
  public View watch_view;
  @BindView(R.id.tip1)
  public View tip1;
  @BindView(R.id.tip2)
  public TextView tip2;
  @BindView(R.id.tip3)
  public View tip3;

  /**
   * Tracks which items are done; getNextWatchPosition and getCount drive the counter text, the end
   * check and the choice of the next ad.
   */
  public DiamondRecyclerViewAdapter adapter;

  //默认倒计时时长
  public int defaultWatchSeconds = 180;
  //剩余时间(单位：秒)
  public long remainingSeconds = 0;
  //倒计时是否正在运行
  private boolean countdownRunning = false;

  /**
   * Code 915 is also what AdVideoActivity.start uses from this screen, so onActivityResult here
   * only handles ad results.
   */
  public static void start(final Activity activity) {
    Intent intent = new Intent(activity, WatchAdActivity.class);
    activity.startActivityForResult(intent, 915);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_watch_ad);

    title_back.setOnClickListener(this::onTitleBackClick);
    watch_view.setOnClickListener(this::onWatchClick);
    adapter = new DiamondRecyclerViewAdapter(mContext);
    diamond_view.setAdapter(adapter);
    diamond_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    getAdVideoList();
  }

  //红钻广告列表接口
  private void getAdVideoList() {
    bind(httpClient.getAdVideoList(), new ActionRespone<AdVideoList>() {
      @Override
      public void onNext(AdVideoList response) {
        if (response != null && response.getList() != null) {
          //判断本地是否有倒计时数据
          long timeNow = PreferencesHelper.getWatchAdNow(mContext);
          if (timeNow != 0) {//有倒计时数据
            long watchAdTime = PreferencesHelper.getWatchAdCount(mContext);
            long timeLag = (Calendar.getInstance().getTimeInMillis()-timeNow)/1000;
            // Example: if onPause stored 100 seconds and 40 seconds have passed, timeLag is 40 and
            // 60 seconds remain. Once 99 or more seconds have passed the difference is 1 or less
            // and counts as finished.
            remainingSeconds = (watchAdTime-timeLag)<=1?0:watchAdTime-timeLag;
          }
          //清空本地的时间数据
          PreferencesHelper.setWatchAdNow(mContext,0L);
          // Clearing both values after reading them keeps a later onResume from subtracting the
          // same time away a second time.
          PreferencesHelper.setWatchAdCount(mContext,0L);
          //根据剩余时间触发倒计时
          if (remainingSeconds > 0) {
            // startCountdown uses remainingSeconds as its length, so only the time still left is
            // counted.
            startCountdown();
          }
          adapter.setList(response.getList());
          // The next position minus one is the last finished index, and false only refreshes the
          // text; with next position 3 of 5 the counter reads "3/5".
          updateNumberView(adapter.getNextWatchPosition() - 1, false);
        }
      }

      @Override
      public void onError(Errors errors) {
        WatchAdActivity.this.toast(errors.getResponeMessage());
      }
    });
  }

  //广告视频奖励接口
  public final void adVideoAward(String eventId, String missionId, boolean isLastPosition) {
    // isLastPosition decides the follow-up: the last item closes the screen with RESULT_OK, and
    // any other item starts the cool-down.
    bind(httpClient.adVideoAward2(eventId, missionId), new ActionRespone<AdVideoBean>() {
      @Override
      public void onNext(AdVideoBean adVideoBean) {
        if(!adVideoBean.getList().isEmpty()){
          // The rewards are turned into JSON for the dialog, and the follow-up runs from the
          // dialog's callback rather than at once.
          VideoAwardDialog.showSingle(new VideoAwardDialog.Builder(mContext)
              .setData(GsonUtils.newInstance().toJson(adVideoBean.getList())), dialogInterface -> {
            if(isLastPosition){
              close();
            }else{
              startCountdown();
            }
          });
        }else{
          if(isLastPosition){
            close();
          }else{
            startCountdown();
          }
        }
      }

      @Override
      public void onError(Errors errors) {
        // Errors show the message and continue as if no rewards were returned.
        WatchAdActivity.this.toast(errors.getResponeMessage());
        if(isLastPosition){
          close();
        }else{
          startCountdown();
        }
      }
    });
  }

  //开始倒计时并禁用“去观看”按钮
  public final void startCountdown(){
    // The dimmed alpha is the disabled look; onWatchClick only launches an ad when the alpha is at
    // least 1.0.
    watch_view.setAlpha(0.3f);
    countdownRunning = true;

    // Resumes from the stored remainder when there is one, otherwise runs the full default.
    final long second = remainingSeconds == 0 ? defaultWatchSeconds : remainingSeconds;
    // With second = 180, take lets ticks 0 to 179 through, so remainingSeconds counts from 180
    // down to 1. At 1 the ready tip appears, the counter resets to 0 and setWatchBtn(true) opens
    // the next ad, so "00:01" is never shown.
    bind(Flowable.interval(0, 1, TimeUnit.SECONDS)
        .take(second)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          remainingSeconds = second - aLong;
          if (remainingSeconds == 1) {
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.GONE);
            tip3.setVisibility(View.GONE);
            remainingSeconds = 0;
            countdownRunning = false;
            setWatchBtn(true);
          } else {
            tip1.setVisibility(View.GONE);
            tip2.setVisibility(View.VISIBLE);
            tip3.setVisibility(View.VISIBLE);
            // Example: 125 seconds gives 2 minutes and 5 seconds, and the seconds are padded,
            // giving "02:05". The leading "0" is always written before the minutes.
            tip2.setText("0" + (remainingSeconds / 60) + ":" + (remainingSeconds % 60 < 10 ? ("0" + remainingSeconds % 60) : (remainingSeconds % 60)));
          }
        }));
  }

  //处理返回按钮点击事件
  private void onTitleBackClick(View view) {
    close();
  }

  //处理"去观看"按钮点击事件
  private void onWatchClick(View view) {
    // When every item has been watched, a toast ends the flow. Otherwise only a view at full
    // alpha, meaning no countdown is running, launches the next ad through setWatchBtn(true).
    if (adapter.getNextWatchPosition() == adapter.getCount()) {
      toast("广告列表已经看完了，您就明天再来吧");
    } else if (watch_view.getAlpha() >= 1.0) {
      setWatchBtn(true);
    }
  }

  //关闭页面
  public final void close(){
    // Always returns RESULT_OK with an empty intent, whether the screen is closed by the back view
    // or after the last reward.
    setResult(RESULT_OK, new Intent());
    finish();
  }

  //更新NumberView
  public final void updateNumberView(int position, boolean taskComplete) {
    // false only refreshes the counter; true also marks the item done in the adapter.
    if (taskComplete) {
      adapter.updateFinishStatus(position, taskComplete);
    }
    // position is zero-based, so it is shown as position + 1 over the total.
    number_view.setText((position + 1) + "/" + adapter.getCount());
  }

  //根据按钮可用状态设置显示文案、跳转页面以及控制按钮可用性
  private void setWatchBtn(boolean watchEnable) {
    // true dims the view and starts the next ad if the adapter has one; false restores full alpha
    // and shows the ready tip.
    watch_view.setAlpha(watchEnable ? 0.3f : 1.0f);
    if (watchEnable) {
      AdVideoList.AdVideo nextEventId = adapter.getNextEventId();
      if (nextEventId != null) {
        AdVideoActivity.start(this, nextEventId.getEventId(), nextEventId.getId());
      }
    } else {
      tip1.setVisibility(View.VISIBLE);
      tip2.setVisibility(View.GONE);
      tip3.setVisibility(View.GONE);
    }
  }

  //从任务界面返回后设置数据、发放奖励
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 915 && resultCode == RESULT_OK) {
      // Read before updateNumberView so the item just watched is the one marked. With 5 items,
      // position 4 makes isLastPosition true, and the screen closes after the award.
      int position = adapter.getNextWatchPosition();
      updateNumberView(position, true);
      // If either id is missing, no reward is requested and the cool-down starts straight away.
      if (!TextUtils.isEmpty(data.getStringExtra("eventId")) && !TextUtils.isEmpty(data.getStringExtra("missionId"))) {
        adVideoAward(data.getStringExtra("eventId"), data.getStringExtra("missionId"), position + 1 == adapter.getCount());
      } else {
        startCountdown();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // When every item is watched, the saved countdown data is cleared instead of
    // stored.
    if(adapter.getNextWatchPosition() == adapter.getCount()) {
      //广告列表已经看完了，不再持久化
      PreferencesHelper.setWatchAdCount(mContext, 0L);
      PreferencesHelper.setWatchAdNow(mContext, 0L);
    }else{
      // Storing the seconds left together with the pause time lets onResume or getAdVideoList
      // subtract the time spent away.
      PreferencesHelper.setWatchAdCount(mContext,remainingSeconds);
      PreferencesHelper.setWatchAdNow(mContext,Calendar.getInstance().getTimeInMillis());
    }
    // Clears compositeDisposable and marks the countdown stopped, so onResume restarts it from the
    // stored remainder.
    compositeDisposable.clear();
    countdownRunning = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // An empty adapter means the list has not arrived yet, so reading the stored time is left to
    // getAdVideoList.
    if(adapter.getCount()>0) {
      //判断本地是否有倒计时数据
      long timeNow = PreferencesHelper.getWatchAdNow(mContext);
      if (timeNow != 0) {//有倒计时数据
        long watchAdTime = PreferencesHelper.getWatchAdCount(mContext);
        long timeLag = (Calendar.getInstance().getTimeInMillis() - timeNow) / 1000;
        remainingSeconds = (watchAdTime - timeLag) <= 1 ? 0 : watchAdTime - timeLag;
      }
      //清空本地的时间数据
      PreferencesHelper.setWatchAdNow(mContext, 0L);
      PreferencesHelper.setWatchAdCount(mContext, 0L);
      // With time left the countdown restarts. With none and no countdown running, the button is
      // restored instead.
      if (remainingSeconds > 0) {
        startCountdown();
      } else if (!countdownRunning) {
        // With no time left and no countdown running, the button is restored and the ready tip is shown.
        setWatchBtn(false);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
