/*
 * Pairs a list of ScenesEntity items with a total kept as a string, so callers must parse it
 * before any arithmetic.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class PersonMapResponse implements Serializable
{
	private List<ScenesEntity> list;
	private String total;

	public List<ScenesEntity> getList()
	{
		return this.list;
	}

	public String getTotal()
	{
		return this.total;
	}

	public void setList(List<ScenesEntity> list)
	{
		this.list = list;
	}

	public void setTotal(String total)
	{
		this.total = total;
	}
}
