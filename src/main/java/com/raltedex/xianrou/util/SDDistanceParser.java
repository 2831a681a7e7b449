/*
 * Declares an empty utility class with no fields or methods.
 */
package com.raltedex.xianrou.util;

public class SDDistanceParser
{
}
