package tv.cylenor.cxchatroom.utils.Responses;

/**
 * One bag item: the goods and how many of it the user holds.
 */
public class CombineGiftInfo$DataEntity$ListEntity {

	private int goodsId;
	private String goodsName;
	private String pic;
	private int count;

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
