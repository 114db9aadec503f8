/*
 * Lets a DirichletAdCustomController answer TapAdCustomController queries. Every permission check,
 * the OAID and alist are passed straight to the wrapped controller, and the location is rebuilt as
 * a TapAdLocation. The IMEI is the one answer that does not come from the controller. No value is
 * cached, so each query reflects the controller's answer at the time of the call.
 */
package com.tapsdk.tapad.group.adapter;

import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdLocation;
import com.tapsdk.tapad.group.DirichletAdCustomController;
import com.tapsdk.tapad.group.DirichletAdLocation;

/**
 * Adapts a DirichletAdCustomController to the TapAdCustomController protocol.
 */
public final class DirichletCustomControllerAdapter extends TapAdCustomController {

    /**
     * Set once, with no null check. Every method except getDevImei calls through it.
     */
    public final DirichletAdCustomController controller;

    public DirichletCustomControllerAdapter(DirichletAdCustomController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isCanUseLocation() {
        return controller.isCanUseLocation();
    }

    @Override
    public TapAdLocation getTapAdLocation() {
        // A null location gives null. Otherwise latitude, longitude and accuracy are copied into a
        // new TapAdLocation on each call.
        DirichletAdLocation location = controller.getDirichletAdLocation();
        return location == null
                ? null
                : new TapAdLocation(location.latitude, location.longitude, location.accuracy);
    }

    @Override
    public boolean isCanUsePhoneState() {
        return controller.isCanUsePhoneState();
    }

    @Override
    public String getDevImei() {
        // Always returns an empty string, whatever the wrapped controller allows.
        return "";
    }

    @Override
    public String getDevOaid() {
        return controller.getDevOaid();
    }

    @Override
    public boolean isCanUseWifiState() {
        return controller.isCanUseWifiState();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return controller.isCanUseWriteExternal();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return controller.isCanUseAndroidId();
    }

    @Override
    public boolean isCanUseOaid() {
        return controller.isCanUseOaid();
    }

    @Override
    public boolean isCanUseSensor() {
        return controller.isCanUseSensor();
    }

    @Override
    public boolean isCanUsePhoneMacAddress() {
        return controller.isCanUsePhoneMacAddress();
    }

    @Override
    public boolean isCanUseBssid() {
        return controller.isCanUseBssid();
    }

    @Override
    public boolean isCanUseSsid() {
        return controller.isCanUseSsid();
    }

    @Override
    public boolean alist() {
        return controller.alist();
    }
}
