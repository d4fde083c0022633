/*
 * Shows recommended users, each with an avatar, name, reason and select icon, and lets the user
 * pick any number of them. The selection is kept in each HomeHeaderRecommend's checked flag, so
 * whoever holds the same list can read the picks. A row click flips that flag and calls
 * notifyDataSetChanged, and getView then redraws the icon from the flag.
 */
package cc.zenrirex.app.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.HomeHeaderRecommend;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists recommended users; tapping an item toggles its checked state.
 */
public class InterestAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor, so checked flags set here can be read through the
     * caller's list; null is treated as an empty list.
     */
    List<HomeHeaderRecommend> items;

    private Context context;

    /**
     * Caches the row's child views so a recycled row needs no view lookups; it is stored as the
     * row view's tag.
     */
    static class ViewHolder {
        CircleImageView avatar;//头像

        TextView userName;//用户名称

        TextView reason;//描述

        ImageView select;//选择按钮

        RelativeLayout item;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public InterestAdapter(List<HomeHeaderRecommend> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // A new row is inflated and tagged with a new holder; a recycled row gets its holder back
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.interest_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // The avatar's tag holds the URL last loaded into it, so a recycled row that shows the
        // same avatar URL again skips the reload.
        String tag = (String) viewHolder.avatar.getTag();
        // A null avatar URL throws here; it is caught, so the row still binds and its image and
        // tag are cleared instead of keeping the previous row's avatar.
        try {
            if (!items.get(position).getAvatar().equals(tag)) {//不相同,则设置图片，
                ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), viewHolder.avatar, MainApp.displayOptions);
                viewHolder.avatar.setTag(items.get(position).getAvatar());
            }

        } catch (NullPointerException e) {
            ImageLoader.getInstance().displayImage(null, viewHolder.avatar, MainApp.displayOptions);
            viewHolder.avatar.setTag(null);
            e.printStackTrace();
        }


        viewHolder.userName.setText(items.get(position).getUserName());
        viewHolder.reason.setText(items.get(position).getReason());

        ViewPressEffectHelper.attach(viewHolder.item);

        if (items.get(position).isChecked()) {//check
            viewHolder.select.setImageResource(R.drawable.ic_account_personal_setting_age_select);
        } else {//uncheck
            viewHolder.select.setImageResource(R.drawable.ic_account_personal_setting_age_default);
        }

        // The listener is set again on every bind so that its captured position matches the item
        // the row now shows.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).setChecked(!items.get(position).isChecked());
                notifyDataSetChanged();
            }
        });

        return view;
    }
}
