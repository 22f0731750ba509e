/*
 * Response model for guard prices. It adds a data field to BaseResponse, and data holds a list of
 * price entries. Each entry carries a price id, a type string, a fee, a fee type, a goods id and
 * an exp value, with plain getters and setters on every field.
 */
package tv.cylenor.cxchatroom.utils;

import java.util.List;

import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;

public class GuardPriceInfo extends BaseResponse{

    private DataEntity data;
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every DataEntity instance belongs to an enclosing
     * GuardPriceInfo. Code outside that instance cannot create one with a bare new DataEntity().
     */
    public class DataEntity {

        /**
         * Null until setList is called, so callers that iterate it must check first.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * Also non-static, so each ListEntity needs an enclosing DataEntity instance.
         */
        public class ListEntity {

            private int priceId;//套餐类型ID
            private String type;//守护类型
            /**
             * A bare int: its unit comes from feeType, not from the number itself.
             */
            private int fee;//价格
            private String feeType;//货币
            private int goodsId;//守护ID
            private int expValue; //热摄值

            public int getExpValue() {
                return expValue;
            }

            public int getFee() {
                return fee;
            }

            public String getFeeType() {
                return feeType;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public int getPriceId() {
                return priceId;
            }

            public String getType() {
                return type;
            }

            public void setExpValue(int expValue) {
                this.expValue = expValue;
            }

            public void setFee(int fee) {
                this.fee = fee;
            }

            public void setFeeType(String feeType) {
                this.feeType = feeType;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setPriceId(int priceId) {
                this.priceId = priceId;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
