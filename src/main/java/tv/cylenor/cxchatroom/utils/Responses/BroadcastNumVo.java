package tv.cylenor.cxchatroom.utils.Responses;

/**
 * Answer whose data holds count: the user's free broadcasts left.
 */
public class BroadcastNumVo extends BaseResponse {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		private int count;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
