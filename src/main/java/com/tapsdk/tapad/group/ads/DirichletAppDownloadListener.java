package com.tapsdk.tapad.group.ads;

/**
 * Public listener for app-download events; only named by AppDownloadRegistrar.
 */
public interface DirichletAppDownloadListener {
}
