/*
 * Shows a static question page from the activity_question layout; the back button gets a press
 * effect and finishPage closes the page.
 */
package cc.zenrirex.app.ui.user;

import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.util.ViewPressEffectHelper;

public class UserQuestionActivity extends BaseActivity {

    ImageView backButton;

    @Override
    public int getLayout() {
        return R.layout.activity_question;
    }

    @Override
    public void initView() {
        ViewPressEffectHelper.attach(backButton);
    }

    /**
     * 关闭页面
     */
    void finishPage() {
        finish();
    }
}
