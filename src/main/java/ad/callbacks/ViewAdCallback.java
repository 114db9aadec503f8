/*
 * Request callback bound to one loaded ad and one view: each JSON result goes to the ad's
 * onImpressionAnswer with that view, while status codes use the shared default handling.
 */
package ad.callbacks;

import android.view.View;

import com.tapsdk.tapad.group.ads.LoadedAd;
import com.tapsdk.tapad.internal.runtime.RequestCallback;
import com.tapsdk.tapad.internal.runtime.RequestCallbackDefaults;

import org.json.JSONObject;

public final class ViewAdCallback implements RequestCallback {
  public final LoadedAd ad;
  public final View view;

  public ViewAdCallback(LoadedAd ad, View view) {
    this.ad = ad;
    this.view = view;
  }

  @Override
  public void onStatus(int code) {
    RequestCallbackDefaults.onStatus(this, code);
  }

  @Override
  public final void onResult(JSONObject json) {
    this.ad.onImpressionAnswer(this.view, json);
  }
}
