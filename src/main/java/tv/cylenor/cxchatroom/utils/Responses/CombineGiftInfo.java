/*
 * Bean filled through its setters. data holds a count, one gift id and a list of bag items, each
 * with an id, a name, a picture and a count.
 */
package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

/**
 * The user's bag: count of free star gifts and the gift that is (giftInfo.id), and the bag items.
 */
public class CombineGiftInfo extends BaseResponse {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		/**
		 * Reads 0 when the key is missing, as every int in this file does.
		 */
		private int count;
		/**
		 * Null when missing, so check it before calling getId.
		 */
		private GiftInfoEntity giftInfo;
		/**
		 * Null when the answer has no list key, so check it before looping.
		 */
		private List<ListEntity> list;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public GiftInfoEntity getGiftInfo() {
			return giftInfo;
		}

		public void setGiftInfo(GiftInfoEntity giftInfo) {
			this.giftInfo = giftInfo;
		}

		public List<ListEntity> getList() {
			return list;
		}

		public void setList(List<ListEntity> list) {
			this.list = list;
		}

		/**
		 * One bag item: the goods and how many of it the user holds.
		 */
		public static class ListEntity {

			private int goodsId;
			private String goodsName;
			/**
			 * Picture as a string; null if missing.
			 */
			private String pic;
			/**
			 * How many of this item the user holds, separate from the count in the data object.
			 */
			private int count;

			public int getGoodsId() {
				return goodsId;
			}

			public void setGoodsId(int goodsId) {
				this.goodsId = goodsId;
			}

			public String getGoodsName() {
				return goodsName;
			}

			public void setGoodsName(String goodsName) {
				this.goodsName = goodsName;
			}

			public String getPic() {
				return pic;
			}

			public void setPic(String pic) {
				this.pic = pic;
			}

			public int getCount() {
				return count;
			}

			public void setCount(int count) {
				this.count = count;
			}
		}
	}

	public static class GiftInfoEntity {
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
