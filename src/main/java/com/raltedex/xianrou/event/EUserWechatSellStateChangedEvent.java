/*
 * Event carrying one public onSell flag, which is false unless set.
 */
package com.raltedex.xianrou.event;

/**
 * 用户微信卖出状态改变的事件
 */
public class EUserWechatSellStateChangedEvent
{
   public boolean onSell;
}
