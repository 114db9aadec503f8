/*
 * Carries the media identity, privacy switches and display settings handed to an ad adapter at
 * initialization. Several permission getters combine the stored flag with a live PermissionGate
 * check, and some also check the raw privacy controller, so a getter can return false even when
 * its flag was true. Device values such as IMEI, OAID and location are read on demand through the
 * device source, and come back empty or null when not allowed. Only data and personalizedAdEnabled
 * change after construction, through refreshRuntimeSettings.
 */
package com.tapsdk.tapad.group.adapter;

import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.group.DirichletAdLocation;
import com.tapsdk.tapad.internal.oaid.OaidManager;
import com.tapsdk.tapad.internal.runtime.PermissionGate;

public final class AdapterInitConfig {
    private final String mediaId;
    private final String mediaName;
    private final String mediaKey;
    private final String tapClientId;
    /**
     * Volatile, like personalizedAdEnabled, so that values set by refreshRuntimeSettings are seen
     * by other threads.
     */
    private volatile String data;
    private final long channel;
    private final boolean canUsePhoneState;
    private final boolean canUseWifiState;
    private final boolean canUseWriteExternal;
    private final boolean canGetInstallList;
    private final boolean debug;
    private final boolean canUseAndroidId;
    private final boolean canUseLocation;
    private final boolean enableShake;
    private final boolean canUseRecordAudio;
    private final boolean allowShowNotify;
    private final boolean canUsePhoneMacAddress;
    private final boolean personalServerAdAllowed;
    private volatile boolean personalizedAdEnabled;
    private final boolean adxServerAd;
    private final boolean canListenForInstalls;
    private final int theme;
    private final int directDownloadNetworkType;
    private final boolean supportMultiProcess;
    private final boolean soate;
    /**
     * It is read by casting it to ControllerDeviceSource and going through its controller; when it
     * is null, the device lookups return empty or null.
     */
    private final DeviceSource deviceSource;
    private final TapAdCustomController rawPrivacyController;

    public AdapterInitConfig(String mediaId, String mediaName, String mediaKey, String tapClientId, String data, long channel,
                             boolean canUsePhoneState, boolean canUseWifiState, boolean canUseWriteExternal,
                             boolean canGetInstallList, boolean debug, boolean canUseAndroidId, boolean canUseLocation,
                             boolean enableShake, boolean canUseRecordAudio, boolean allowShowNotify,
                             boolean canUsePhoneMacAddress, boolean personalServerAdAllowed, boolean personalizedAdEnabled,
                             boolean adxServerAd, boolean canListenForInstalls, int theme,
                             int directDownloadNetworkType, boolean supportMultiProcess, boolean soate,
                             DeviceSource deviceSource, TapAdCustomController rawPrivacyController) {
        // Null strings become empty strings, so the getters for these fields and for data never
        // return null.
        this.mediaId = safe(mediaId);
        this.mediaName = safe(mediaName);
        this.mediaKey = safe(mediaKey);
        this.tapClientId = safe(tapClientId);
        this.data = safe(data);
        this.channel = channel;
        this.canUsePhoneState = canUsePhoneState;
        this.canUseWifiState = canUseWifiState;
        this.canUseWriteExternal = canUseWriteExternal;
        this.canGetInstallList = canGetInstallList;
        this.debug = debug;
        this.canUseAndroidId = canUseAndroidId;
        this.canUseLocation = canUseLocation;
        this.enableShake = enableShake;
        this.canUseRecordAudio = canUseRecordAudio;
        this.allowShowNotify = allowShowNotify;
        this.canUsePhoneMacAddress = canUsePhoneMacAddress;
        this.personalServerAdAllowed = personalServerAdAllowed;
        this.personalizedAdEnabled = personalizedAdEnabled;
        this.adxServerAd = adxServerAd;
        this.canListenForInstalls = canListenForInstalls;
        this.theme = theme;
        this.directDownloadNetworkType = directDownloadNetworkType;
        this.supportMultiProcess = supportMultiProcess;
        this.soate = soate;
        this.deviceSource = deviceSource;
        this.rawPrivacyController = rawPrivacyController;
    }

    /**
     * Builds a config with only the ids and debug set: empty key, client id and data, channel 0,
     * every other flag false, theme and network type 0, and no device source or controller, so the
     * device getters return empty or null.
     */
    public static AdapterInitConfig minimal(String mediaId, String mediaName, boolean debug) {
        return new AdapterInitConfig(mediaId, mediaName, "", "", "", 0L, false, false, false, false,
                debug, false, false, false, false, false, false, false, false, false, false,
                0, 0, false, false, null, null);
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }

    /**
     * Needs both the config's phone-state flag and the controller's own isCanUsePhoneState; if
     * either is off, or there is no device source, it returns an empty string.
     */
    public String getImei() {
        if (canUsePhoneState && deviceSource != null) {
            ControllerDeviceSource source = (ControllerDeviceSource) deviceSource;
            return safe(source.controller.isCanUsePhoneState() ? source.controller.getDevImei() : "");
        }
        return "";
    }

    public String getOaid() {
        // Depends on PermissionGate.canUseOaid and a non-null device source; the value itself
        // comes from the shared OaidManager.
        return PermissionGate.canUseOaid() && deviceSource != null ? OaidManager.instance.getOaid() : "";
    }

    public AdapterLocation getLocation() {
        // Goes through isCanUseLocation, so the stored flag and the live gate must both allow it.
        if (!isCanUseLocation() || deviceSource == null) {
            return null;
        }
        DirichletAdLocation delegate = ((ControllerDeviceSource) deviceSource).controller.getDirichletAdLocation();
        // Copies latitude, longitude and accuracy into a new AdapterLocation; the result is null
        // when the controller has no location.
        return delegate != null ? new AdapterLocation(delegate.latitude, delegate.longitude, delegate.accuracy) : null;
    }

    public TapAdCustomController getRawPrivacyController() {
        // Returns a new DefaultCustomController on every call when none was supplied, whereas the
        // capability getters below check the stored field and return false when it is null.
        return rawPrivacyController != null ? rawPrivacyController : new DefaultCustomController();
    }

    public boolean isCanUseLocation() {
        return canUseLocation && PermissionGate.canUseLocation();
    }

    public boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    public boolean isCanGetInstallList() {
        return canGetInstallList && PermissionGate.canGetInstallList();
    }

    public boolean isCanUseAndroidId() {
        return canUseAndroidId && PermissionGate.canUseAndroidId();
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public boolean isCanUsePhoneMacAddress() {
        return canUsePhoneMacAddress;
    }

    public boolean isCanUseSensor() {
        return rawPrivacyController != null && rawPrivacyController.isCanUseSensor() && PermissionGate.canUseSensor();
    }

    public boolean isCanUseOaid() {
        return rawPrivacyController != null && rawPrivacyController.isCanUseOaid() && PermissionGate.canUseOaid();
    }

    public boolean isCanUseCoarseWifiLocation() {
        // True only when location, BSSID, SSID and the MAC-address flag all pass; for example, a
        // denied SSID alone makes it false.
        return isCanUseLocation() && isCanUseBssid() && isCanUseSsid() && isCanUsePhoneMacAddress();
    }

    public boolean isCanUseBssid() {
        // Requires the Wi-Fi state flag, a controller that allows BSSID, and the live gate;
        // isCanUseSsid follows the same pattern for SSID.
        return canUseWifiState && rawPrivacyController != null && rawPrivacyController.isCanUseBssid() && PermissionGate.canUseBssid();
    }

    public boolean isCanUseSsid() {
        return canUseWifiState && rawPrivacyController != null && rawPrivacyController.isCanUseSsid() && PermissionGate.canUseSsid();
    }

    public boolean isCanUseWriteExternal() {
        return canUseWriteExternal;
    }

    public boolean isCanListeningInstall() {
        // Needs the listen flag plus isCanGetInstallList, which in turn needs its own flag and
        // PermissionGate.
        return canListenForInstalls && isCanGetInstallList();
    }

    public boolean isPersonalServerAd() {
        // Both must hold: for example, personalizedAdEnabled true with personalServerAdAllowed
        // false gives false, and only the first of the two can change through
        // refreshRuntimeSettings.
        return personalizedAdEnabled && personalServerAdAllowed;
    }

    public boolean isAdxServerAd() {
        return adxServerAd;
    }

    public void refreshRuntimeSettings(String latestData, boolean latestPersonalizedAdEnabled) {
        // Null data becomes an empty string, as it does in the constructor.
        this.data = safe(latestData);
        this.personalizedAdEnabled = latestPersonalizedAdEnabled;
    }

    public long getChannel() {
        return channel;
    }

    public int getTheme() {
        return theme;
    }

    public int getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public boolean isSoate() {
        return soate;
    }

    public boolean isEnableShake() {
        return enableShake;
    }

    public boolean isCanUseRecordAudio() {
        return canUseRecordAudio;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }

    public String getData() {
        return data;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public String getTapClientId() {
        return tapClientId;
    }
}
