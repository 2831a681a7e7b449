/*
 * Empty event; its type alone is the message, with no data.
 */
package com.raltedex.xianrou.event;

/**
 * 编辑付费照片成功
 */
public class EEditPayPhotoSuccess
{
    public EEditPayPhotoSuccess()
    {
    }
}
