/*
 * Carries the detail record for one person: strings for names, ids, cover image, region and type,
 * plus three lists. The fields are independent; setters store the given value and getters return
 * it unchanged, with null for anything never set. Type information is held twice, as the single
 * typeId/typeName pair and as the types list of nested TypesEntity, and no code keeps the two
 * consistent.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class PersonDetailEntity implements Serializable
{
	private String birthday;
	private String cName;
	/**
	 * coverHeight and coverWidth are strings here, unlike the int fields of the same names in
	 * PlaceDetailModel, so any numeric use needs parsing by the caller.
	 */
	private String coverHeight;
	private String coverImgId;
	private String coverImgUrl;
	private String coverSmallImgUrl;
	private String coverWidth;
	private String description;
	private String eName;
	/**
	 * imgIds and imgTotal are stored as given; nothing ties imgTotal to the size of imgs, so a
	 * caller that needs the count of loaded images should use the list itself.
	 */
	private String imgIds;
	private String imgTotal;
	/**
	 * The wildcard element type means items read from this list carry no compile-time type and
	 * must be cast by the caller.
	 */
	private List<?> imgs;
	private String lName;
	private String mUrl;
	private String name;
	private String personId;
	private String regionCName;
	private String regionEName;
	private String regionId;
	private List<String> tags;
	private String typeId;
	private String typeName;
	private List<TypesEntity> types;
	private String videoUrl;

	public String getBirthday()
	{
		return this.birthday;
	}

	public String getCName()
	{
		return this.cName;
	}

	public String getCoverHeight()
	{
		return this.coverHeight;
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

	public String getCoverWidth()
	{
		return this.coverWidth;
	}

	public String getDescription()
	{
		return this.description;
	}

	public String getEName()
	{
		return this.eName;
	}

	public String getImgIds()
	{
		return this.imgIds;
	}

	public String getImgTotal()
	{
		return this.imgTotal;
	}

	/**
	 * Returns the stored list reference itself, not a copy, so changes made through it are seen by
	 * this object and by every other holder of the reference.
	 */
	public List<?> getImgs()
	{
		return this.imgs;
	}

	public String getLName()
	{
		return this.lName;
	}

	public String getMUrl()
	{
		return this.mUrl;
	}

	public String getName()
	{
		return this.name;
	}

	public String getPersonId()
	{
		return this.personId;
	}

	public String getRegionCName()
	{
		return this.regionCName;
	}

	public String getRegionEName()
	{
		return this.regionEName;
	}

	public String getRegionId()
	{
		return this.regionId;
	}

	public List<String> getTags()
	{
		return this.tags;
	}

	public String getTypeId()
	{
		return this.typeId;
	}

	public String getTypeName()
	{
		return this.typeName;
	}

	public List<TypesEntity> getTypes()
	{
		return this.types;
	}

	public String getVideoUrl()
	{
		return this.videoUrl;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public void setCName(String cName)
	{
		this.cName = cName;
	}

	public void setCoverHeight(String coverHeight)
	{
		this.coverHeight = coverHeight;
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

	public void setCoverWidth(String coverWidth)
	{
		this.coverWidth = coverWidth;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setEName(String eName)
	{
		this.eName = eName;
	}

	public void setImgIds(String imgIds)
	{
		this.imgIds = imgIds;
	}

	public void setImgTotal(String imgTotal)
	{
		this.imgTotal = imgTotal;
	}

	public void setImgs(List<?> imgs)
	{
		this.imgs = imgs;
	}

	public void setLName(String lName)
	{
		this.lName = lName;
	}

	public void setMUrl(String mUrl)
	{
		this.mUrl = mUrl;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPersonId(String personId)
	{
		this.personId = personId;
	}

	public void setRegionCName(String regionCName)
	{
		this.regionCName = regionCName;
	}

	public void setRegionEName(String regionEName)
	{
		this.regionEName = regionEName;
	}

	public void setRegionId(String regionId)
	{
		this.regionId = regionId;
	}

	public void setTags(List<String> tags)
	{
		this.tags = tags;
	}

	public void setTypeId(String typeId)
	{
		this.typeId = typeId;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public void setTypes(List<TypesEntity> types)
	{
		this.types = types;
	}

	public void setVideoUrl(String videoUrl)
	{
		this.videoUrl = videoUrl;
	}

	/**
	 * Static nested holder for one typeId/typeName pair; it needs no outer instance and is a
	 * distinct type from PlaceDetailModel.TypesEntity despite the identical fields, so one cannot
	 * be assigned to the other.
	 */
	public static class TypesEntity implements Serializable
	{
		private String typeId;
		private String typeName;

		public String getTypeId()
		{
			return this.typeId;
		}

		public String getTypeName()
		{
			return this.typeName;
		}

		public void setTypeId(String typeId)
		{
			this.typeId = typeId;
		}

		public void setTypeName(String typeName)
		{
			this.typeName = typeName;
		}
	}
}
