/*
 * Lays out a discover row: an auto-scrolling pager of topic fragments with a circle indicator,
 * plus a city tile and a container tile sized from the screen dimensions. bindTopics builds one
 * fragment per topic and a new adapter, which reads this view's fragments, topics and listener
 * fields. setDiscoverCity and setDiscoverContainer fill a tile and wire its click only for a
 * non-null value. Tile clicks reach the listener set by setOnFirstItemSelect and are dropped while
 * it is null.
 */
package cc.zenrirex.app.ui.discover.view;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.model.discover.DiscoverCity;
import cc.zenrirex.app.model.discover.DiscoverContainer;
import cc.zenrirex.app.model.discover.DiscoverTopic;
import cc.zenrirex.app.ui.discover.DiscoverPagerItemFragment;
import cc.zenrirex.app.util.CommonUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DiscoverItemCity extends LinearLayout implements ViewPager.OnPageChangeListener {

	private RelativeLayout containerLayout;
	private RelativeLayout cityLayout;
	private TextView citiesText;
	private TextView containerNameText;
	private ImageView containerImage;
	private ImageView cityImage;
	private TextView cityNameText;
	/**
	 * Index-aligned with topics: fragment i was built from topic i, and the adapter reads both by
	 * position.
	 */
	List<DiscoverPagerItemFragment> fragments;
	List<DiscoverTopic> topics;
	private AutoScrollViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private RelativeLayout pagerContainer;
	/**
	 * The tile listeners read it at click time; fragments get it when bindTopics builds them and
	 * again when the adapter instantiates them.
	 */
	DiscoverItemCity$OnFirstItemSelect firstItemListener;
	public DiscoverItemCity(Context context) {
		this(context, null);
	}

	public DiscoverItemCity(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiscoverItemCity(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	/**
	 * Inflates the row layout attached to this view, so the lookups below search its own children,
	 * then sizes the pager and the tiles. The LayoutParams casts resolve to
	 * LinearLayout.LayoutParams, so each sized view needs a LinearLayout parent or the cast
	 * throws.
	 */
	private void initViews(){
		((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130968766, this, true);
		viewPager = (AutoScrollViewPager)findViewById(R.id.discover_viewPager);
		pageIndicator = (CirclePageIndicator)findViewById(R.id.page_indicator);
		pagerContainer = (RelativeLayout)findViewById(R.id.pagerContainer);
		// the pager and the two tiles are sized relative to the screen
		LayoutParams layoutParams = (LayoutParams)pagerContainer.getLayoutParams();
		// With screenWidth 1080 and dip2px returning 60, the height is (1080 - 60) * 0.5 = 510.
		layoutParams.height = (int)((Constant.screenWidth-CommonUtil.dip2px(getContext(), 20))*0.5);
		pagerContainer.setLayoutParams(layoutParams);
		cityImage = (ImageView)findViewById(R.id.image_city);
		cityNameText = (TextView)findViewById(R.id.text_city);
		containerImage = (ImageView)findViewById(R.id.image_container);
		citiesText = (TextView)findViewById(R.id.text_cities);
		cityNameText = (TextView)findViewById(R.id.text_city);
		containerNameText = (TextView)findViewById(R.id.text_container);

		cityLayout = (RelativeLayout)findViewById(R.id.city_layout);
		layoutParams = (LayoutParams)cityLayout.getLayoutParams();
		// On a 1080 by 1920 screen the city tile is 675 by 378 pixels and the container tile below
		// is 322 by 378, because the int casts truncate.
		layoutParams.width = (int)(Constant.screenWidth*0.62539682539);
		layoutParams.height = (int)(Constant.screenHeight*0.197183);
		cityLayout.setLayoutParams(layoutParams);
		containerLayout = (RelativeLayout)findViewById(R.id.container_layout);
		LayoutParams containerLayoutParams = (LayoutParams)containerLayout.getLayoutParams();
		containerLayoutParams.width = (int)(Constant.screenWidth*0.29841269841);
		containerLayoutParams.height = (int)(Constant.screenHeight*0.197183);
		containerLayout.setLayoutParams(containerLayoutParams);
	}
	/**
	 * Page events get no reaction here; this view is registered for them through the indicator in
	 * bindTopics.
	 */
	@Override
	public void onPageSelected(int i) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}


	/**
	 * A null or empty list returns without touching the current pager. Otherwise the old fragments
	 * are discarded, one is built per topic, and a new adapter replaces the old one before
	 * auto-scroll starts.
	 */
	public void bindTopics(List<DiscoverTopic> topics,FragmentManager manager){
		if (topics!=null&&topics.size()>0){
            this.topics = topics;
            if (fragments!=null){
                fragments.clear();
                fragments = null;
            }
			fragments = new ArrayList<>();
			for (int i = 0;i<topics.size();i++){
				DiscoverPagerItemFragment fragment = new DiscoverPagerItemFragment();
				fragment.setImgUrl(topics.get(i).getImgUrl());
				fragment.setOnFirstItemSelect(firstItemListener);
				fragment.setDiscoverTopic(topics.get(i));
				fragments.add(fragment);
			}
			DiscoverItemCity$PagerAdapter pagerAdapter = new DiscoverItemCity$PagerAdapter(this, manager);
			viewPager.setAdapter(pagerAdapter);
			viewPager.startAutoScroll();
			viewPager.setScrollDurationFactor(1.5);
			// The indicator is attached only after the pager has its adapter, and both are then
			// refreshed so the indicator picks up the new page count.
			pageIndicator.setViewPager(viewPager);
			pageIndicator.setOnPageChangeListener(this);
			pagerAdapter.notifyDataSetChanged();
			pageIndicator.notifyDataSetChanged();
		}
	}
	/**
	 * A null city leaves the tile unchanged. Otherwise the tile becomes visible, loads the city
	 * image, shows both names joined by a space and reports clicks for this city.
	 */
	public void setDiscoverCity(final DiscoverCity city){
		if (cityLayout!=null){
			if (city!=null){
				cityLayout.setVisibility(VISIBLE);
				cityLayout.setOnClickListener(new CityClickListener(this, city));
				ImageLoader.getInstance().displayImage(city.getImgUrl(), cityImage);
				cityNameText.setText(city.getCityCName()+" "+city.getCityEName());
			}
		}
	}
	/**
	 * Works like setDiscoverCity for the container tile, and also fills the cities text.
	 */
	public void setDiscoverContainer(final DiscoverContainer container){
		if (containerLayout!=null){
			if (container!=null){
				containerLayout.setVisibility(VISIBLE);
				containerLayout.setOnClickListener(new ContainerClickListener(this, container));
				ImageLoader.getInstance().displayImage(container.getImgUrl(), containerImage);
				containerNameText.setText(container.getFolderCName()+" "+container.getFolderEName());
				citiesText.setText(container.getCities());
			}

		}
	}
	public void setOnFirstItemSelect(DiscoverItemCity$OnFirstItemSelect listener){
		this.firstItemListener = listener;
	}

	/**
	 * Keeps the container that was bound at set time, but checks the row's listener on each click.
	 */
	static class ContainerClickListener implements View.OnClickListener {
	    final DiscoverItemCity itemCity;
	    final DiscoverContainer container;

	    ContainerClickListener(DiscoverItemCity city, DiscoverContainer container) {
	        this.itemCity = city;
	        this.container = container;
	    }

	    @Override
	    public void onClick(View v) {
	        if(this.itemCity.firstItemListener != null) {
	            this.itemCity.firstItemListener.onContainerSelected(this.container);
	        }

	    }
	}

	static class CityClickListener implements View.OnClickListener {
	    final DiscoverItemCity itemCity;
	    final DiscoverCity city;

	    CityClickListener(DiscoverItemCity itemCity, DiscoverCity city) {
	        this.itemCity = itemCity;
	        this.city = city;
	    }

	    @Override
	    public void onClick(View v) {
	        if(this.itemCity.firstItemListener != null) {
	            this.itemCity.firstItemListener.onCitySelected(this.city);
	        }

	    }
	}
}
