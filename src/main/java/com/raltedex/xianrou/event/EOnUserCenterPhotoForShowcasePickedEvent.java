package com.raltedex.xianrou.event;

import java.util.List;

/**
 * Local paths of the photos picked for the user-center showcase.
 */
public class EOnUserCenterPhotoForShowcasePickedEvent
{
    public List<String> photoPathList;
}
