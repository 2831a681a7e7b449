/*
 * Subclasses XRUserDynamicsModel without adding members, which gives it its own type.
 */
package com.raltedex.xianrou.model;

public class XRUserDynamicSelfModel extends XRUserDynamicsModel
{
}
