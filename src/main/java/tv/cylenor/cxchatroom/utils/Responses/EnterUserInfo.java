/*
 * Bean filled through its setters. data holds a free-gift cap, follow and guard flags stored as
 * ints, and level entries that each pair a type string with a value.
 */
package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

/**
 * The user's state in a room: free-gift cap, follow (isSubs 1), guard (isGuard 1) and levels.
 */
public class EnterUserInfo extends BaseResponse {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {
		private int freeGiftMaxNum;
		/**
		 * An int flag. A missing key reads 0, so only an explicit 1 counts as following.
		 */
		private int isSubs;
		/**
		 * Same rule as isSubs: a missing key reads 0.
		 */
		private int isGuard;
		/**
		 * Null if missing. Each entry's levelType says which level its levelValue belongs to.
		 */
		private List<LevelListEntity> levelList;

		public int getFreeGiftMaxNum() {
			return freeGiftMaxNum;
		}

		public void setFreeGiftMaxNum(int freeGiftMaxNum) {
			this.freeGiftMaxNum = freeGiftMaxNum;
		}

		public int getIsSubs() {
			return isSubs;
		}

		public void setIsSubs(int isSubs) {
			this.isSubs = isSubs;
		}

		public int getIsGuard() {
			return isGuard;
		}

		public void setIsGuard(int isGuard) {
			this.isGuard = isGuard;
		}

		public List<LevelListEntity> getLevelList() {
			return levelList;
		}

		public void setLevelList(List<LevelListEntity> levelList) {
			this.levelList = levelList;
		}

		public static class LevelListEntity {
			private String levelType;
			private int levelValue;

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
		}
	}
}
