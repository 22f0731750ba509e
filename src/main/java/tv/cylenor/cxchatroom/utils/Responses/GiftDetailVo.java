package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

/**
 * The gift catalogue, one entry per gift type (one tab of the gift panel).
 */
public class GiftDetailVo extends BaseResponse {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		private List<GiftDetailVo$GiftTypeVo> list;

		public List<GiftDetailVo$GiftTypeVo> getList() {
			return list;
		}

		public void setList(List<GiftDetailVo$GiftTypeVo> list) {
			this.list = list;
		}
	}
}
