package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

/**
 * One level of the anchor (levelType such as "ANCHOR_LEVEL") with its experience entries.
 */
public class ProgramDetail$ProgramDetailLevelListItem {

	private String levelType;
	private int levelValue;
	private List<ProgramDetail$ProgramDetailExpListItem> expList;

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

	public List<ProgramDetail$ProgramDetailExpListItem> getExpList() {
		return expList;
	}

	public void setExpList(List<ProgramDetail$ProgramDetailExpListItem> expList) {
		this.expList = expList;
	}
}
