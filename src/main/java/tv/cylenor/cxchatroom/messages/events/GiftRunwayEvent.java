/*
 * Carries one gift runway's gift details, gift count, target id and type string, set once in the
 * constructor and exposed through getters only. Nothing is validated, so nulls and negative counts
 * pass through unchanged.
 */
package tv.cylenor.cxchatroom.messages.events;

import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;

public class GiftRunwayEvent {

	private GiftDetailVo.GiftVo giftVo;
	private int giftNum;
	private int targetId;
	private String type;

	public GiftRunwayEvent(GiftDetailVo.GiftVo giftVo, int giftNum, int targetId, String type) {
		this.giftVo = giftVo;
		this.giftNum = giftNum;
		this.targetId = targetId;
		this.type = type;
	}

	public int getGiftNum() {
		return giftNum;
	}

	public GiftDetailVo.GiftVo getGiftVo() {
		return giftVo;
	}

	public int getTargetId() {
		return targetId;
	}

	public String getType() {
		return type;
	}
}
