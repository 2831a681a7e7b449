package com.raltedex.hybrid.event;

import com.raltedex.hybrid.model.SdkShareModel;

/**
 * A web page asks to share {@link #model}.
 */
public class EShareSdk
{
    public SdkShareModel model;
}
