/*
 * Wraps one int coin balance, fixed at construction because the class has no setter.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  消费后的最新氧币余额
 */
public class WealthEvent {

    private int coin;

    public WealthEvent(int coin) {
        this.coin = coin;
    }

    public int getCoin() {
        return coin;
    }
}
