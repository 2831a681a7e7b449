/*
 * Event wrapping one public Deal_send_propActModel, null until a sender assigns it.
 */
package com.raltedex.xianrou.event;

import com.raltedex.live.model.Deal_send_propActModel;

public class XREPlayTourMessage
{
    public Deal_send_propActModel model;
}
