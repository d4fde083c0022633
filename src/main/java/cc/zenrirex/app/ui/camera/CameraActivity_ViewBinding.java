package cc.zenrirex.app.ui.camera;

import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.ui.view.VerticalSeekBar;

/**
 * Binds CameraActivity's view fields and routes clicks and touches to its handlers. The fields it
 * writes must stay visible to this class from the same package.
 */
public class CameraActivity_ViewBinding implements Unbinder
{
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public CameraActivity_ViewBinding()
    {
    }

    /**
     * findRequiredView fails with the given description when a view is missing from the layout, so
     * every listed view must exist in the layout.
     */
    public static void inject(final CameraActivity target, View source)
    {
        target.topLayout = (RelativeLayout)Utils.findRequiredView(source, 2131624112, "field 'rlTop'"); 
        target.modeText = (TextView)Utils.findRequiredView(source, 2131624257, "field 'txtMode'"); 
        View view = Utils.findRequiredView(source, 2131624260, "field 'imgFlash' and method 'topCilck'");
        target.flashImage = (ImageView)view;
        // DebouncingOnClickListener instances share one enabled flag. After one click, clicks on
        // any bound view are ignored until the flag is restored on a later main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onTopClick(view);
            }
        });
        
        view = Utils.findRequiredView(source, 2131624259, "field 'imgChange' and method 'topCilck'");
        target.changeImage = (ImageView)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onTopClick(view);
            }
        });
        
        target.surfaceView = (TextureView)Utils.findRequiredView(source, 2131624261, "field 'surfaceView'"); 
        target.focusView = (FocusView)Utils.findRequiredView(source, 2131624262, "field 'focusView'"); 
        view = Utils.findRequiredView(source, 2131624273, "field 'ibTakeMode' and method 'bottomClick'");
        target.takeModeButton = (ImageButton)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onBottomClick(view);
            }
        });
        
        // This view gets both a click and a touch listener. onOpenPhotoTouch returns false, so the
        // click still fires after the color change.
        view = Utils.findRequiredView(source, 2131624275, "field 'txtChosePic', method 'selectMenuClick', and method 'openPhotoTouch'");
        target.chosePicText = (TextView)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSelectMenuClick(view);
            }
        });
        
        view.setOnTouchListener(new android.view.View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionevent)
            {
                return target.onOpenPhotoTouch(view, motionevent);
            }
        });
        
        view = Utils.findRequiredView(source, 2131624276, "field 'txtChoseFrontPic' and method 'selectMenuClick'");
        target.frontPicText = (TextView)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSelectMenuClick(view);
            }
        });
        
        view = Utils.findRequiredView(source, 2131624277, "field 'txtChoseBackPic', method 'selectMenuClick', and method 'openPhotoTouch'");
        target.backPicText = (TextView)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSelectMenuClick(view);
            }
        });
        
        // As above, the touch handler only changes the text color and lets the click through.
        view.setOnTouchListener(new android.view.View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionevent)
            {
                return target.onOpenPhotoTouch(view, motionevent);
            }
        });
        
        // Tapping the chooser overlay itself goes to onSelectMenuClick, which hides it and may
        // switch modes.
        view = Utils.findRequiredView(source, 2131624283, "field 'rlSelect' and method 'selectMenuClick'");
        target.selectLayout = (RelativeLayout)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSelectMenuClick(view);
            }
        });
        
        view = Utils.findRequiredView(source, 2131624274, "field 'ibTakePic' and method 'bottomClick'");
        target.takePicButton = (ImageButton)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onBottomClick(view);
            }
        });
        
        target.modeMenuLayout = (LinearLayout)Utils.findRequiredView(source, 2131624278, "field 'llModeMenu'"); 
        view = Utils.findRequiredView(source, 2131624279, "field 'ibModeNormal' and method 'modeMenuClick'");
        target.normalModeButton = (ImageButton)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onModeMenuClick(view);
            }
        });
        
        view = Utils.findRequiredView(source, 2131624281, "field 'ibModeJigsaw' and method 'modeMenuClick'");
        target.jigsawModeButton = (ImageButton)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onModeMenuClick(view);
            }
        });
        
        view = Utils.findRequiredView(source, 2131624280, "field 'ibModePip' and method 'modeMenuClick'");
        target.pipModeButton = (ImageButton)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onModeMenuClick(view);
            }
        });
        
        view = Utils.findRequiredView(source, 2131624282, "field 'ibModeMovie' and method 'modeMenuClick'");
        target.movieModeButton = (ImageButton)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onModeMenuClick(view);
            }
        });
        
        target.normalLayout = (RelativeLayout)Utils.findRequiredView(source, 2131624268, "field 'rlNormal'"); 
        target.contentView = Utils.findRequiredView(source, 2131624269, "field 'vContent'"); 
        target.jigsawLayout = (RelativeLayout)Utils.findRequiredView(source, 2131624263, "field 'rlJigsaw'"); 
        target.jigsawImage = (ImageView)Utils.findRequiredView(source, 2131624264, "field 'imgJigsaw'"); 
        target.seekLayout = (RelativeLayout)Utils.findRequiredView(source, 2131624266, "field 'rlSeek'"); 
        target.seekBar = (VerticalSeekBar)Utils.findRequiredView(source, 2131624267, "field 'seekBar'"); 
        target.browseView = (BrowseView)Utils.findRequiredView(source, 2131624265, "field 'browseView'"); 
        // Clicks on the movie overlay go to the same select handler as the picture choices.
        view = Utils.findRequiredView(source, 2131624271, "field 'rlMovie' and method 'selectMenuClick'");
        target.movieLayout = (RelativeLayout)view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSelectMenuClick(view);
            }
        });
        
        target.movieArrowImage = (ImageView)Utils.findRequiredView(source, 2131624272, "field 'imgMovieMoreArrow'"); 
        // These views have no field and are bound only for their click handlers.
        Utils.findRequiredView(source, 2131624258, "method 'topCilck'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onTopClick(view);
            }
        });
        
        Utils.findRequiredView(source, 2131624270, "method 'selectMenuClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSelectMenuClick(view);
            }
        });
        
        Utils.findRequiredView(source, 2131624286, "method 'selectMenuClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSelectMenuClick(view);
            }
        });
        
        Utils.findRequiredView(source, 2131624287, "method 'selectMenuClick'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSelectMenuClick(view);
            }
        });
        
    }

    /**
     * Clears every field set in inject so the activity stops holding its views. Any field added to
     * inject must also be cleared here.
     */
    public static void reset(CameraActivity target)
    {
        target.topLayout = null;
        target.modeText = null;
        target.flashImage = null;
        target.changeImage = null;
        target.surfaceView = null;
        target.focusView = null;
        target.takeModeButton = null;
        target.chosePicText = null;
        target.frontPicText = null;
        target.backPicText = null;
        target.selectLayout = null;
        target.takePicButton = null;
        target.modeMenuLayout = null;
        target.normalModeButton = null;
        target.jigsawModeButton = null;
        target.pipModeButton = null;
        target.movieModeButton = null;
        target.normalLayout = null;
        target.contentView = null;
        target.jigsawLayout = null;
        target.jigsawImage = null;
        target.seekLayout = null;
        target.seekBar = null;
        target.browseView = null;
        target.movieLayout = null;
        target.movieArrowImage = null;
    }
}
