/*
 * Offers a static register method that takes a download listener and does nothing.
 */
package ad.callbacks;

import com.tapsdk.tapad.group.ads.DirichletAppDownloadListener;

public abstract class AppDownloadRegistrar {
  public static void register(DirichletAppDownloadListener listener) {
  }
}
