/*
 * Bean tree filled through its setters. data holds the program's id, name, status and notice, a
 * runway limit, a source of rtmp urls and the owner anchor. The anchor holds its levels, and each
 * level holds its experience entries. Progress is therefore read along data, ownerAnchor,
 * levelList and expList. Missing keys leave objects null and numbers 0, so each step of that chain
 * needs a null check.
 */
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
		/**
		 * An int code that reads 0 when the key is missing, so a 0 cannot be told apart from a
		 * missing status.
		 */
		private int programStatus;
		private String pubNotice;
		/**
		 * Null when missing. The rtmp list inside can also be null or empty, so check both before
		 * taking a url.
		 */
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
		/**
		 * Several urls can come back, kept in the order the answer gives them.
		 */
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
		/**
		 * Null when missing. Find the wanted level by its levelType string.
		 */
		private List<ProgramDetailLevelListItem> levelList;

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

		public List<ProgramDetailLevelListItem> getLevelList() {
			return levelList;
		}

		public void setLevelList(List<ProgramDetailLevelListItem> levelList) {
			this.levelList = levelList;
		}
	}

	/**
	 * One level of the anchor (levelType such as "ANCHOR_LEVEL") with its experience entries.
	 */
	public static class ProgramDetailLevelListItem {

		private String levelType;
		private int levelValue;
		private List<ProgramDetailExpListItem> expList;

		public String getLevelType() {
			return levelType;
		}

		public void setLevelType(String levelType) {
			this.levelType = levelType;
		}

		public int getLevelValue() {
			return levelValue;
		}

		public void setLevelValue(int levelValue) {
			this.levelValue = levelValue;
		}

		public List<ProgramDetailExpListItem> getExpList() {
			return expList;
		}

		public void setExpList(List<ProgramDetailExpListItem> expList) {
			this.expList = expList;
		}
	}

	/**
	 * Experience of one kind (expType such as "POP_EXP") within the current level, and what the level
	 * needs.
	 */
	public static class ProgramDetailExpListItem {

		private String expType;
		/**
		 * Passed with sjNeedExpValue to LevelUtil.getUserPro: 30 against 120 gives 25 percent, and
		 * a need of 0 or less gives 100.
		 */
		private int sjExpvalue;
		/**
		 * Note the capital V here against the lowercase v in sjExpvalue; each accessor follows its
		 * own field's spelling.
		 */
		private int sjNeedExpValue;

		public String getExpType() {
			return expType;
		}

		public void setExpType(String expType) {
			this.expType = expType;
		}

		public int getSjExpvalue() {
			return sjExpvalue;
		}

		public void setSjExpvalue(int sjExpvalue) {
			this.sjExpvalue = sjExpvalue;
		}

		public int getSjNeedExpValue() {
			return sjNeedExpValue;
		}

		public void setSjNeedExpValue(int sjNeedExpValue) {
			this.sjNeedExpValue = sjNeedExpValue;
		}
	}
}
