/*
 * Maps the JSON of a gift frame animation; only the picture id is read.
 */
package tv.cylenor.cxchatroom.messages.parser.messageJson;

/**
 * ANIMATION 礼物序列帧动画，资源地址由 goodsPicId 得出：
 * {"eventCode":"ANIMATION","context":{"goodsPicId":1}}
 */
public class AnimJson {

    private ContextEntity context;

    public ContextEntity getContext() {
        return context;
    }

    public void setContext(ContextEntity context) {
        this.context = context;
    }

    public static class ContextEntity {
        /**
         * AnimAction builds both the plist and png addresses from this id; a missing key leaves it
         * 0.
         */
        private int goodsPicId;

        public int getGoodsPicId() {
            return goodsPicId;
        }

        public void setGoodsPicId(int goodsPicId) {
            this.goodsPicId = goodsPicId;
        }
    }
}
