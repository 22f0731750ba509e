package tv.cylenor.cxchatroom.utils.Responses;

/**
 * Experience of one kind (expType such as "POP_EXP") within the current level, and what the level
 * needs.
 */
public class ProgramDetail$ProgramDetailExpListItem {

	private String expType;
	private int sjExpvalue;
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
