/*
 * Turns a project's timeline nodes into animated display objects on an FPSTextureView, choosing a
 * drawer for each node from its node type and clip id. A caller first sets width, height and
 * ratio, because each drawer reads those fields once, when it is built. addTimeLineNode then
 * builds the drawer, wraps it in a DisplayObject, gives it a tween that starts at the given frame
 * and lasts the node's duration, and appends it to the view. addVideoTimeLineNode instead puts
 * video or image sources near the front of the view's display list. Subtitle text for title and
 * lyric nodes comes from the project's VideoDataService, keyed by the theme id.
 */
package cc.zenrirex.app.control.video.template;

import android.content.Context;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.video.BaseSubtitle;
import cc.zenrirex.app.control.video.FrameClip;
import cc.zenrirex.app.control.video.ImageSeqClip;
import cc.zenrirex.app.control.video.LRCSubtitle;
import cc.zenrirex.app.control.video.LrcClip;
import cc.zenrirex.app.control.video.TitleClip;
import cc.zenrirex.app.control.video.VideoDataService;
import cc.zenrirex.app.control.video.drawer.ActorsDrawer;
import cc.zenrirex.app.control.video.drawer.BlockBuster2TextDrawer;
import cc.zenrirex.app.control.video.drawer.BlockBusterTextDrawer;
import cc.zenrirex.app.control.video.drawer.BlockRectDrawer;
import cc.zenrirex.app.control.video.drawer.ImageDrawer;
import cc.zenrirex.app.control.video.drawer.ImageSeqDrawer;
import cc.zenrirex.app.control.video.drawer.LrcDrawer;
import cc.zenrirex.app.control.video.drawer.NewYearImgDrawer;
import cc.zenrirex.app.control.video.drawer.NewYearTextDrawer;
import cc.zenrirex.app.control.video.drawer.NewsDrawer;
import cc.zenrirex.app.control.video.drawer.NewsTextDrawer;
import cc.zenrirex.app.control.video.drawer.PrevueWordCardDrawer;
import cc.zenrirex.app.control.video.drawer.RecoderDrawer;
import cc.zenrirex.app.control.video.drawer.TimesDrawer;
import cc.zenrirex.app.control.video.drawer.VideoDrawer;
import cc.zenrirex.app.control.video.drawer.WonderfulTextDrawer;
import cc.zenrirex.app.control.video.drawer.WordCardDrawer;
import cc.zenrirex.app.control.video.service.VideoEditorProject;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.DisplayBase;
import com.daasuu.library.DisplayObject;
import com.daasuu.library.FPSTextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of child FrameFilters plus the settings shared by every drawer this group creates.
 */
public class FrameFilterGroup extends FrameFilter{
	private Context context;
	/**
	 * Stays null until the first addFrameFilter or setFilters call, so getFilters can return null.
	 */
	private List<FrameFilter> filters = null;
	public FPSTextureView fpsTextureView;
	private int headPos=0;
	public VideoDataService dataService;
	/**
	 * Set once from the constructor's int argument and passed to the new-year drawers as their
	 * total time.
	 */
	private long totalFrame=0;
	/**
	 * Width and height stay 0 until their setters run, and drawers copy them when built, so later
	 * changes do not reach drawers that already exist.
	 */
	private int width=0;
	private int height=0;
	private VideoEditorProject project;
	private boolean isSave=false;
	/**
	 * Scale factor passed to every drawer; setRatio keeps it at 1 unless the group was built for
	 * saving.
	 */
	private float ratio=1;
	public FrameFilterGroup(FPSTextureView fpsTextureView,Context context,int headPos,int totalFrame,VideoEditorProject project,boolean isSave)
	{
		this.fpsTextureView=fpsTextureView;
		this.context=context;
		this.headPos=headPos;
		this.totalFrame=totalFrame;
		this.project=project;
		// Looks up the data service once, so every addTimeLineNode call reads subtitles from the
		// same service.
		this.dataService=project.getContext().getService(VideoDataService.class);
		this.isSave=isSave;
	}
	/**
	 * Creates the list lazily on the first call; the same filter can be added more than once.
	 */
	public void addFrameFilter(FrameFilter personalFrameFilter)
	{
		if(filters==null)filters=new ArrayList<FrameFilter>();
		filters.add(personalFrameFilter);
	}
	
	/**
	 * Dispatches on node type, and for title and frame nodes on the clip id string. A node whose
	 * type or id matches no branch adds nothing and raises no error. Each branch that does match
	 * appends exactly one DisplayObject whose tween begins at position.
	 */
	public void addTimeLineNode(TimeLineNode timeLineNode,int position)
	{
		// Fetched once per call for the project's theme; it may be null, and every branch that
		// uses it checks for that.
		BaseSubtitle baseSubtitle=dataService.getSubtitleData(project.getThemeId());
		LRCSubtitle lRCSubtitle=null;
		List<String> data=null;
		// "news" is handled here for title clips and again under FRAME_NODE for frame clips, with
		// a different drawer in each case.
		if(timeLineNode.getNodeType()==NodeType.TITLE_NODE)
		{
			TitleClip clip=(TitleClip)timeLineNode.getNodeData();
			if(clip.getId().equals("blockbuster"))
			{
				if(baseSubtitle!=null)data=baseSubtitle.getGroupList(clip.getGroup());
				// Title branches skip the node when the group list is null or empty; wordcard and
				// prevuewordcard check only for null, so they still build a drawer for an empty
				// list.
				if(data!=null&&data.size()>0)
				{
					DisplayObject displayObject=new DisplayObject();
					BlockBusterTextDrawer BlockBustertextDrawer=new BlockBusterTextDrawer(data,ratio,context);
					BlockBustertextDrawer.setWidth(width);
					BlockBustertextDrawer.setHeight(height);
					// tweenLoop(true) repeats four steps with lengths 20, 30, 20 and 30: alpha
					// goes up to 1, holds, drops to 0, and holds again, so the text keeps pulsing
					// until totalFrames ends.
					displayObject.with(BlockBustertextDrawer)
					.tween()
					.tweenLoop(true)
					.toAlpha(20, 1)
					.waitTime(30)
					.toAlpha(20, 0)
					.waitTime(30)
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}		
			}else if(clip.getId().equals("newyear"))
			{
				if(baseSubtitle!=null)data=baseSubtitle.getGroupList(clip.getGroup());
				if(data!=null&&data.size()>0)
				{
					DisplayObject displayObject=new DisplayObject();
					NewYearTextDrawer textDrawer=new NewYearTextDrawer(data,ratio,context);
					textDrawer.setWidth(width);
					textDrawer.setHeight(height);
					// The new-year drawer gets the node's in point cast to int, the group's total
					// frame count, and the project's current playhead, so it can place itself on
					// the whole timeline as well as within its own span.
					textDrawer.setmInTime((int)timeLineNode.getmIn());
					textDrawer.setmTotalTime(this.totalFrame);
					textDrawer.setmSeekTime(project.getPlayheadPos());
					textDrawer.setmDrawTotalTime(timeLineNode.getDuration());
					displayObject.with(textDrawer)
					.tween()
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}
			}else if(clip.getId().equals("news"))
			{
				if(baseSubtitle!=null)data=baseSubtitle.getGroupList(clip.getGroup());
				if(data!=null&&data.size()>0)
				{
					DisplayObject displayObject=new DisplayObject();
					NewsTextDrawer textDrawer=new NewsTextDrawer(data,clip.getLocation(),ratio,context);
					textDrawer.setWidth(width);
					textDrawer.setHeight(height);
					displayObject.with(textDrawer)
					.tween()
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}
			}else if(clip.getId().equals("blockbuster2"))
			{
				if(baseSubtitle!=null)data=baseSubtitle.getGroupList(clip.getGroup());
				if(data!=null&&data.size()>0)
				{
					DisplayObject displayObject=new DisplayObject();
					BlockBuster2TextDrawer BlockBustertextDrawer=new BlockBuster2TextDrawer(data,ratio,context);
					BlockBustertextDrawer.setWidth(width);
					BlockBustertextDrawer.setHeight(height);
					// The transform centres the text horizontally on the device screen width, not
					// on this group's width. For example, a screen 1080 wide and a drawer 400 wide
					// give x = 540 - 200 = 340. The y value puts the text 60 dp above the bottom
					// of height.
					displayObject.with(BlockBustertextDrawer)
					.tween()
					.tweenLoop(true)
					.transform(LocalDisplay.SCREEN_WIDTH_PIXELS/2-BlockBustertextDrawer.getWidth()/2.0f, height-LocalDisplay.dp2px(60), 0, 1, 1, 0)
					.toAlpha(20, 1)
					.waitTime(30)
					.toAlpha(20, 0)
					.waitTime(30)
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}	
			}else if(clip.getId().equals("WonderfulText"))
			{
				if(baseSubtitle!=null)data=baseSubtitle.getGroupList(clip.getGroup());
				if(data!=null&&data.size()>0)
				{
					DisplayObject displayObject=new DisplayObject();
					WonderfulTextDrawer wonderfulDecorator=new WonderfulTextDrawer(data,ratio,context);
					wonderfulDecorator.setWidth(width);
					wonderfulDecorator.setHeight(height);
					displayObject.with(wonderfulDecorator)
					.tween()
					.tweenLoop(true)
					.transform(0, 0, 0, 1, 1, 0)
					.toAlpha(20, 1)
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}
			}else if(clip.getId().equals("actors"))
			{
				if(baseSubtitle!=null)data=baseSubtitle.getGroupList(clip.getGroup());
				if(data!=null&&data.size()>0)
				{
					DisplayObject displayObject=new DisplayObject();
					// Unlike most drawers here, this one takes width and height in its constructor
					// and is given the node duration as its total frame count.
					ActorsDrawer actorsDrawer=new ActorsDrawer(data,context,width,height,ratio);
					actorsDrawer.setTotalframe(timeLineNode.getDuration());
					displayObject.with(actorsDrawer)
					.tween()
					.tweenLoop(false)
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject); 
				}
			}else if(clip.getId().equals("wordcard"))
			{
				if(baseSubtitle!=null)data=baseSubtitle.getGroupList(clip.getGroup());
				if(data!=null)
				{
					DisplayObject displayObject=new DisplayObject();
					WordCardDrawer wordCardDecorator1=new WordCardDrawer(data,context,width,height,clip.getLocation(),ratio);
					displayObject.with(wordCardDecorator1)
					.tween()
					.tweenLoop(false)
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject); 
				}
			}
			else if(clip.getId().equals("prevuewordcard"))
			{
				if(baseSubtitle!=null)data=baseSubtitle.getGroupList(clip.getGroup());
				if(data!=null)
				{
					DisplayObject displayObject=new DisplayObject();
					// Receives the clip's current id where wordcard receives its location.
					PrevueWordCardDrawer wordCardDecorator1=new PrevueWordCardDrawer(data,context,width,height,clip.getCurrentId(),ratio);
					displayObject.with(wordCardDecorator1)
					.tween()
					.tweenLoop(false)
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject); 
				}
			}
		}else if(timeLineNode.getNodeType()==NodeType.IMAGE_SEQ_NODE)
		{
			// The node data is cast and used with no null check here, unlike frame nodes.
			ImageSeqAsset imageSeqAsset=((ImageSeqClip)timeLineNode.getNodeData()).getAsset();
			ImageSeqDrawer imageSeqDecorator=new ImageSeqDrawer(imageSeqAsset, context,ratio);
			imageSeqDecorator.setHeight(height);
			imageSeqDecorator.setWidth(width);
			imageSeqDecorator.setmOverlapType(timeLineNode.getOverlayer());
			DisplayObject displayObject=new DisplayObject();
			displayObject.with(imageSeqDecorator)
			.tween()
			.tweenLoop(true)
			.waitTime(timeLineNode.getDuration())
			.totalFrames(timeLineNode.getDuration())
			.startFrame(position)
			.end();
			fpsTextureView.addChild(displayObject);
		}else if(timeLineNode.getNodeType()==NodeType.FRAME_NODE)
		{
			FrameClip frameClip=(FrameClip)timeLineNode.getNodeData();
			// A null frame clip adds nothing, and so does an id that matches none of the five
			// branches below.
			if(frameClip!=null)
			{
				if(frameClip.getId().equals("recoder"))
				{
					RecoderDrawer recoderDrawer=new RecoderDrawer(context,frameClip.getLocation(),ratio);
					recoderDrawer.setHeight(height);
					recoderDrawer.setWidth(width);
					DisplayObject displayObject=new DisplayObject();
					displayObject.with(recoderDrawer)
					.tween()
					.tweenLoop(true)
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}else if(frameClip.getId().equals("blockRectDrawer"))
				{
					// The fill colour is read from the app's movie_cover colour resource each time
					// such a node is added.
					Paint paint=new Paint();
					paint.setColor(context.getResources().getColor(R.color.movie_cover));
					BlockRectDrawer blockRectDrawer=new BlockRectDrawer(paint,width,height,ratio);
					DisplayObject displayObject=new DisplayObject();
					// This tween sets no totalFrames, unlike every other branch.
					displayObject.with(blockRectDrawer)
					.tween()
					.waitTime(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}else if(frameClip.getId().equals("news"))
				{
					NewsDrawer newsDrawer=new NewsDrawer(context,frameClip.getLocation(),ratio);
					newsDrawer.setHeight(height);
					newsDrawer.setWidth(width);
					DisplayObject displayObject=new DisplayObject();
					displayObject.with(newsDrawer)
					.tween()
					.tweenLoop(true)
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}else if(frameClip.getId().equals("newyearImg"))
				{
					DisplayObject displayObject=new DisplayObject();
					NewYearImgDrawer imgDrawer=new NewYearImgDrawer(ratio,frameClip.getLocation(),context);
					imgDrawer.setWidth(width);
					imgDrawer.setHeight(height);
					imgDrawer.setmTotalTime(this.totalFrame);
					imgDrawer.setmSeekTime(project.getPlayheadPos());
					imgDrawer.setmInTime((int)timeLineNode.getmIn());
					imgDrawer.setmDrawTotalTime(timeLineNode.getDuration());
					// The drawer also gets the project's first bitmap, loaded through the context,
					// along with the same timing values as the new-year text drawer.
					imgDrawer.setFirstBmp(project.getFirstBitmap(context));
					displayObject.with(imgDrawer)
					.tween()
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}else if(frameClip.getId().equals("times"))
				{
					TimesDrawer timesDrawer=new TimesDrawer(context,frameClip.getLocation(),ratio);
					timesDrawer.setHeight(height);
					timesDrawer.setWidth(width);
					DisplayObject displayObject=new DisplayObject();
					displayObject.with(timesDrawer)
					.tween()
					.tweenLoop(true)
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}
				
			}
		}else if(timeLineNode.getNodeType()==NodeType.LRC_TITLE_NODE)
		{
			// Lyric nodes are drawn only when the theme's subtitle is an LRCSubtitle; otherwise
			// the node is skipped.
			if(baseSubtitle!=null&&baseSubtitle instanceof LRCSubtitle)lRCSubtitle=(LRCSubtitle)baseSubtitle;
			if(lRCSubtitle!=null)
			{
				LrcClip lrcClip=(LrcClip)timeLineNode.getNodeData();
				// Writes the subtitle's lyrics into the clip's data before the id check, so the
				// clip is changed even when its id is not LRC_TITLE.
				lrcClip.setLrc(lRCSubtitle.getLrc());
				if(lrcClip.getId().equals("LRC_TITLE"))
				{
					LrcDrawer lrcDecorator=new LrcDrawer(context,lrcClip.getLrc(),ratio);
					lrcDecorator.setHeight(height);
					lrcDecorator.setWidth(width);
					DisplayObject displayObject=new DisplayObject();
					// Fades in over 15, holds 30, fades out over 15, then waits the node duration,
					// with no looping.
					displayObject.with(lrcDecorator)
					.tween()
					.transform(0, 0, 0, 1, 1, 0)
					.toAlpha(15, 1)
					.waitTime(30)
					.toAlpha(15, 0)
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					fpsTextureView.addChild(displayObject);
				}
			}
		}
		else if(timeLineNode.getNodeType()==NodeType.IMAGE_NODE)
		{
			DisplayObject displayObject=new DisplayObject();
			// The project frame rate and the start position go to the drawer, along with the
			// duration, so it can relate timeline frames to the image node.
			ImageDrawer imageDecorator=new ImageDrawer(timeLineNode, width, height, position, project.getFrameRate(),ratio, timeLineNode.getDuration());
			displayObject.with(imageDecorator)
			.tween()
			.waitTime(timeLineNode.getDuration())
			.totalFrames(timeLineNode.getDuration())
			.startFrame(position)
			.end();
			fpsTextureView.addChild(displayObject);
		}else if(timeLineNode.getNodeType()==NodeType.VIDEO_NODE)
		{  
				DisplayObject displayObject=new DisplayObject();
				// Marks the object as a source; addVideoTimeLineNode checks this flag on the first
				// display entry to decide where to insert.
				displayObject.setSource(true);
				VideoDrawer videoDrawer=new VideoDrawer(timeLineNode, width, height, position, project.getFrameRate(),ratio, timeLineNode.getDuration());
				videoDrawer.setmOverlapType(timeLineNode.getOverlayer());
				displayObject.with(videoDrawer)
				.tween()
				.waitTime(timeLineNode.getDuration())
				.totalFrames(timeLineNode.getDuration())
				.startFrame(position)
				.end();
				fpsTextureView.addChild(displayObject);
		}
	}
	/**
	 * Inserts a video or image source near the front of the display list rather than appending it,
	 * so it is drawn beneath the overlays that addTimeLineNode appends. Other node types add
	 * nothing.
	 */
	public void addVideoTimeLineNode(TimeLineNode timeLineNode,int position)
	{
		   // Only the current first entry is checked; an empty list leaves this null, and the new
		   // object then goes in at index 0.
		   DisplayBase displayBase=null;
		   if(!fpsTextureView.getDisplayList().isEmpty()){
			   displayBase=fpsTextureView.getDisplayList().get(0);
		   }
			if(timeLineNode.getNodeType()==NodeType.VIDEO_NODE)
			{
					DisplayObject displayObject=new DisplayObject();
					displayObject.setSource(true);
					VideoDrawer videoDrawer=new VideoDrawer(timeLineNode, width, height, position, project.getFrameRate(),ratio, timeLineNode.getDuration());
					displayObject.with(videoDrawer)
					.tween()
					.waitTime(timeLineNode.getDuration())
					.totalFrames(timeLineNode.getDuration())
					.startFrame(position)
					.end();
					// If the current first entry reports isSource() as true, the new object goes after it
					// at index 1; otherwise it becomes the first entry.
					if(displayBase!=null&&displayBase.isSource()){
						fpsTextureView.addChildAt(1,displayObject);
					}else{
						fpsTextureView.addChildAt(0,displayObject);
					}
			}else if(timeLineNode.getNodeType()==NodeType.IMAGE_NODE)
			{
				// Unlike the image branch of addTimeLineNode, this image object is marked as a
				// source, so a later insertion treats it as the front source entry.
				DisplayObject displayObject=new DisplayObject();
				displayObject.setSource(true);
				ImageDrawer imageDecorator=new ImageDrawer(timeLineNode, width, height, position, project.getFrameRate(),ratio,  timeLineNode.getDuration());
				displayObject.with(imageDecorator)
				.tween()
				.waitTime(timeLineNode.getDuration())
				.totalFrames(timeLineNode.getDuration())
				.startFrame(position)
				.end();
				// With a list of [A (source), B], the new object lands at index 1, giving [A, new,
				// B]; if A is not a source, the result is [new, A, B].
				if(displayBase!=null&&displayBase.isSource()){
					fpsTextureView.addChildAt(1,displayObject);
				}else{
					fpsTextureView.addChildAt(0,displayObject);
				}
			}
	}
	public List<FrameFilter> getFilters() {
		return filters;
	}
	public int getHeight() {
		return height;
	}
	public int getWidth() {
		return width;
	}
	/**
	 * Replaces the whole list, and later addFrameFilter calls append to the list passed in here;
	 * passing null makes the next add start a new list.
	 */
	public void setFilters(List<FrameFilter> filters) {
		this.filters = filters;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	@Override
	public void setFrameIndex(long framtIndex) {
	}
	/**
	 * When isSave is false, any value passed in is ignored and ratio is set to 1. Call this before
	 * adding nodes, because drawers copy ratio when they are built.
	 */
	public void setRatio(float ratio) {
		if(isSave)this.ratio = ratio;
		else this.ratio=1;
	}
	/**
	 * Must be called before addTimeLineNode or addVideoTimeLineNode; otherwise drawers are built
	 * with width 0.
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	public void end() {
	}
}
