package com.tapsdk.tapad.group.adapter;

import com.tapsdk.tapad.group.DirichletAdCustomController;

/**
 * A DeviceSource backed by the app's privacy controller.
 */
public final class ControllerDeviceSource implements DeviceSource {
    public final DirichletAdCustomController controller;

    public ControllerDeviceSource(DirichletAdCustomController controller) {
        this.controller = controller;
    }
}
