package com.raltedex.xianrou.constant;

/**
 * 常量
 */
public class XRConstant
{
    /**
     * 用户认证状态：0 未认证，1 认证中，2 已认证，3 认证失败
     */
    public static final class UserAuthenticationStatus
    {
        public static final int AUTHENTICATED_INT = 2;
    }
}
