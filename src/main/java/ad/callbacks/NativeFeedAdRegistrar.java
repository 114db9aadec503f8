/*
 * Offers a static register method taking an interaction listener and feed ad; it does nothing.
 */
package ad.callbacks;

import com.tapsdk.tapad.group.ads.DirichletNativeFeedAd;

public abstract class NativeFeedAdRegistrar {
  public static void register(DirichletNativeFeedAd.AdInteractionListener listener, DirichletNativeFeedAd ad) {
  }
}
