package tv.cylenor.cxchatroom.utils.Responses;

/**
 * Answer whose data holds coin: the user's coins after what was paid.
 */
public class WealthVo extends BaseResponse {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		private int coin;

		public int getCoin() {
			return coin;
		}

		public void setCoin(int coin) {
			this.coin = coin;
		}
	}
}
