/*
 * Holds overridable privacy gates and device-data suppliers: each boolean gate returns true, the
 * location getter returns null, and the IMEI and OAID getters return empty strings unless a
 * subclass overrides them.
 */
package com.tapsdk.tapad;

/**
 * Internal privacy-permission protocol. Every gate allows by default; subclasses switch them off.
 */
public abstract class TapAdCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public TapAdLocation getTapAdLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return "";
    }

    public String getDevOaid() {
        return "";
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseSensor() {
        return true;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }

    public boolean isCanUseBssid() {
        return true;
    }

    public boolean isCanUseSsid() {
        return true;
    }

    /**
     * DirichletSdk.init reads alist twice, filling two separate slots of the adapter init config.
     */
    public boolean alist() {
        return true;
    }
}
