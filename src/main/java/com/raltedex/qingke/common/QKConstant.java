/*
 * Holds the intent extra key for a dynamic id. Class.toString yields "class " plus the full class
 * name, which is then followed by the suffix.
 */
package com.raltedex.qingke.common;

public class QKConstant {
    public static final String KEY_EXTRA_DYNAMIC_ID = QKConstant.class.toString() + "KEY_EXTRA_DYNAMIC_ID";
}
