/*
 * Subclasses XRUserDynamicsModel without adding members, which gives it a separate type.
 */
package com.raltedex.xianrou.model;

public class XRRecommendDynamicsModel extends XRUserDynamicsModel
{
}
