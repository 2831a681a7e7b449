/*
 * Carries a video id and its new collected flag. QKCollectionSmallVideoFragment treats 0 as
 * uncollected and any other value as collected.
 */
package com.raltedex.qingke.event;

public class QKVideoCollectionChangedEvent {
    private String weiboId;
    private int hasCollected;

    public QKVideoCollectionChangedEvent(String weiboId, int hasCollected) {
        this.weiboId = weiboId;
        this.hasCollected = hasCollected;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public int getHasCollected() {
        return hasCollected;
    }
}
