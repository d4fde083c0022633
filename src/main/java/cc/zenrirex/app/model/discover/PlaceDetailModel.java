/*
 * Holds the full detail record for one place: names, addresses, city and region, cover image,
 * coordinates, phone, ticket and video links, tags and type information, plus an image list. Every
 * field is independent; setters store what they are given and getters return it without checks.
 * Primitive fields start at 0 or 0.0 rather than null, so for them an unset value looks like a
 * real one. Type information appears both as the typeId/typeName pair and as the types list, and
 * nothing keeps them in step.
 */
package cc.zenrirex.app.model.discover;

import cc.zenrirex.app.model.ImgsEntity;

import java.io.Serializable;
import java.util.List;

public class PlaceDetailModel implements Serializable
{
	private String address;
	private String addressEnglish;
	private String cName;
	private String cityCName;
	private String cityEName;
	private String cityId;
	/**
	 * coverHeight and coverWidth are ints here, while PersonDetailEntity keeps them as strings; a
	 * width-to-height ratio needs a zero check, since an unset height is 0 and, for instance, 800
	 * / 0 in int arithmetic throws ArithmeticException.
	 */
	private int coverHeight;
	private String coverImgId;
	private String coverImgUrl;
	private String coverSmallImgUrl;
	private int coverWidth;
	private String description;
	private String eName;
	private String imgIds;
	/**
	 * imgTotal is a string set independently of imgs, so it may disagree with imgs.size().
	 */
	private String imgTotal;
	/**
	 * Unlike the untyped image list in PersonDetailEntity, elements here are ImgsEntity, so no
	 * cast is needed when reading them.
	 */
	private List<ImgsEntity> imgs;
	/**
	 * lat and lng are doubles defaulting to 0.0, so an unset position reads as latitude 0,
	 * longitude 0, which is a real point; PlaceEntity.ListEntity keeps the same values as strings.
	 */
	private double lat;
	private double lng;
	private String mUrl;
	private String phone;
	private String placeId;
	private String regionCName;
	private String regionEName;
	private String regionId;
	private String summary;
	private List<String> tags;
	private String ticketUrl;
	private String tips;
	private String typeId;
	private String typeName;
	private List<TypesEntity> types;
	private String videoUrl;

	public String getAddress()
	{
		return this.address;
	}

	public String getAddressEnglish()
	{
		return this.addressEnglish;
	}

	public String getCName()
	{
		return this.cName;
	}

	public String getCityCName()
	{
		return this.cityCName;
	}

	public String getCityEName()
	{
		return this.cityEName;
	}

	public String getCityId()
	{
		return this.cityId;
	}

	public int getCoverHeight()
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

	public int getCoverWidth()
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
	 * Returns the held list reference, so additions or removals made by the caller change this
	 * model's contents.
	 */
	public List<ImgsEntity> getImgs()
	{
		return this.imgs;
	}

	public double getLat()
	{
		return this.lat;
	}

	public double getLng()
	{
		return this.lng;
	}

	public String getMUrl()
	{
		return this.mUrl;
	}

	public String getPhone()
	{
		return this.phone;
	}

	public String getPlaceId()
	{
		return this.placeId;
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

	public String getSummary()
	{
		return this.summary;
	}

	public List<String> getTags()
	{
		return this.tags;
	}

	public String getTicketUrl()
	{
		return this.ticketUrl;
	}

	public String getTips()
	{
		return this.tips;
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

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setAddressEnglish(String addressEnglish)
	{
		this.addressEnglish = addressEnglish;
	}

	public void setCName(String cName)
	{
		this.cName = cName;
	}

	public void setCityCName(String cityCName)
	{
		this.cityCName = cityCName;
	}

	public void setCityEName(String cityEName)
	{
		this.cityEName = cityEName;
	}

	public void setCityId(String cityId)
	{
		this.cityId = cityId;
	}

	public void setCoverHeight(int coverHeight)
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

	public void setCoverWidth(int coverWidth)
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

	public void setImgs(List<ImgsEntity> imgs)
	{
		this.imgs = imgs;
	}

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	public void setLng(double lng)
	{
		this.lng = lng;
	}

	public void setMUrl(String mUrl)
	{
		this.mUrl = mUrl;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setPlaceId(String placeId)
	{
		this.placeId = placeId;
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

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	/**
	 * Keeps the caller's list object rather than copying it, so later changes to that list show
	 * through getTags.
	 */
	public void setTags(List<String> tags)
	{
		this.tags = tags;
	}

	public void setTicketUrl(String ticketUrl)
	{
		this.ticketUrl = ticketUrl;
	}

	public void setTips(String tips)
	{
		this.tips = tips;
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
	 * Static nested pair of typeId and typeName; it is separate from
	 * PersonDetailEntity.TypesEntity, so lists of one cannot be passed where the other is
	 * expected.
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
