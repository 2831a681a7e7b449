/*
 * Handles the three bottom-sheet menu actions on a dynamic, which are stick to top, delete and
 * report, and each is given the clicked view, the dynamic and its list position.
 */
package com.raltedex.xianrou.interfaces;

import android.view.View;

import com.raltedex.xianrou.model.XRUserDynamicsModel;

public interface XRUserDynamicsBottomSheetMenuCallback
{
    void onStickTopClick(View view, XRUserDynamicsModel dynamicsModel, int position);

    void onDeleteClick(View view, XRUserDynamicsModel dynamicsModel, int position);

    void onReportClick(View view, XRUserDynamicsModel dynamicsModel, int position);
}
