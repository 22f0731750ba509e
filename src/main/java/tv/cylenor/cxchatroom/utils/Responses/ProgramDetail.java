package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

/**
 * Room detail: the program, its stream addresses (source.rtmp, used while programStatus is 1) and
 * its anchor with the anchor's levels.
 */
public class ProgramDetail extends BaseResponse {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		private int programId;
		private String programName;
		private int runwayLimit;
		private int programStatus;
		private String pubNotice;
		private SourceEntity source;
		private OwnerAnchorEntity ownerAnchor;

		public int getProgramId() {
			return programId;
		}

		public void setProgramId(int programId) {
			this.programId = programId;
		}

		public String getProgramName() {
			return programName;
		}

		public void setProgramName(String programName) {
			this.programName = programName;
		}

		public int getRunwayLimit() {
			return runwayLimit;
		}

		public void setRunwayLimit(int runwayLimit) {
			this.runwayLimit = runwayLimit;
		}

		public int getProgramStatus() {
			return programStatus;
		}

		public void setProgramStatus(int programStatus) {
			this.programStatus = programStatus;
		}

		public String getPubNotice() {
			return pubNotice;
		}

		public void setPubNotice(String pubNotice) {
			this.pubNotice = pubNotice;
		}

		public SourceEntity getSource() {
			return source;
		}

		public void setSource(SourceEntity source) {
			this.source = source;
		}

		public OwnerAnchorEntity getOwnerAnchor() {
			return ownerAnchor;
		}

		public void setOwnerAnchor(OwnerAnchorEntity ownerAnchor) {
			this.ownerAnchor = ownerAnchor;
		}
	}

	public static class SourceEntity {
		private List<String> rtmp;

		public List<String> getRtmp() {
			return rtmp;
		}

		public void setRtmp(List<String> rtmp) {
			this.rtmp = rtmp;
		}
	}

	public static class OwnerAnchorEntity {
		private int anchorId;
		private String nickname;
		private String avatar;
		private List<ProgramDetail$ProgramDetailLevelListItem> levelList;

		public int getAnchorId() {
			return anchorId;
		}

		public void setAnchorId(int anchorId) {
			this.anchorId = anchorId;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public List<ProgramDetail$ProgramDetailLevelListItem> getLevelList() {
			return levelList;
		}

		public void setLevelList(List<ProgramDetail$ProgramDetailLevelListItem> levelList) {
			this.levelList = levelList;
		}
	}
}
