package tv.cylenor.cxchatroom.views;

/**
 * Signals that the combine gift request has finished, whatever its outcome.
 */
interface GiftView$OnComplete {
    void onComplete();
}
