/*
 * Builds a header by inflating a layout into this LinearLayout and binding three horizontal
 * RecyclerViews plus clickable section rows that open activities. Every constructor ends in the
 * three-argument one, which stores the context and runs initViews once. initViews sets up
 * everything that needs no data. setSquareData then installs the adapters and the data-dependent
 * listeners. The select button and the tag row cast the context to Activity, so the header must be
 * created with an Activity context.
 */
package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.CategoryActivity;
import cc.zenrirex.app.activities.PostListActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.TagListActivity;
import cc.zenrirex.app.adapter.square.SquareNewPostAdapter;
import cc.zenrirex.app.adapter.square.SquareNewUserAdapter;
import cc.zenrirex.app.adapter.square.TagAdapter;
import cc.zenrirex.app.model.home.SquareData;
import cc.zenrirex.app.model.home.SquareTag;

import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;

/**
 * Header that inflates square_header into itself and wires three horizontal lists and the section
 * links. The tag and new-zenrirex links only react once setSquareData has run.
 */
public class Squareheader extends LinearLayout {
	private DragToNextRecyclerView newZenrirexRecycler;
	private RecyclerView productionRecycler, tagRecycler;
	private RelativeLayout newZenrirexLine,tagLine,newPersonLine;
	private TextView selectButton;
	private SquareNewUserAdapter newUserAdapter;
	private SquareNewPostAdapter newPostAdapter;
	private TouchInterceptionFrameLayout touchFrame;
	/**
	 * Same object that is handed to super, so it matches getContext(); it must be set before
	 * initViews, which reads it for the layout managers and the new-person click.
	 */
	Context context;

	public Squareheader(Context context) {
		// Delegates with null attributes; the two-argument constructor in turn passes defStyle 0.
		this(context, null);
	}

	public Squareheader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Squareheader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true makes the inflated views children of this LinearLayout, which is why
		// the findViewById calls below find them.
		inflater.inflate(R.layout.square_header, this, true);
		// 初始化布局layout资源
		productionRecycler = (RecyclerView) findViewById(R.id.recycler_production);
		newZenrirexRecycler = (DragToNextRecyclerView) findViewById(R.id.recycler_new_fopoplace);
		tagRecycler = (RecyclerView) findViewById(R.id.recycler_tag);
		newZenrirexLine = (RelativeLayout) findViewById(R.id.new_zenrirex_line);
		tagLine = (RelativeLayout) findViewById(R.id.tag_line);
		newPersonLine = (RelativeLayout) findViewById(R.id.new_person_line);
		selectButton=(TextView) findViewById(R.id.select);
		touchFrame=(TouchInterceptionFrameLayout) findViewById(R.id.touchFragment);
		// shouldInterceptTouchEvent always returns false and the other callbacks do nothing, so
		// the frame never takes touches away from its children.
		touchFrame.setScrollInterceptionListener(new TouchInterceptionFrameLayout.TouchInterceptionListener() {
			
			@Override
			public void onUpOrCancelMotionEvent(MotionEvent ev) {
				
			}
			
			@Override
			public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
				
			}
			
			@Override
			public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX,
					float diffY) {
				return false;
			}
			
			@Override
			public void onDownMotionEvent(MotionEvent ev) {
				
			}
		});
		selectButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PostListActivity.start((Activity)getContext(),PostListActivity.TYPE_SELECTION);
			}
		});
		
		
	
		// Each list gets its own LinearLayoutManager because a RecyclerView refuses a layout
		// manager already attached to another one; none of them reverse their item order.
		productionRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
		newZenrirexRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
		tagRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
		
		newZenrirexRecycler.setDragToNext(new DragToNextRecyclerView.DragToNext() {
		});
		
		newPersonLine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the tag and new-zenrirex rows, this listener is set during construction,
				// so the new-person row works before any data arrives.
				CategoryActivity.start(context,CategoryActivity.TYPE_NEW_PERSON);
			}
		});
		
	}
	
	public void setOnCollapsedClickLister(OnClickListener listener) {
		
	}
	
	//设置数据
	public void setSquareData(SquareData squareData) {
		
		// squareData and its new-post, new-user and tag parts must be non-null. Each call builds
		// fresh adapters and listeners that replace the previous ones. New-user work goes to
		// productionRecycler and new posts go to newZenrirexRecycler.
		newPostAdapter=new SquareNewPostAdapter(context,squareData.getNewPost().getNewPostList());
		newUserAdapter=new SquareNewUserAdapter(context,squareData.getNewUserWork().getNewUserPostList());
		productionRecycler.setAdapter(newUserAdapter);
		newZenrirexRecycler.setAdapter(newPostAdapter);
		
		TagAdapter tagAdapter=new TagAdapter(context,squareData.getTags());
		tagRecycler.setAdapter(tagAdapter);
		// A tag click starts TagActivity with the clicked entry's tag text.
		tagAdapter.setOnItemClickLitener(new TagAdapter.OnItemClickLitener() {
			
			@Override
			public void onItemClick(View view, SquareData.TagsEntity item) {
				TagActivity.startTag(context, item.getTagText());
			}
		});
		
		newZenrirexLine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CategoryActivity.start(getContext(), CategoryActivity.TYPE_NEW_ZENRIREX);
			}
		});
		
		tagLine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TagListActivity.start((Activity) context);
			}
		});
		
	}
}
