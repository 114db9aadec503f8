package com.tapsdk.tapad.group.adapter;

/**
 * Source of device identifiers and location for adapters.
 */
public interface DeviceSource {
}
