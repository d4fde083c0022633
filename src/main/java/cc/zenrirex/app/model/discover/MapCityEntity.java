/*
 * Holds one city record as five independent string fields with plain accessors; nothing validates
 * or links the values, so each getter returns exactly what its setter last stored, or null if
 * never set.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape, and adding or renaming a field changes it.
 */
public class MapCityEntity implements Serializable
{
	private String cityCName;
	private String cityEName;
	private String cityId;
	private String coverImgUrl;
	private String coverSmallImgUrl;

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

	public String getCoverImgUrl()
	{
		return this.coverImgUrl;
	}

	public String getCoverSmallImgUrl()
	{
		return this.coverSmallImgUrl;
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

	public void setCoverImgUrl(String coverImgUrl)
	{
		this.coverImgUrl = coverImgUrl;
	}

	public void setCoverSmallImgUrl(String coverSmallImgUrl)
	{
		this.coverSmallImgUrl = coverSmallImgUrl;
	}
}
