/*
 * Holds one comment with its author, the user it replies to, its target and a creation time, and
 * defines equality by commentId alone, so collections treat copies of the same comment as one.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class CommentEntity implements  Serializable
{
	private String			commentText;
	private String			uid;
	private String			commentId;
	private String			repliedUid;
	private String			uAvatar;
	private String			repliedUName;
	private String			targetType;
	private String			targetId;
	private String			at;
	private String			uName;
	private String			uSmallAvatar;
	/**
	 * createTime is a primitive long, so it reads 0 when it was never set.
	 */
	private long			createTime;

	public String getCommentText()
	{
		return commentText;
	}

	public void setCommentText(String commentText)
	{
		this.commentText = commentText;
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getCommentId()
	{
		return commentId;
	}

	public void setCommentId(String commentId)
	{
		this.commentId = commentId;
	}

	public String getRepliedUid()
	{
		return repliedUid;
	}

	public void setRepliedUid(String repliedUid)
	{
		this.repliedUid = repliedUid;
	}

	public String getUAvatar()
	{
		return uAvatar;
	}

	public void setUAvatar(String uAvatar)
	{
		this.uAvatar = uAvatar;
	}

	public String getRepliedUName()
	{
		return repliedUName;
	}

	public void setRepliedUName(String repliedUName)
	{
		this.repliedUName = repliedUName;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetId()
	{
		return targetId;
	}

	public void setTargetId(String targetId)
	{
		this.targetId = targetId;
	}

	public String getAt()
	{
		return at;
	}

	public void setAt(String at)
	{
		this.at = at;
	}

	public String getUName()
	{
		return uName;
	}

	public void setUName(String uName)
	{
		this.uName = uName;
	}

	public long getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public String getUSmallAvatar()
	{
		return uSmallAvatar;
	}

	public void setUSmallAvatar(String uSmallAvatar)
	{
		this.uSmallAvatar = uSmallAvatar;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (o instanceof CommentEntity)
		{
			CommentEntity obj = (CommentEntity) o;
			// Two entities are equal when the other's commentId is non-null and matches this
			// one's, whatever the other fields hold. For example, two entities with commentId "42"
			// and different texts are equal, so a HashSet keeps only one of them, while two
			// distinct entities with null ids are never equal.
			return obj.getCommentId() != null && obj.getCommentId().equals(this.getCommentId());
		} else
		{ // 不是同一类
			// Any other type falls through to Object.equals, which compares identity; the identity
			// case already returned true above, so this yields false.
			return super.equals(o);
		}
	}

	@Override
	public int hashCode()
	{
		// Returns commentId's hash, or 0 when it is null, so equal entities, which always share a
		// non-null commentId, always share a hash code.
		if (commentId != null)
		{
			return commentId.hashCode();
		} else
		{
			return 0;
		}
	}

}
