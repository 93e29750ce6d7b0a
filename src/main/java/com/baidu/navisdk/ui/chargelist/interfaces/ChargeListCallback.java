/*
 * Defines the callbacks a charge list screen reports to: clicks on a charge or station, refresh
 * requests, and removal or update of list entries. DefaultImpls holds static empty bodies that
 * take the receiver as `_this`, for three of the six methods.
 */
package com.baidu.navisdk.ui.chargelist.interfaces;

import com.baidu.navisdk.model.datastruct.ChargeWrapper;
import com.baidu.navisdk.ui.chargelist.data.beans.StationWrapper;

public interface ChargeListCallback {
    void onChargeClick(ChargeWrapper chargeWrapper);

    void onStationClick(StationWrapper stationWrapper);

    void onRefresh();

    /**
     * The three removal and update methods below have no DefaultImpls body, so every implementer
     * must write them.
     */
    void onChargeRemoved(ChargeWrapper chargeWrapper);

    void onStationUpdated(StationWrapper stationWrapper);

    void onStationRemoved(StationWrapper stationWrapper);

    // Default (no-op) implementations callers may delegate to.
    final class DefaultImpls {
        public static void onRefresh(ChargeListCallback _this) {
        }

        public static void onChargeClick(ChargeListCallback _this, ChargeWrapper chargeWrapper) {
        }

        public static void onStationClick(ChargeListCallback _this, StationWrapper stationWrapper) {
        }
    }
}
