/*
 * Declares an empty model class with no fields or methods.
 */
package com.raltedex.xianrou.model;

public class XRUserIncomeRecordModel {
}
