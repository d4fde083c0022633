/*
 * Pairs a list of PlaceMapEntity items with a string total, set independently, so the total must
 * be parsed and may differ from the list size.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class PlaceMapResponse implements Serializable
{
	private List<PlaceMapEntity> list;
	private String total;

	public List<PlaceMapEntity> getList()
	{
		return this.list;
	}

	public String getTotal()
	{
		return this.total;
	}

	public void setList(List<PlaceMapEntity> list)
	{
		this.list = list;
	}

	public void setTotal(String total)
	{
		this.total = total;
	}
}
