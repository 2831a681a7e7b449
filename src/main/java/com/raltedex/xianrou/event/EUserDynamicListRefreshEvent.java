package com.raltedex.xianrou.event;

/**
 * Dynamic lists must reload (posted after publishing).
 */
public class EUserDynamicListRefreshEvent
{
}
