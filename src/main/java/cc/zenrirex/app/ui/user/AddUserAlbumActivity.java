/*
 * Screen that hosts a UserDetailsFootprintFragment below a title bar and forwards the launching
 * intent's extras to it as arguments. The isfromNewAlbum extra decides the right title button's
 * action: commitAlbumUpdate normally, or returnSelectedDivs when opened from new-album creation.
 */
package cc.zenrirex.app.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.base.BaseActivity;

public class AddUserAlbumActivity extends BaseActivity {

    @BindView(R.id.title_name)
    public TextView titleName;

    @BindView(R.id.title_right)
    public TextView titleRight;

    // 碎片
    public UserDetailsFootprintFragment footprintFragment;

    // 标志位，该activity是从新建影集页面跳转过来的
    public Boolean fromNewAlbum = false;

    @Override
    public void init() {
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextColor(getResources().getColor(R.color.darkSkyBlue));
        // 获取上一个页面传过来的bundle，供fragment获取传过来的数据
        Bundle bundle = this.getIntent().getExtras();
        // The launching intent must carry extras, since bundle is used without a null check; a
        // missing key reads as false.
        fromNewAlbum = bundle.getBoolean("isfromNewAlbum");

        titleName.setText("添加到影集");
        footprintFragment = new UserDetailsFootprintFragment();
        footprintFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added under its simple class name as the fragment tag.
        transaction.add(R.id.fragmentContainer, footprintFragment, footprintFragment.getClass().getSimpleName()).commit();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_add_user_album;
    }

    @OnClick(R.id.title_back)
    public void onClickBack() {
        finish();
    }

    /**
     * 标题栏右侧按钮的点击处理
     */
    @OnClick(R.id.title_right)
    public void onTitleRightClick() {
        // footprintFragment is null only before init has run.
        if (footprintFragment != null) {
            if (!fromNewAlbum) {
                footprintFragment.commitAlbumUpdate();
            }else {
                footprintFragment.returnSelectedDivs();
            }
        }
    }

}
