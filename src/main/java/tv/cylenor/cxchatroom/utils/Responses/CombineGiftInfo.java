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
		private int count;
		private GiftInfoEntity giftInfo;
		private List<CombineGiftInfo$DataEntity$ListEntity> list;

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

		public List<CombineGiftInfo$DataEntity$ListEntity> getList() {
			return list;
		}

		public void setList(List<CombineGiftInfo$DataEntity$ListEntity> list) {
			this.list = list;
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
