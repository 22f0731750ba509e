/*
 * Response holder that adds to BaseResponse a data payload made of a list of entries, each
 * carrying a count, a cache flag, a long date value, a goods name and picture id, two nicknames,
 * an append string and a seconds value. Every accessor reads or writes its field directly, with no
 * checks or conversion.
 */
package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

public class RunwayMsgVo extends BaseResponse {

	/**
	 * Stays null until setData is called, so callers of getData should check for null.
	 */
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {

		/**
		 * The list reference is stored as given, so changes made through the caller's list show up
		 * through getList and the reverse.
		 */
		private List<ListEntity> list;

		public List<ListEntity> getList() {
			return list;
		}

		public void setList(List<ListEntity> list) {
			this.list = list;
		}

		/**
		 * One entry; its int, long and boolean fields default to zero or false, and its String
		 * fields to null, when never set.
		 */
		public static class ListEntity {
			private int count;
			private boolean cacheIt;
			private long dateLong;
			private String goodsName;
			private int goodsPicId;
			private String nickname;
			private String runwayAppend;
			private int seconds;
			private String toNickname;

			public int getCount() {
				return count;
			}

			public boolean isCacheIt() {
				return cacheIt;
			}

			public long getDateLong() {
				return dateLong;
			}

			public String getGoodsName() {
				return goodsName;
			}

			public int getGoodsPicId() {
				return goodsPicId;
			}

			public String getNickname() {
				return nickname;
			}

			public String getRunwayAppend() {
				return runwayAppend;
			}

			public int getSeconds() {
				return seconds;
			}

			public String getToNickname() {
				return toNickname;
			}

			public void setCacheIt(boolean cacheIt) {
				this.cacheIt = cacheIt;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setDateLong(long dateLong) {
				this.dateLong = dateLong;
			}

			public void setGoodsName(String goodsName) {
				this.goodsName = goodsName;
			}

			public void setGoodsPicId(int goodsPicId) {
				this.goodsPicId = goodsPicId;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public void setRunwayAppend(String runwayAppend) {
				this.runwayAppend = runwayAppend;
			}

			public void setSeconds(int seconds) {
				this.seconds = seconds;
			}

			public void setToNickname(String toNickname) {
				this.toNickname = toNickname;
			}

		}
	}
}
