/*
 * Plain data holders for the gift catalogue answer: the reply holds data, data holds a list of
 * gift types, and each type holds its name and its own list of gifts, so a reader walks from data
 * to each type to its gifts, with errno and msg coming from BaseResponse.
 */
package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

/**
 * The gift catalogue, one entry per gift type (one tab of the gift panel).
 */
public class GiftDetailVo extends BaseResponse {

	/**
	 * Stays null until setData is called, so a caller reading getData().getList() must check both
	 * for null.
	 */
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		private List<GiftTypeVo> list;

		public List<GiftTypeVo> getList() {
			return list;
		}

		public void setList(List<GiftTypeVo> list) {
			this.list = list;
		}
	}

	/**
	 * One gift type: its name and its gifts.
	 */
	public static class GiftTypeVo {

		private String goodsTypeName;
		/**
		 * This list holds only this type's gifts. It shares the field name list with DataEntity
		 * but holds GiftVo entries, not GiftTypeVo.
		 */
		private List<GiftVo> list;

		public String getGoodsTypeName() {
			return goodsTypeName;
		}

		public void setGoodsTypeName(String goodsTypeName) {
			this.goodsTypeName = goodsTypeName;
		}

		public List<GiftVo> getList() {
			return list;
		}

		public void setList(List<GiftVo> list) {
			this.list = list;
		}
	}

	public static class GiftVo {

		private int count;
		private String feeType;
		private int goodsId;
		private String goodsName;
		private String pic;
		private int rent;
		private String tagName;
		/**
		 * Each field has one getter and one setter in bean naming, and none of them checks or
		 * converts its value.
		 */
		public int getCount() {
			return count;
		}
		public String getFeeType() {
			return feeType;
		}
		public int getGoodsId() {
			return goodsId;
		}
		public String getGoodsName() {
			return goodsName;
		}
		public String getPic() {
			return pic;
		}
		public int getRent() {
			return rent;
		}
		public String getTagName() {
			return tagName;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setFeeType(String feeType) {
			this.feeType = feeType;
		}
		public void setGoodsId(int goodsId) {
			this.goodsId = goodsId;
		}
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public void setRent(int rent) {
			this.rent = rent;
		}
		public void setTagName(String tagName) {
			this.tagName = tagName;
		}
	}
}
