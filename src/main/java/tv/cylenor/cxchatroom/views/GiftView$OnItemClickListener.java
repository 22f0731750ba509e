package tv.cylenor.cxchatroom.views;

/**
 * Item click listener kept by the gift grid adapter.
 */
interface GiftView$OnItemClickListener {
}
