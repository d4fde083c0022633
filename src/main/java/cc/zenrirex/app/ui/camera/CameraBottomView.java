/*
 * A bottom bar whose tabs open a mark list, hand list, filter list, adjust slider or default
 * options panel. Choices are reported through two listener interfaces. show builds the three item
 * lists and adapters and stores which tab flags apply; showBottom then opens the tab those flags
 * pick. Every tab click goes through onClick, which first hides all panels with resetTabs and then
 * shows one. Touching the dismiss layer closes the bar. The optimize button's state is reset by
 * the toggle icons, list taps and the seek bar's first change.
 */
package cc.zenrirex.app.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.zenrirex.app.model.camera.CameraOptionItem;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CameraBottomView extends RelativeLayout implements View.OnClickListener {

  /**
   * False while the button offers to optimize. It flips only after the listener has been told.
   */
  private boolean optimized;
  private ImageView optimizeIcon;
  private ImageView firstToggleIcon;
  private ImageView secondToggleIcon;
  private TextView optimizeLabel;
  /**
   * 标签(水印)
   */
  private LinearLayoutForListView markList;
  private LinearLayoutForListView filterList;
  private LinearLayoutForListView handList;
  private CameraBottomView$BottomItemAdapter markAdapter;
  private CameraBottomView$BottomItemAdapter filterAdapter;
  private CameraBottomView$BottomItemAdapter handAdapter;
  private RelativeLayout optimizeButton;
  private RelativeLayout handTab;
  private RelativeLayout markTab;
  private RelativeLayout adjustTab;
  private RelativeLayout filterTab;
  private RelativeLayout defaultTab;
  private TextView handTabLabel;
  private TextView markTabLabel;
  private TextView adjustTabLabel;
  private TextView filterTabLabel;
  private TextView defaultTabLabel;
  /**
   * 调整面板
   */
  private RelativeLayout adjustPanel;
  private SeekBar adjustSeekBar;
  private HorizontalScrollView markScroll;
  private HorizontalScrollView filterScroll;
  private HorizontalScrollView handScroll;
  RelativeLayout dismissLayer;
  RelativeLayout bottomContainer;
  private LinearLayout optionsPanel;
  Context context;
  /**
   * Read in parallel with markLargeImages and markNameIds by index. The loop in setupItems runs to
   * markLargeImages.length, so the other two need at least that many entries.
   */
  private final String[] markImages = {
      "water_time.png", "water_see.png", "water_loved.png", "water_chai.png", "water_story.png",
      "water_went.png"
  };
  private final String[] markLargeImages = {
      "l_water_time.png", "l_water_see.png", "l_water_loved.png", "l_water_chai.png",
      "l_water_story.png",
      "l_water_went.png"
  };
  private final int[] markNameIds =
      {
          2131165380, 2131165383, 2131165382,
          2131165381, 2131165384, 2131165385
      };
  /**
   * Read in parallel with handNameIds by index, up to handIconIds.length.
   */
  private final int[] handIconIds = {
      2130838930, 2130838700,
      2130838708, 2130838706,
      2130838704, 2130838702
  };
  /**
   * Indexed by filter number up to RSFilterAPI.getFilterCount(), so it needs at least that many
   * entries.
   */
  private final int[] filterIconIds = {
      2130838627, 2130838628, 2130838629,
      2130838630, 2130838631, 2130838632,
      2130838633, 2130838634, 2130838635,
      2130838636, 2130838637, 2130838638,
      2130838639, 2130838640, 2130838641,
      2130838642, 2130838643, 2130838644, 2130838645
  };
  private final int[] handNameIds =
      {
          2131165529, 2131165526, 2131165531,
          2131165530, 2131165528, 2131165527
      };
  /**
   * Package-private so the adapter and its click listener can read the lists directly.
   */
  List<CameraOptionItem> filterItems;
  /**
   * These codes match the adapter's type values: 0 marks, 1 filters, 2 hand.
   */
  private final int markType = 0;
  private final int filterType = 1;
  private final int handType = 2;
  CameraBottomView$OnBottomChanged listener;
  List<CameraOptionItem> markItems;
  /**
   * Both toggles start true and are set back to true when optimizing is switched on.
   */
  private boolean firstToggled = true;
  private boolean secondToggled = true;
  CameraBottomView$OnHandSelect listener1;
  List<CameraOptionItem> handItems;
  /**
   * Images are cached in memory only, each view is cleared before loading, and the fade-in lasts 0
   * ms.
   */
  DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
      .resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(0)).build();
  /**
   * Set by setupItems and show. showBottom reads both flags to choose the tab it opens.
   */
  private boolean handTabActive = true;
  private boolean defaultTabActive = true;
  TextView seekProcess;
  int markStyle;
  /**
   * While true, the next seek change with a listener set resets the optimize button and clears
   * this flag. setProgressToSixty clears it first, so its own move does not reset anything.
   */
  boolean skipProgressReset = true;

  /**
   * The context is kept for the adapters' inflating and string lookups. initViews must run here,
   * before show, because setupItems uses the views it looks up.
   */
  public CameraBottomView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initViews();
  }

  public CameraBottomView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CameraBottomView(Context context) {
    this(context, null);
  }

  /**
   * Rebuilds all three item lists and adapters. style is kept as markStyle for the adapter's
   * resetBackgrounds. extraLeadingMark adds a third fixed leading mark entry. showHandTab shows the
   * hand tab and hides the default tab and options panel.
   */
  private void setupItems(List<CameraOptionItem> stickers, int style, boolean extraLeadingMark,
      boolean showHandTab) {
    // Showing the hand tab also hides the default tab and options panel. Hiding it leaves both as
    // they are.
    if (showHandTab) {
      handTab.setVisibility(View.VISIBLE);
      defaultTab.setVisibility(View.GONE);
      optionsPanel.setVisibility(View.GONE);
    } else {
      handTab.setVisibility(View.GONE);
    }
    handTabActive = showHandTab;
    markStyle = style;
    // Mark order is fixed entries, then stickers, then the six asset marks. With extraLeadingMark
    // true and 4 items in stickers there are 3+4+6 = 13 entries, and the asset marks sit at 7 to
    // 12.
    markItems = new ArrayList<CameraOptionItem>();
    // The first mark entry is always this fixed item, so index 0 is the row the adapter colors
    // specially.
    markItems.add(0, new CameraOptionItem(2130838930, "", "",
        getContext().getString(2131165331), 0));
    if (extraLeadingMark) {
      markItems.add(1, new CameraOptionItem(2130837684, "", "",
          getContext().getString(2131165294), 0));

      markItems.add(2, new CameraOptionItem(2130837693, "", "",
          getContext().getString(2131165379), 0));
    } else {
      markItems.add(1, new CameraOptionItem(2130837693, "", "",
          getContext().getString(2131165379), 0));
    }
    // markItems was just assigned, so only stickers matters. A null list adds nothing.
    if ((markItems != null) && (stickers != null)) {
      markItems.addAll(stickers);
    }

    // The loops run one after another: the six asset marks are appended, then the mark adapter is
    // set. Next come the filter items and adapter, then the hand items and adapter. The method
    // returns only after the hand adapter is set.
    for (int i = 0; ; i++) {
      if (i >= markLargeImages.length) {
        markAdapter = new CameraBottomView$BottomItemAdapter(this, markType);
        markList.setAdapter(markAdapter);
        filterItems = new ArrayList<CameraOptionItem>();
        for (i = 0; ; i++) {
          // There is one filter item per filter the filter API reports, named by that API.
          if (i >= RSFilterAPI.getFilterCount()) {
            filterAdapter = new CameraBottomView$BottomItemAdapter(this, filterType);
            filterList.setAdapter(filterAdapter);
            handItems = new ArrayList<CameraOptionItem>();
            for (i = 0; ; i++) {
              if (i >= handIconIds.length) {
                handAdapter = new CameraBottomView$BottomItemAdapter(this, handType);
                handList.setAdapter(handAdapter);
                return;
              }
              handItems.add(new CameraOptionItem(handIconIds[i], "", "", context
                  .getString(handNameIds[i]), 0));
            }
          }
          filterItems.add(new CameraOptionItem(filterIconIds[i], "", "", RSFilterAPI.getFilterName(i), 0));
        }
      }

      // These asset marks have res 0, so the adapter loads them by path rather than by drawable
      // id.
      CameraOptionItem markItem =
              new CameraOptionItem(0, "l_image/" + markLargeImages[i], "images/" + markImages[i],
                      getContext().getString(markNameIds[i]), 0);
      markItems.add(markItem);
    }
  }

  private void initViews() {
    ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130968723, this, true);
    dismissLayer = (RelativeLayout) findViewById(2131624542);
    bottomContainer = (RelativeLayout) findViewById(2131624202);
    optimizeButton = (RelativeLayout) findViewById(2131624554);
    handTab = (RelativeLayout) findViewById(2131624557);
    markTab = (RelativeLayout) findViewById(2131624559);
    defaultTab = ((RelativeLayout) findViewById(2131624271));
    adjustTab = (RelativeLayout) findViewById(2131624564);
    filterTab = (RelativeLayout) findViewById(2131624562);
    optimizeIcon = ((ImageView) findViewById(2131624555));
    optimizeLabel = (TextView) findViewById(2131624556);
    markTabLabel = (TextView) findViewById(2131624560);
    handTabLabel = (TextView) findViewById(2131624558);
    adjustTabLabel = (TextView) findViewById(2131624565);
    filterTabLabel = (TextView) findViewById(2131624563);
    defaultTabLabel = (TextView) findViewById(2131624561);

    adjustPanel = (RelativeLayout) findViewById(2131624232);
    adjustSeekBar = ((SeekBar) findViewById(2131624234));
    seekProcess = ((TextView) findViewById(2131624550));

    markScroll = (HorizontalScrollView) findViewById(2131624544);
    markList = (LinearLayoutForListView) findViewById(2131624545);
    filterScroll = (HorizontalScrollView) findViewById(2131624546);
    filterList = (LinearLayoutForListView) findViewById(2131624547);
    handScroll = (HorizontalScrollView) findViewById(2131624548);
    handList = (LinearLayoutForListView) findViewById(2131624549);

    optionsPanel = (LinearLayout) findViewById(2131624551);
    secondToggleIcon = (ImageView) findViewById(2131624553);
    firstToggleIcon = (ImageView) findViewById(2131624552);

    // This must run after the lookups above, because it attaches listeners to the views they
    // found.
    bindListeners();
  }

  private void bindListeners() {
    optimizeButton.setOnClickListener(this);
    handTab.setOnClickListener(this);
    markTab.setOnClickListener(this);
    adjustTab.setOnClickListener(this);
    // The adjust panel gets this listener, but onClick returns at once for its id, so taps on the
    // panel are taken and ignored.
    adjustPanel.setOnClickListener(this);
    markTab.setOnClickListener(this);
    filterTab.setOnClickListener(this);
    defaultTab.setOnClickListener(this);
    secondToggleIcon.setOnClickListener(this);
    firstToggleIcon.setOnClickListener(this);
    // A touch outside the bar, on the dismiss layer, closes the open tab.
    dismissLayer.setOnTouchListener(new DismissLayerTouchListener(this));
    adjustSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this));
  }

  /**
   * 50 is the neutral point, giving factor 1.0 and a displayed 0. A change still reaches the seek
   * listener and may reset optimizing while skipProgressReset is true.
   */
  public void setProgressToFifty() {
    adjustSeekBar.setProgress(50);
  }

  /**
   * setupItems runs after the default-tab block. If showHandTab is true, it shows handTab again
   * and hides defaultTab, while defaultTabActive keeps showDefaultTab.
   */
  public void show(List<CameraOptionItem> stickers, int style, boolean extraLeadingMark,
      boolean showHandTab, boolean showDefaultTab) {
    defaultTabActive = showDefaultTab;
    if (showDefaultTab) {
      defaultTab.setVisibility(View.VISIBLE);
      markTab.setVisibility(View.GONE);
      handTab.setVisibility(View.GONE);

    }
    // setupItems runs last, so its hand-tab visibility wins over the default-tab block above.
    setupItems(stickers, style, extraLeadingMark, showHandTab);
  }

  /**
   * Clearing the flag first keeps this move from resetting optimizing. If the value changes, the
   * listener gets factor (60-50)*0.02+1 = 1.2, and 20 is displayed.
   */
  public void setProgressToSixty() {
    skipProgressReset = false;
    adjustSeekBar.setProgress(60);
  }

  public boolean isBottomVisible() {
    if (bottomContainer.getVisibility() == View.VISIBLE) {
      return true;
    }
    return false;
  }

  /**
   * Hides the bar and every panel and gives every tab label the normal color. dismissLayer is left
   * as it is; each tab case in onClick shows it again.
   */
  public void resetTabs() {
    bottomContainer.setVisibility(View.GONE);
    filterScroll.setVisibility(View.GONE);
    adjustPanel.setVisibility(View.GONE);
    markScroll.setVisibility(View.GONE);
    handScroll.setVisibility(View.GONE);

    optionsPanel.setVisibility(View.GONE);
    markTabLabel.setTextColor(getResources().getColor(2131558503));
    handTabLabel.setTextColor(getResources().getColor(2131558503));
    adjustTabLabel.setTextColor(getResources().getColor(2131558503));
    filterTabLabel.setTextColor(getResources().getColor(2131558503));
    defaultTabLabel.setTextColor(getResources().getColor(2131558503));
  }

  /** A picture is loaded: the bar shows its options for it. */
  public void onImageReady() {
    showBottom();
  }

  /**
   * If show did not ask for the default tab, the options panel and default tab are hidden, and the
   * hand or mark tab opens as handTabActive says.
   */
  public void showBottom() {
    bottomContainer.setVisibility(View.VISIBLE);
    if (defaultTabActive) {
      onClick(defaultTab);
    } else {
      optionsPanel.setVisibility(View.GONE);
      defaultTab.setVisibility(View.GONE);
      if (handTabActive) {
        onClick(handTab);
      } else {
        onClick(markTab);
      }
    }
  }

  /**
   * Returns the button to its not-optimized look and state without telling the listener.
   */
  public void resetOptimize() {
    optimized = false;
    optimizeIcon.setImageResource(2130838647);
    optimizeLabel.setText("一键优化");
    optimizeButton.setBackgroundColor(getResources().getColor(2131558531));
  }

  /**
   * These getters return null until show has run setupItems.
   */
  public CameraBottomView$BottomItemAdapter getFilterAdapter() {
    return filterAdapter;
  }

  public List<CameraOptionItem> getFilterItemList() {
    return filterItems;
  }

  public CameraBottomView$BottomItemAdapter getHandAdapter() {
    return handAdapter;
  }

  public List<CameraOptionItem> getHandItemList() {
    return handItems;
  }

  public CameraBottomView$BottomItemAdapter getMarkAdapter() {
    return markAdapter;
  }

  public List<CameraOptionItem> getMarkItemList() {
    return markItems;
  }

  public int getProgress() {
    return adjustSeekBar.getProgress();
  }

  @Override
  public void onClick(View v) {
    // Taps on the adjust panel end here, so they never reach resetTabs.
    if (v.getId() == 2131624232) {
      return;
    }
    // The toggle icons flip their own flag, swap the icon and notify the listener. They leave the
    // tabs as they are but still reset optimizing.
    if (v.getId() == 2131624552) {
      resetOptimize();
      firstToggled = !firstToggled;
      if (firstToggled) {
        firstToggleIcon.setImageResource(2130839050);
      } else {
        firstToggleIcon.setImageResource(2130839051);
      }
      if (listener != null) {
        listener.onFirstToggled(firstToggled);
      }
      return;
    }
    if (v.getId() == 2131624553) {
      resetOptimize();
      secondToggled = !secondToggled;
      if (secondToggled) {
        secondToggleIcon.setImageResource(2130839048);
      } else {
        secondToggleIcon.setImageResource(2130839049);
      }
      if (listener != null) {
        listener.onSecondToggled(secondToggled);
      }
      return;
    }
    // Any other click first hides everything. An id matched by no case, like the optimize button,
    // leaves the bar closed.
    resetTabs();
    switch (v.getId()) {
      case 2131624557:
        handTabLabel.setTextColor(getResources().getColor(2131558531));
        handScroll.setVisibility(View.VISIBLE);
        dismissLayer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        break;
      case 2131624559:
        markTabLabel.setTextColor(getResources().getColor(2131558531));
        markScroll.setVisibility(View.VISIBLE);
        dismissLayer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        break;
      case 2131624564:
        adjustTabLabel.setTextColor(getResources().getColor(2131558531));
        adjustPanel.setVisibility(View.VISIBLE);
        dismissLayer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        break;
      case 2131624562:
        filterTabLabel.setTextColor(getResources().getColor(2131558531));
        filterScroll.setVisibility(View.VISIBLE);
        dismissLayer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        break;
      case 2131624271:
        defaultTabLabel.setTextColor(getResources().getColor(2131558531));
        optionsPanel.setVisibility(View.VISIBLE);
        dismissLayer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        break;
      case 2131624554:
        if (listener != null) {
          // The listener gets the value before the flip: a first press turns both toggles on,
          // passes false, and then sets optimized to true. With no listener set the press changes
          // nothing.
          if (optimized) {
            optimizeIcon.setImageResource(2130838647);
            optimizeLabel.setText("一键优化");
            // An undo press restores the same look that resetOptimize sets.
            optimizeButton.setBackgroundColor(getResources().getColor(2131558531));
          } else {
            firstToggled = true;
            firstToggleIcon.setImageResource(2130839050);
            secondToggled = true;
            secondToggleIcon.setImageResource(2130839048);
            optimizeIcon.setImageResource(2130838646);
            optimizeLabel.setText("取消优化");
            optimizeButton
                .setBackgroundColor(getResources().getColor(2131558494));
          }
          listener.onOptimizeChanged(optimized);
          if (optimized) {
            optimized = false;
          } else {
            optimized = true;
          }
        }
        break;
    }
  }

  public void setOnBotromChanged(CameraBottomView$OnBottomChanged onBottomChanged) {
    listener = onBottomChanged;
  }

  public void setOnHandSelect(CameraBottomView$OnHandSelect onHandSelect) {
    listener1 = onHandSelect;
  }

  public void setProgress(int progress) {
    adjustSeekBar.setProgress(progress);
  }

  /**
   * Closes the open tab and hides the layer only while the bar is visible. It returns false, so
   * the touch is not consumed here.
   */
  static class DismissLayerTouchListener implements View.OnTouchListener {
      final CameraBottomView bottomView;

      DismissLayerTouchListener(CameraBottomView bottomView) {
          this.bottomView = bottomView;
      }

      @Override
      public boolean onTouch(View view, MotionEvent event) {
          if (bottomView.bottomContainer.getVisibility() == View.VISIBLE) {
              bottomView.resetTabs();
              bottomView.dismissLayer.setVisibility(View.GONE);
          }
          return false;
      }
  }

  static class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
      final CameraBottomView bottomView;

      AdjustSeekBarListener(CameraBottomView bottomView) {
          this.bottomView = bottomView;
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress,
              boolean fromUser) {
          // Shows the offset from the neutral point, doubled: progress 50 shows 0 and 75 shows 50.
          bottomView.seekProcess.setText("" + (progress - 50) * 2);
          if (bottomView.listener != null) {
              // Only the first change while the flag is set resets optimizing. Later changes leave
              // the button alone.
              if (bottomView.skipProgressReset) {
                  bottomView.resetOptimize();
                  bottomView.skipProgressReset = false;
              }

              // Below 50 the factor rises from 0.85 at 0 to 0.95 at 25. From 50 it is 1.0, rising
              // to 1.5 at 75.
              if (progress < 50)
                  bottomView.listener.onSeekChanged(progress, progress * 0.004F + 0.85F);
              else
                  bottomView.listener.onSeekChanged(progress, (progress - 50) * 0.02F + 1.0F);
          }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
  }
}
