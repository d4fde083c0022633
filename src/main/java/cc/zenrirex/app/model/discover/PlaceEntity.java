/*
 * Wraps a list of place summaries with an int total; ListEntity carries one place's names,
 * address, city and region, cover image, coordinates and related values. The total and the list
 * are set independently, so total need not match list.size(). Nearly every ListEntity field is a
 * string, including lat, lng, commentNum and isFavor, so callers parse them, and three fields are
 * typed Object. An unset string or Object field reads as null, an unset total as 0.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class PlaceEntity implements Serializable
{
	private List<ListEntity> list;
	/**
	 * An int total reads 0 when never set, which a caller cannot tell apart from a genuinely empty
	 * result.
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

	/**
	 * Static nested summary for one place; it needs no PlaceEntity instance and can be built and
	 * filled on its own.
	 */
	public static class ListEntity implements Serializable
	{
		private String address;
		private String addressEnglish;
		private String cName;
		/**
		 * Both cityCName/cityEName and a separate cityName are held, and likewise
		 * regionCName/regionEName and regionName; no setter fills one from another, so each must
		 * be set on its own.
		 */
		private String cityCName;
		private String cityEName;
		private String cityId;
		private String cityName;
		/**
		 * commentNum is a string, so counting needs Integer.parseInt, which throws
		 * NumberFormatException on null or non-digit text.
		 */
		private String commentNum;
		private String coverImgId;
		private String coverImgUrl;
		private String coverSmallImgUrl;
		private String description;
		/**
		 * distance, persons and works are Object, so any value can be stored and readers must
		 * check its type before casting.
		 */
		private Object distance;
		private String eName;
		private String isFavor;
		/**
		 * lat and lng are strings here but doubles in PlaceDetailModel; converting with
		 * Double.parseDouble throws on null or malformed text, so a value such as "31.2,121.4"
		 * would fail.
		 */
		private String lat;
		private String lng;
		private String name;
		private Object persons;
		private String placeId;
		private String regionCName;
		private String regionEName;
		private String regionId;
		private String regionName;
		private Object works;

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

		public String getCityName()
		{
			return this.cityName;
		}

		public String getCommentNum()
		{
			return this.commentNum;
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

		public String getDescription()
		{
			return this.description;
		}

		public Object getDistance()
		{
			return this.distance;
		}

		public String getEName()
		{
			return this.eName;
		}

		public String getIsFavor()
		{
			return this.isFavor;
		}

		public String getLat()
		{
			return this.lat;
		}

		public String getLng()
		{
			return this.lng;
		}

		public String getName()
		{
			return this.name;
		}

		public Object getPersons()
		{
			return this.persons;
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

		public String getRegionName()
		{
			return this.regionName;
		}

		public Object getWorks()
		{
			return this.works;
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

		public void setCityName(String cityName)
		{
			this.cityName = cityName;
		}

		public void setCommentNum(String commentNum)
		{
			this.commentNum = commentNum;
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

		public void setDescription(String description)
		{
			this.description = description;
		}

		public void setDistance(Object distance)
		{
			this.distance = distance;
		}

		public void setEName(String eName)
		{
			this.eName = eName;
		}

		public void setIsFavor(String isFavor)
		{
			this.isFavor = isFavor;
		}

		public void setLat(String lat)
		{
			this.lat = lat;
		}

		public void setLng(String lng)
		{
			this.lng = lng;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setPersons(Object persons)
		{
			this.persons = persons;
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

		public void setRegionName(String regionName)
		{
			this.regionName = regionName;
		}

		public void setWorks(Object works)
		{
			this.works = works;
		}
	}
}
