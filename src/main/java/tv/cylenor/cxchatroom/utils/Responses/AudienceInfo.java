/*
 * Parsed from JSON through BaseVolleyStringRequestListener; data holds a list of GuardInfo users.
 */
package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

/**
 * One page of the room's audience.
 */
public class AudienceInfo extends BaseResponse {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		/**
		 * Null when the answer has no list, so callers check it first, as EnterUserPop does.
		 */
		private List<GuardInfo> audienceList;

		public List<GuardInfo> getAudienceList() {
			return audienceList;
		}

		public void setAudienceList(List<GuardInfo> audienceList) {
			this.audienceList = audienceList;
		}
	}
}
