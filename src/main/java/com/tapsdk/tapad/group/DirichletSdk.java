/*
 * Initialises the SDK: init stores the context and config, sends the media fields to the native
 * core, and on success initialises each network in the core's networks array in order. Each
 * network's initializer is created by reflection, and its success callback starts the next index,
 * so networks initialise one at a time. initialized turns true only after the last network
 * succeeds, and a reported failure goes to onInitFail.
 */
package com.tapsdk.tapad.group;

import android.content.Context;

import com.tapsdk.tapad.group.adapter.AdapterInitCallback;
import com.tapsdk.tapad.group.adapter.AdapterInitConfig;
import com.tapsdk.tapad.group.adapter.AdapterInitializer;
import com.tapsdk.tapad.group.adapter.ControllerDeviceSource;
import com.tapsdk.tapad.group.adapter.DirichletCustomControllerAdapter;
import com.tapsdk.tapad.group.config.NetworkConfig;
import com.tapsdk.tapad.group.config.NetworkConfigs;
import com.tapsdk.tapad.internal.runtime.CoreAnswer;
import com.tapsdk.tapad.internal.runtime.CoreChannel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK initialisation: the native core checks the media, then each network the core names
 * initialises its adapter.
 */
public final class DirichletSdk {
    public interface InitListener {
        void onInitFail(int code, String msg);

        void onInitSuccess();
    }

    /**
     * Reset to false at the start of each init, so a repeated init makes createAdNative return
     * null until it finishes.
     */
    static volatile boolean initialized;
    public static Context appContext;
    public static DirichletAdConfig config;

    private DirichletSdk() {
    }

    public static void init(Context appContext, DirichletAdConfig config, InitListener listener) throws Exception {
        DirichletSdk.appContext = appContext;
        DirichletSdk.config = config;
        initialized = false;
        DirichletAdCustomController controller = config.customController;
        // Built once from the controller's gates and shared by every network's initializer; alist
        // fills two of its slots.
        AdapterInitConfig adapterConfig = new AdapterInitConfig(String.valueOf(config.mediaId), config.mediaName,
                config.mediaKey, "", "", 0L, controller.isCanUsePhoneState(), controller.isCanUseWifiState(),
                controller.isCanUseWriteExternal(), controller.alist(), config.debug, controller.isCanUseAndroidId(),
                controller.isCanUseLocation(), false, false, false, controller.isCanUsePhoneMacAddress(), true, true,
                false, controller.alist(), 0, 0, false, false,
                new ControllerDeviceSource(controller), new DirichletCustomControllerAdapter(controller));
        CoreAnswer result = CoreChannel.call(CoreChannel.runtime(), CoreChannel.json("media_id", config.mediaId, "media_name", config.mediaName,
                "media_key", config.mediaKey, "debug", config.debug), CoreChannel.OP_INIT);
        // A failed core answer stops init before any adapter is touched and passes the core's code
        // and message through.
        if (!result.isSuccess()) {
            listener.onInitFail(result.code, result.msg);
            return;
        }
        JSONArray networks = result.answer.optJSONArray("networks");
        // A missing networks array counts as empty, so init succeeds at once with no adapters.
        initNetworks(networks == null ? new JSONArray() : networks, 0, adapterConfig, listener);
    }

    private static void initNetworks(final JSONArray networks, final int index, final AdapterInitConfig adapterConfig,
                                     final InitListener listener) throws Exception {
        if (index >= networks.length()) {
            initialized = true;
            listener.onInitSuccess();
            return;
        }
        JSONObject network = networks.getJSONObject(index);
        AdNetworkType type = new AdNetworkType(network.getString("name"));
        NetworkConfig networkConfig = new NetworkConfig(network.getString("package"));
        NetworkConfigs.put(type, networkConfig);
        // The class name is the network's package, then .Tap, the network name and Initializer;
        // for example, package p and name X give p.TapXInitializer. A missing class or wrong type
        // throws out of init for the first network, and for later networks it reaches onInitFail
        // with -6.
        AdapterInitializer initializer = (AdapterInitializer) Class.forName(
                networkConfig.adapterPackage + ".Tap" + type.getName() + "Initializer").getDeclaredConstructor().newInstance();
        initializer.initialize(appContext, adapterConfig, new AdapterInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    initNetworks(networks, index + 1, adapterConfig, listener);
                } catch (Exception e) {
                    listener.onInitFail(-6, e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onInitFail(code, message);
            }
        });
    }
}
