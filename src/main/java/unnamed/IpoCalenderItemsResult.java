/*
 * Holds one date's new-stock items, split into subscription, lot-announcement and listing lists.
 * Each list getter creates and keeps an empty list when none is set, so callers such as
 * `fillCalenderItems` can call `size()` without a null check. The nested item type adds IPO fields
 * to a stock-info item, plus a section type that the client sets itself.
 */
package unnamed;

import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.common.StockInfoItem;

import java.util.ArrayList;
import java.util.List;

public class IpoCalenderItemsResult extends BaseResultWeb {
	private String date;
	private List<IpoCalenderItem> applyDetail;
	private List<IpoCalenderItem> lotDetail;
	private List<IpoCalenderItem> listDetail;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Replaces a missing list with a stored empty one, so later calls return the same instance.
	 */
	public List<IpoCalenderItem> getApplyDetail() {
		if (applyDetail == null) {
			applyDetail = new ArrayList<>();
		}
		return applyDetail;
	}

	public void setApplyDetail(List<IpoCalenderItem> applyDetail) {
		this.applyDetail = applyDetail;
	}

	public List<IpoCalenderItem> getLotDetail() {
		if (lotDetail == null) {
			lotDetail = new ArrayList<IpoCalenderItem>();
		}
		return lotDetail;
	}

	public void setLotDetail(List<IpoCalenderItem> lotDetail) {
		this.lotDetail = lotDetail;
	}

	public List<IpoCalenderItem> getListDetail() {
		if (listDetail == null) {
			listDetail = new ArrayList<IpoCalenderItem>();
		}
		return listDetail;
	}

	public void setListDetail(List<IpoCalenderItem> listDetail) {
		this.listDetail = listDetail;
	}

	/**
	 * One calendar row. `type` is not read from the response but set by the fragment. `isList` 1
	 * opens quotes on click, and `isApply` 1 shows the purchase button.
	 */
	public static class IpoCalenderItem extends StockInfoItem {
		private int type;  //1 申购代码  2 中签公布代码 3  上市代码
		private int isList;
		private float issPrice;
		private String lotRate;
		private String listDate;
		private String lotPublicationDate;
		private int isApply;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getIsList() {
			return isList;
		}

		public void setIsList(int isList) {
			this.isList = isList;
		}

		public float getIssPrice() {
			return issPrice;
		}

		public void setIssPrice(float issPrice) {
			this.issPrice = issPrice;
		}

		public String getLotRate() {
			return lotRate;
		}

		public void setLotRate(String lotRate) {
			this.lotRate = lotRate;
		}

		public String getListDate() {
			return listDate;
		}

		public void setListDate(String listDate) {
			this.listDate = listDate;
		}

		public String getLotPublicationDate() {
			return lotPublicationDate;
		}

		public void setLotPublicationDate(String lotPublicationDate) {
			this.lotPublicationDate = lotPublicationDate;
		}

		public int getIsApply() {
			return isApply;
		}

		public void setIsApply(int isApply) {
			this.isApply = isApply;
		}
	}


}
