/*
 * A result object holding one group's stock positions. getData never returns null: a missing list
 * is replaced by an empty one and kept.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions of one group.
 */
public class PositionListResult extends TouguBaseResult {

	private List<StockPosition> data;

	public List<StockPosition> getData() {
		if (data == null) {
			data = new ArrayList<StockPosition>();
		}
		return data;
	}

	public void setData(List<StockPosition> data) {
		this.data = data;
	}
}
