package tv.cylenor.cxchatroom.utils.Responses;

import java.util.List;

/**
 * One gift type: its name and its gifts.
 */
public class GiftDetailVo$GiftTypeVo {

	private String goodsTypeName;
	private List<GiftDetailVo$GiftVo> list;

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}

	public List<GiftDetailVo$GiftVo> getList() {
		return list;
	}

	public void setList(List<GiftDetailVo$GiftVo> list) {
		this.list = list;
	}
}
