/*
 * Holds one element of HttpApi.getVipPrices' list; its priceId and goodsId are ints, the types
 * HttpApi.mallBuy takes for its parameters of the same names.
 */
package com.pridenix.yangba.data;

public class VipPriceInfo {
    private int priceId;
    private int goodsId;
    private String type;
    /**
     * An int, 0 until set or when the key is absent.
     */
    private int fee;

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }
}
