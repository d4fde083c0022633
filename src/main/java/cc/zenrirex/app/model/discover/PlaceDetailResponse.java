/*
 * Groups the sections of a place detail result: the PlaceDetailModel record, arrival, comment,
 * document, footer and scene sections, a works value, and the nested PostsEntity page of
 * PlacePostModel items. Each field is set and read on its own, and any of them may be null.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class PlaceDetailResponse implements Serializable
{
	private ArrivedControls arrived;
	private CommentControls comments;
	private RecommentControlsEntity documents;
	private FooterDto footerDto;
	private PlaceDetailModel placeDetailDto;
	private PostsEntity posts;
	private ScenesControlsEntity scenes;
	/**
	 * Typed as Object, so the value carries no compile-time type; callers must check it with
	 * instanceof before casting.
	 */
	private Object works;

	public ArrivedControls getArrived()
	{
		return this.arrived;
	}

	public CommentControls getComments()
	{
		return this.comments;
	}

	public RecommentControlsEntity getDocuments()
	{
		return this.documents;
	}

	public FooterDto getFooterDto()
	{
		return this.footerDto;
	}

	public PlaceDetailModel getPlaceDetailDto()
	{
		return this.placeDetailDto;
	}

	public PostsEntity getPosts()
	{
		return this.posts;
	}

	public ScenesControlsEntity getScenes()
	{
		return this.scenes;
	}

	public Object getWorks()
	{
		return this.works;
	}

	public void setArrived(ArrivedControls arrived)
	{
		this.arrived = arrived;
	}

	public void setComments(CommentControls comments)
	{
		this.comments = comments;
	}

	public void setDocuments(RecommentControlsEntity documents)
	{
		this.documents = documents;
	}

	public void setFooterDto(FooterDto footerDto)
	{
		this.footerDto = footerDto;
	}

	public void setPlaceDetailDto(PlaceDetailModel placeDetailDto)
	{
		this.placeDetailDto = placeDetailDto;
	}

	public void setPosts(PostsEntity posts)
	{
		this.posts = posts;
	}

	public void setScenes(ScenesControlsEntity scenes)
	{
		this.scenes = scenes;
	}

	public void setWorks(Object works)
	{
		this.works = works;
	}

	/**
	 * Static nested page of posts; its total is a string stored separately from list, so it can
	 * differ from list.size() and needs parsing before use as a number.
	 */
	public static class PostsEntity implements Serializable
	{
		private List<PlacePostModel> list;
		private String total;

		public List<PlacePostModel> getList()
		{
			return this.list;
		}

		public String getTotal()
		{
			return this.total;
		}

		public void setList(List<PlacePostModel> list)
		{
			this.list = list;
		}

		public void setTotal(String total)
		{
			this.total = total;
		}
	}
}
