/*
 * Carries one parsed winning-gift context from ZhongJiangJson to its receivers; it is set in the
 * constructor and the getter hands back that same object.
 */
package tv.cylenor.cxchatroom.messages.events;

import tv.cylenor.cxchatroom.messages.parser.messageJson.ZhongJiangJson;

/**
 *  幸运礼物中奖
 */
public class ZhongjiangEvent {

    private ZhongJiangJson.ContextEntity contextEntity;

    public ZhongjiangEvent(ZhongJiangJson.ContextEntity contextEntity) {
        this.contextEntity = contextEntity;
    }

    public ZhongJiangJson.ContextEntity getContextEntity() {
        return contextEntity;
    }
}
