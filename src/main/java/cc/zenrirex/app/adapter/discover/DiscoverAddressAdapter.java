/*
 * Feeds a sticky-header list with scenes grouped by ScenePagerEntity. Each group's ScenesEntity
 * list is flattened into one list, and a map from position to group lets both rows and headers
 * find their group. setScenePager or setScenePagers must run before the list asks for views,
 * because getView and getHeaderView look up that map for every position. The DiscoverScenes mode,
 * fixed in the constructor, decides what each row shows and where its taps lead. In PLACE mode
 * rows show the work title and person links, in WORK mode the place and person links, and in other
 * modes the place and a link to its work.
 */
package cc.zenrirex.app.adapter.discover;

import android.app.Activity;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PicturesActivity;
import cc.zenrirex.app.activities.discover.MapActivity;
import cc.zenrirex.app.activities.discover.PersonActivity;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.discover.ScenePagerEntity;
import cc.zenrirex.app.model.discover.ScenesEntity;
import cc.zenrirex.app.util.Spanny;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.ExpendableEndTextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DiscoverAddressAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    Activity activity;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor; it decides the header text, which fields a row shows and which
     * screen each tap opens.
     */
    DiscoverScenes scenesType;
    /**
     * Groups in display order; both setters clear and rebuild this list together with the two
     * below.
     */
    private List<ScenePagerEntity> scenePagers = new ArrayList<>();
    /**
     * All groups' scenes joined in group order, so a list position indexes straight into this
     * list.
     */
    private List<ScenesEntity> scenes = new ArrayList<>();
    /**
     * Maps each flat position to its group's index in scenePagers; for example, groups of 2 and 3
     * scenes give 0→0, 1→0, 2→1, 3→1 and 4→1.
     */
    private Map<Integer, Integer> pagerIndexByPosition = new HashMap<>();
    /**
     * Only stored by setTotal and returned by getTotal; getCount and the views never read it.
     */
    private int total;

    public DiscoverAddressAdapter(Activity activity, DiscoverScenes scenesType) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.scenesType = scenesType;
    }

    /**
     * Reuses the recycled header's holder when one is passed in. The header shows the group's work
     * name in PLACE mode or its city name otherwise, then the group's scene count in brackets; a
     * group of 3 scenes ends in "(3)".
     */
    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discover_address_header, viewGroup, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        Integer index = pagerIndexByPosition.get(i);
        ScenePagerEntity p = scenePagers.get(index);
        if (scenesType == DiscoverScenes.PLACE) {
            holder.title.setText(p.getWorkCName() + " (" + p.getList().size() + ")");
        } else {
            holder.title.setText(p.getCityCName() + " (" + p.getList().size() + ")");
        }
        return convertView;
    }

    /**
     * Replaces all data with one group, so every position maps to group 0 and all rows share one
     * header.
     */
    public void setScenePager(ScenePagerEntity entity) {
        scenePagers.clear();
        scenePagers.add(entity);
        scenes.clear();
        pagerIndexByPosition.clear();
        int startIndex = 0;
        for (int i = 0; i < scenePagers.size(); i++) {
            scenes.addAll(scenePagers.get(i).getList());
            for (int p = 0; p < scenePagers.get(i).getList().size(); p++) {
                pagerIndexByPosition.put(startIndex + p, i);
            }
            startIndex = startIndex + scenePagers.get(i).getList().size();
        }
    }

    /**
     * For group i, the loop appends its scenes and records i for positions startIndex to
     * startIndex + size - 1, then advances startIndex by the group size. A group with an empty
     * list adds no positions, so its header never shows. Neither setter calls
     * notifyDataSetChanged, so callers refresh the list themselves.
     */
    public void setScenePagers(List<ScenePagerEntity> entities) {
        scenePagers.clear();
        scenePagers.addAll(entities);
        scenes.clear();
        pagerIndexByPosition.clear();
        int startIndex = 0;
        for (int i = 0; i < scenePagers.size(); i++) {
            scenes.addAll(scenePagers.get(i).getList());
            for (int p = 0; p < scenePagers.get(i).getList().size(); p++) {
                pagerIndexByPosition.put(startIndex + p, i);
            }
            startIndex = startIndex + scenePagers.get(i).getList().size();
        }
    }

    /**
     * Uses the group index as the header id, so consecutive rows of one group share a sticky
     * header; a position absent from the map gives 0.
     */
    @Override
    public long getHeaderId(int i) {
        return pagerIndexByPosition.get(i) == null ? 0 : pagerIndexByPosition.get(i);
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Takes the group from the position map and the scene from the flat list at the same position,
     * then binds the text, links and click targets for the current mode.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_discover_address_more, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Integer index = pagerIndexByPosition.get(position);
        ScenePagerEntity p = scenePagers.get(index);
        final ScenesEntity entity = scenes.get(position);
        // Cleared first so a recycled row does not keep the previous scene's person links when
        // this scene has no names.
        holder.relatedWorkName.setText("");
        if (scenesType == DiscoverScenes.PLACE) {
            holder.addressIcon.setImageResource(R.drawable.location_moive_icon);
            holder.title.setText(p.getWorkCName() + " (" + p.getWorkYear() + ")");
            holder.titleEn.setText(p.getWorkEName());
            // All names go into one Spanny, each with its own PersonClickable, so tapping a name
            // opens that person; the spans receive taps only once LinkMovementMethod is set.
            if (entity.getPersonNames().size() > 0) {
                Spanny text = new Spanny();
                for (ScenesEntity.PersonNamesEntity e : entity.getPersonNames()) {
                    text.append(e.getCName() + "   ",
                            new PersonClickable(e.getPersonId()));
                }
                holder.relatedWorkName.setText(text);
                holder.relatedWorkName.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            if (scenesType == DiscoverScenes.WORK) {
                if (entity.getPersonNames().size() > 0) {
                    Spanny text = new Spanny();
                    for (ScenesEntity.PersonNamesEntity e : entity.getPersonNames()) {
                        text.append(" " + e.getCName() + "  ",
                                new PersonClickable(e.getPersonId()));
                    }
                    holder.relatedWorkName.setText(text);
                    holder.relatedWorkName.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                // In modes other than PLACE and WORK, this line shows the scene's work name, and
                // tapping it opens that work.
                holder.relatedWorkName.setText(entity.getWorkCName());
                holder.relatedWorkName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WorksActivity.start(activity, entity.getWorkId());
                    }
                });
            }
            holder.addressIcon.setImageResource(R.drawable.discover_where_address);
            holder.title.setText(entity.getPlaceCName());
            holder.titleEn.setText(entity.getPlaceEName());
        }
        //相关作品
        if (scenesType == DiscoverScenes.WORK || scenesType == DiscoverScenes.PLACE) {
            // Picks the label string by mode: work_relate_person for WORK and PLACE,
            // ta_work_relate otherwise.
            holder.relatedWork.setText(activity.getString(R.string.work_relate_person));
        } else {
            holder.relatedWork.setText(activity.getString(R.string.ta_work_relate));
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PicturesActivity.startWithSceneId(activity, entity.getSceneId());
            }
        });
        // Tapping the title area opens the work in PLACE mode, where the title shows the work, and
        // the place in other modes.
        holder.addressTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scenesType == DiscoverScenes.PLACE) {
                     WorksActivity.start(activity, entity.getWorkId());
                } else {
                    PlaceActivity.start(activity, entity.getPlaceId());
                }
            }
        });
        // The image view's tag holds the last URL requested for it, so a recycled row with the
        // same cover skips a reload; a different cover loads and replaces the tag.
        if (holder.image.getTag() == null || !holder.image.getTag().equals(entity.getCoverImgUrl())) {
            ImageLoader.getInstance().displayImage(entity.getCoverImgUrl(), holder.image);
            holder.image.setTag(entity.getCoverImgUrl());
        }
        holder.imageCount.setText(entity.getImgTotal());
        holder.content.setTextHtml(entity.getDescription());
        // Each address line hides when blank, and the box hides only when both are blank; an
        // English-only address shows the box with just addressEn.
        if (!StrUtils.isBlank(entity.getAddress())) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(entity.getAddress());
        } else {
            holder.address.setVisibility(View.GONE);
        }
        if (!StrUtils.isBlank(entity.getAddressEnglish())) {
            holder.addressEn.setVisibility(View.VISIBLE);
            holder.addressEn.setText(entity.getAddressEnglish());
        } else {
            holder.addressEn.setVisibility(View.GONE);
        }
        if (StrUtils.isBlank(entity.getAddressEnglish()) && StrUtils.isBlank(entity.getAddress())) {
            holder.addressBox.setVisibility(View.GONE);
        } else {
            holder.addressBox.setVisibility(View.VISIBLE);
        }
        // The address box opens the map for this scene's place, whatever the mode.
        holder.addressBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapActivity.startForPlace(activity, entity.getPlaceId());
            }
        });
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Span for one person name: a tap opens that person, and updateDrawState draws it in
     * darkSkyBlue with no underline instead of the default link style.
     */
    class PersonClickable extends ClickableSpan {
        private String personId;

        public PersonClickable(String id) {
            this.personId = id;
        }

        @Override
        public void onClick(View view) {
            PersonActivity.start(activity, personId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.darkSkyBlue));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Looks up the row's child views once at inflate time; getView then rebinds through these
     * fields.
     */
    static class ViewHolder {
        RelativeLayout addressTitle;
        TextView title;
        TextView titleEn;
        ImageView image;
        TextView imageCount;
        ExpendableEndTextView content;
        TextView address;
        TextView addressEn;
        ImageView addressIcon;

        TextView relatedWorkName;
        TextView relatedWork;

        LinearLayout addressBox;

        ViewHolder(View view) {
            addressTitle = (RelativeLayout) view.findViewById(R.id.address_title);
            title = (TextView) view.findViewById(R.id.scenes_title);
            titleEn = (TextView) view.findViewById(R.id.scenes_title_en);
            image = (ImageView) view.findViewById(R.id.scenes_image);
            relatedWork = (TextView) view.findViewById(R.id.related_work);
            content = (ExpendableEndTextView) view.findViewById(R.id.scenes_content);
            address = (TextView) view.findViewById(R.id.scenes_address);
            addressEn = (TextView) view.findViewById(R.id.scenes_address_en);
            relatedWorkName = (TextView) view.findViewById(R.id.related_work_name);
            addressIcon = (ImageView) view.findViewById(R.id.address_icon);
            imageCount = (TextView) view.findViewById(R.id.image_count);
            addressBox = (LinearLayout) view.findViewById(R.id.address_box);
        }
    }

    /**
     * Holds the header's title view so a recycled header skips the lookup.
     */
    class HeaderViewHolder {
        TextView title;

        HeaderViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.scenes_head_title);
        }
    }

    /**
     * Holds a count that only getTotal returns.
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
