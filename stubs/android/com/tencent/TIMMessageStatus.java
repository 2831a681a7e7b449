/*
 * Replaces the Tencent IM SDK's TIMMessageStatus (not served by any registry).
 * Working replacement: state of a message in the in-process IM store (see TIMManager).
 */
package com.tencent;

public enum TIMMessageStatus
{
    SendSucc,
    HasDeleted
}
