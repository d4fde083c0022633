/*
 * Bundles an int action code, the CommentEntity it applies to and an ID_G string into one
 * serializable object; the constructor sets all three, and each setter can replace one later.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class DiscoverCommentEvent implements Serializable
{
	public DiscoverCommentEvent(int action, CommentEntity commentEntity, String ID_G)
	{
		super();
		this.action = action;
		this.commentEntity = commentEntity;
		this.ID_G = ID_G;
	}
	/**
	 * The class does not restrict which int values action may take.
	 */
	private int				action;
	private CommentEntity	commentEntity;
	private String ID_G;
	public int getAction()
	{
		return action;
	}
	public void setAction(int action)
	{
		this.action = action;
	}
	public CommentEntity getCommentEntity()
	{
		return commentEntity;
	}
	public void setCommentEntity(CommentEntity commentEntity)
	{
		this.commentEntity = commentEntity;
	}
	public String getID_G()
	{
		return ID_G;
	}
	public void setID_G(String iD_G)
	{
		ID_G = iD_G;
	}
}
