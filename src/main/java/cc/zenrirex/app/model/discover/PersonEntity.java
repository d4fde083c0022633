/*
 * Wraps a list of person summaries with a total count; the nested ListEntity holds one summary's
 * names, person id and cover image fields. The list and the total are set separately, so total is
 * whatever was stored and need not equal list.size(), for example a list of 20 items alongside a
 * total of 135.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class PersonEntity implements Serializable
{
	private List<ListEntity> list;
	/**
	 * An int, so an unset total reads as 0 and cannot be told apart from a real zero; the map
	 * responses keep their totals as strings instead.
	 */
	private int total;

	public List<ListEntity> getList()
	{
		return this.list;
	}

	public int getTotal()
	{
		return this.total;
	}

	public void setList(List<ListEntity> list)
	{
		this.list = list;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public static class ListEntity implements Serializable
	{
		private String cName;
		private String coverImgId;
		private String coverImgUrl;
		private String coverSmallImgUrl;
		private String eName;
		private String lName;
		private String name;
		private String personId;

		public String getCName()
		{
			return this.cName;
		}

		public String getCoverImgId()
		{
			return this.coverImgId;
		}

		public String getCoverImgUrl()
		{
			return this.coverImgUrl;
		}

		public String getCoverSmallImgUrl()
		{
			return this.coverSmallImgUrl;
		}

		public String getEName()
		{
			return this.eName;
		}

		public String getLName()
		{
			return this.lName;
		}

		public String getName()
		{
			return this.name;
		}

		public String getPersonId()
		{
			return this.personId;
		}

		public void setCName(String cName)
		{
			this.cName = cName;
		}

		public void setCoverImgId(String coverImgId)
		{
			this.coverImgId = coverImgId;
		}

		public void setCoverImgUrl(String coverImgUrl)
		{
			this.coverImgUrl = coverImgUrl;
		}

		public void setCoverSmallImgUrl(String coverSmallImgUrl)
		{
			this.coverSmallImgUrl = coverSmallImgUrl;
		}

		public void setEName(String eName)
		{
			this.eName = eName;
		}

		public void setLName(String lName)
		{
			this.lName = lName;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setPersonId(String personId)
		{
			this.personId = personId;
		}
	}
}
