/*
 * Groups the parts of a person detail result into one object: the person record plus comment,
 * document, footer, scene and works sections. Each field is set and read independently and none is
 * required, so any getter may return null.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if every non-null referenced section object is
 * itself serializable.
 */
public class PersonDetailResponse implements Serializable
{
	private CommentControls comments;
	private RecommentControlsEntity documents;
	private FooterDto footerDto;
	private PersonDetailEntity person;
	private ScenesControlsEntity scenes;
	private WorksControlEntity works;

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

	public PersonDetailEntity getPerson()
	{
		return this.person;
	}

	public ScenesControlsEntity getScenes()
	{
		return this.scenes;
	}

	public WorksControlEntity getWorks()
	{
		return this.works;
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

	public void setPerson(PersonDetailEntity person)
	{
		this.person = person;
	}

	public void setScenes(ScenesControlsEntity scenes)
	{
		this.scenes = scenes;
	}

	public void setWorks(WorksControlEntity works)
	{
		this.works = works;
	}
}
