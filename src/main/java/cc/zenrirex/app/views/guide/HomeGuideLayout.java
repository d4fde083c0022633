/*
 * Full-screen onboarding overlay that walks a user through a chain of steps: a typed welcome, an
 * intro prompt, sex, age, nickname, and finally a shop invitation. setUserHome starts the chain.
 * The sex and age steps each show their own widgets, or fall through to the next step when the
 * loaded home data already holds a value. Choices are not applied here: they go out through
 * CallBack, and the host moves the guide on by calling resumeAgeStep, resumeNamePage or
 * finishNameInput. All steps share one TypeText prompt, one picture and one bouncing next arrow
 * whose click listener is swapped per step.
 */
package cc.zenrirex.app.views.guide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.user.UserHomeRespone;
import cc.zenrirex.app.util.AppUtil;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;

public class HomeGuideLayout extends ConstraintLayout {

    public CallBack callBack;
    /**
     * Age labels "1" to "120", filled once in initLayout before the wheel is built; ages.get(i) is
     * the text for wheel index i, so index 0 is "1".
     */
    public ArrayList<String> ages = new ArrayList<>();
    public SexSelectLayout sexSelectLayout;
    public TextView ageCancelView;
    public TextView ageConfirmView;
    public View ageTopView;
    public WheelView ageWheel;
    public TypeText welcomeText;
    public View welcomeView;
    public TextView skipView;
    public TextView shopView;
    public View agePage;
    public TextView namePageView;
    public EditText userNameEdit;
    public View tipView;
    public ImageView showImage;
    public ImageView nextImage;
    /**
     * Bounces nextImage while a step waits on the arrow; showShopStep cancels it.
     */
    public ObjectAnimator arrowAnimator;

    /**
     * Loaded profile data; when null, the sex and age steps are skipped and the name fields keep
     * their current text.
     */
    public UserHomeRespone userHome;

    public HomeGuideLayout(Context context) {
        this(context, null);
    }

    /**
     * Hides the overlay before telling the host, so the hide happens even when no callback is set.
     */
    private void onShopClick(View view){
        setVisibility(View.GONE);
        if (callBack != null){
            callBack.onGoShop();
        }
    }

    private void onAgeCancelClick(View view) {
        resumeNamePage();
    }

    /**
     * Sends the label at the wheel's current index, e.g. index 19 sends "20"; the age page stays
     * open until the host calls resumeNamePage or another step.
     */
    private void onAgeConfirmClick(View view){
        callBack.onAgeSelect(ages.get(ageWheel.getSelectedIndex()));
    }

    /**
     * The cancel and confirm listeners are bound only when the picker opens; these views stay
     * visible until showNamePage hides them.
     */
    private void showAgePicker(View view) {
        ageWheel.setVisibility(VISIBLE);
        ageTopView.setVisibility(VISIBLE);
        ageCancelView.setVisibility(VISIBLE);
        ageConfirmView.setVisibility(VISIBLE);
        ageCancelView.setOnClickListener(this::onAgeCancelClick);
        ageConfirmView.setOnClickListener(this::onAgeConfirmClick);
    }

    private void onSexSelected(String sex) {
        callBack.onSexSelect(sex);
    }

    private void onNameNextClick(View view) {
        showShopStep();
    }

    /**
     * Runs on any editor action and reports the current text each time; returning false lets the
     * default action handling continue, and the name page stays up until the host calls
     * finishNameInput.
     */
    private boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        callBack.onUserNameInput(userNameEdit.getText().toString());
        return false;
    }

    /**
     * Swaps the name label for the edit box, hiding the prompt, picture, tip and skip so the field
     * stands alone; the editor listener is attached only once editing starts.
     */
    private void onNameEditClick(View view) {
        skipView.setVisibility(GONE);
        showImage.setVisibility(GONE);
        welcomeText.setVisibility(GONE);
        namePageView.setVisibility(GONE);
        tipView.setVisibility(GONE);
        welcomeView.setVisibility(GONE);
        userNameEdit.setVisibility(VISIBLE);
        userNameEdit.requestFocus();
        userNameEdit.setOnEditorActionListener(this::onNameEditorAction);
    }

    /**
     * Unlike the shop exit, the overlay stays visible when no callback is set.
     */
    private void onSkipClick(View view) {
        if (callBack != null) {
            callBack.onSkip();
            setVisibility(GONE);
        }
    }

    private void onWelcomeNextClick(View view) {
        showSexStep();
    }

    public HomeGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation runs in the constructor, so every view field is set before any public step
        // method can run.
        initLayout(context);
    }

    public void resumeNamePage() {
        showNamePage();
    }

    public void resumeAgeStep() {
        showAgeStep();
    }

    /**
     * Hides the soft keyboard opened for name editing, then moves to the last step.
     */
    public void finishNameInput(){
        AppUtil.closeSoftInput(getContext());
        showShopStep();
    }

    public void setUserHome(UserHomeRespone userHome) {
        this.userHome = userHome;
        // A null value only clears the stored data; the overlay's current visibility is left as it
        // is.
        if (userHome != null){
            showWelcome();
        }
    }

    // 自我介绍引导，点击进入性别选择
    public void showIntroStep(){
        // Clears the welcome listener first; otherwise finishing this prompt would fire
        // onTypeFinish again and post showIntroStep in a loop.
        welcomeText.setOnTypeViewListener(null);
        welcomeText.typeText("请先做个自我介绍吧");
        showImage.setVisibility(VISIBLE);
        showImage.setImageResource(R.drawable.guide_show_2);
        nextImage.setOnClickListener(this::onWelcomeNextClick);
        arrowAnimator.start();
    }

    // 去装扮商店
    public void showShopStep(){
        // Restores the views the name editor hid, hides the arrow, name and age widgets, and turns
        // on the shop button; no step follows this one inside the guide.
        welcomeView.setVisibility(VISIBLE);
        skipView.setVisibility(View.VISIBLE);
        showImage.setVisibility(VISIBLE);
        welcomeText.setVisibility(VISIBLE);
        namePageView.setVisibility(GONE);
        tipView.setVisibility(VISIBLE);
        agePage.setVisibility(GONE);
        arrowAnimator.cancel();
        nextImage.setVisibility(GONE);
        userNameEdit.setVisibility(GONE);
        namePageView.setVisibility(GONE);
        welcomeText.setVisibility(VISIBLE);
        welcomeText.typeText("进入装扮商店，亲手打造萌版的你邂逅有趣的TA～");
        showImage.setVisibility(VISIBLE);
        showImage.setImageResource(R.drawable.guide_show_3);
        shopView.setVisibility(VISIBLE);
        shopView.setOnClickListener(this::onShopClick);


    }

    public void showWelcome() {
        setVisibility(View.VISIBLE);
        showImage.setVisibility(View.VISIBLE);
        // An empty listener replaces any earlier one, so tapping the arrow does nothing while the
        // welcome is typing.
        nextImage.setOnClickListener(v -> {

        });
        welcomeText.typeText("Hi， 欢迎闯入MINI U世界，在这里你的可爱超乎你的想象");
        welcomeText.setOnTypeViewListener(new TypeText.OnTypeViewListener() {
            @Override
            public void onTypeStart() {

            }

            @Override
            public void onTypeFinish() {
                // Once the welcome finishes typing, the intro appears one second later, posted on
                // the view's handler.
                getHandler().postDelayed(() -> showIntroStep(), 1000);
            }
        });
        arrowAnimator.start();
    }

    public final void fillAges() {
        // Each call appends another 120 entries; initLayout calls it once.
        for (int i = 1; i < 121; i++) {
            ages.add("" + i);
        }
    }


    public void showAgeStep() {
        if (userHome != null) {
            String age = userHome.getHome().getAge();
            // An age of null or "0" counts as unset; any other string, e.g. "25", skips straight
            // to the name page.
            if (age != null && !"0".equals(age)) {
                showNamePage();
            } else {
                agePage.setVisibility(View.VISIBLE);
                welcomeText.typeText("你的年龄是？");
                showImage.setVisibility(View.VISIBLE);
                nextImage.setVisibility(View.GONE);
                sexSelectLayout.setVisibility(View.GONE);
                showImage.setImageResource(R.drawable.guide_show_4);
                // Tapping the age page opens the wheel; the chosen age is reported only from its
                // confirm button.
                agePage.setOnClickListener(v -> showAgePicker(v));
            }
        } else {
            showNamePage();
        }
    }

    public final void showSexStep() {
        if (userHome != null) {
            String sex = userHome.getHome().getSex();
            // Same rule as the age step: null or "0" means unset, and any other value moves on to
            // showAgeStep.
            if (sex != null && !"0".equals(sex)) {
                showAgeStep();
            } else {
                sexSelectLayout.setVisibility(View.VISIBLE);
                showImage.setVisibility(View.VISIBLE);
                welcomeText.typeText("你是男孩还是女孩");
                showImage.setImageResource(R.drawable.guide_show_3);
                nextImage.setVisibility(View.GONE);
                // The pick is only forwarded to the host; the arrow is hidden here, so
                // resumeAgeStep is what moves on.
                sexSelectLayout.setSelectListener(this::onSexSelected);
            }
        } else {
            showAgeStep();
        }
    }

    public void showNamePage() {
        // Hides the whole age picker too, since this page is reached both from the age step and
        // from the age cancel button.
        ageWheel.setVisibility(GONE);
        ageTopView.setVisibility(GONE);
        ageCancelView.setVisibility(GONE);
        ageConfirmView.setVisibility(GONE);
        agePage.setVisibility(View.GONE);
        namePageView.setVisibility(View.VISIBLE);
        welcomeText.typeText("请设置一个你的专属昵称");
        showImage.setVisibility(View.VISIBLE);
        sexSelectLayout.setVisibility(View.GONE);
        nextImage.setVisibility(View.VISIBLE);
        nextImage.setOnClickListener(this::onNameNextClick);
        arrowAnimator.start();
        showImage.setImageResource(R.drawable.guide_show_6);
        // Both the edit box and the label are seeded with the stored name; without userHome they
        // keep their last text.
        if (userHome != null) {
            userNameEdit.setText(userHome.getHome().getUserName());
            namePageView.setText(userHome.getHome().getUserName());
        }
        userNameEdit.setVisibility(View.GONE);
        namePageView.setOnClickListener(this::onNameEditClick);
    }

    /**
     * ages must be filled before inflateViews, which builds the age wheel from it; the skip
     * listener needs skipView, which is found during inflation.
     */
    public final void initLayout(Context context) {
        fillAges();
        inflateViews(context);
        bindSkipListener();
    }

    public final void setupAgeWheel(Context context) {

        int[] screen = AppUtil.getScreenSize(context);
        // Stretches the wheel to the screen width, taken from screen[0].
        ageWheel.getLayoutParams().width = screen[0];
        // Starts at index 19, which is the label "20".
        ageWheel.setItems(ages, 19);
        ageWheel.setTextColor(Color.parseColor("#A0A0A0"), Color.parseColor("#0B0B0B"));


        ageWheel.setTextSize(15f);
        ageWheel.setLineSpaceMultiplier(4f);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setRatio(0f);
        dividerConfig.setColor(Color.parseColor("#979797"));
        dividerConfig.setAlpha(100);
        // Divider thickness is 0.3 dp converted to pixels for this screen.
        dividerConfig.setThick(ConvertUtils.toPx(context, 0.3f));

        ageWheel.setDividerConfig(dividerConfig);
    }

    public final void bindSkipListener() {
        skipView.setOnClickListener(this::onSkipClick);
    }

    public final void inflateViews(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_guide_home, this);
        skipView = view.findViewById(R.id.tv_skip);
        welcomeView = view.findViewById(R.id.guide_welcome);
        welcomeText = view.findViewById(R.id.type_welcome);
        sexSelectLayout = view.findViewById(R.id.view_sex);
        agePage = view.findViewById(R.id.guide_age_page);
        ageCancelView = view.findViewById(R.id.tv_ageCancel);
        ageConfirmView = view.findViewById(R.id.tv_confirm);
        ageWheel = view.findViewById(R.id.wv_age);
        ageTopView = view.findViewById(R.id.wv_age_top);
        userNameEdit = view.findViewById(R.id.guide_userName_set);
        namePageView = view.findViewById(R.id.guide_name_page);
        shopView = view.findViewById(R.id.tv_goShop);
        tipView = view.findViewById(R.id.tip_view);
        showImage = view.findViewById(R.id.iv_show);
        nextImage = view.findViewById(R.id.next_view);

        // Moves the arrow from 0 to -30 px over 800 ms; with REVERSE and a large repeat count it
        // bobs up and down until cancelled.
        arrowAnimator = ObjectAnimator.ofFloat(nextImage, "translationY", 0, -30).setDuration(800);
        arrowAnimator.setRepeatCount(10000);
        arrowAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        // Runs last because it needs ageWheel, found just above.
        setupAgeWheel(context);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onSexSelect(String sex);

        void onAgeSelect(String age);

        void onUserNameInput(String userName);

        void onSkip();
        void onGoShop();
    }
}
