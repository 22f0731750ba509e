package tv.cylenor.cxchatroom.utils.Responses;

/**
 * Answer whose data holds maxValue: the value a gift must beat to take the runway.
 */
public class RunwayMaxVo extends BaseResponse {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		private int maxValue;

		public int getMaxValue() {
			return maxValue;
		}

		public void setMaxValue(int maxValue) {
			this.maxValue = maxValue;
		}
	}
}
