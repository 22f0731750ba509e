/*
 * Bean filled through its setters. The underscore in the accessor names matches the pro_relation
 * key, and a missing key reads 0.
 */
package tv.cylenor.cxchatroom.utils.Responses;

/**
 * Whether the user follows the room: pro_relation 1 yes, 0 no.
 */
public class ProgramRelationInfo extends BaseResponse {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		private int pro_relation;

		public int getPro_relation() {
			return pro_relation;
		}

		public void setPro_relation(int pro_relation) {
			this.pro_relation = pro_relation;
		}
	}
}
