/*
 * Request callback that carries a loaded ad, a request id and a completion runnable, and hands
 * each JSON result back to the ad's onRequestAnswer together with that id and runnable.
 */
package ad.callbacks;

import com.tapsdk.tapad.group.ads.LoadedAd;
import com.tapsdk.tapad.internal.runtime.RequestCallback;
import com.tapsdk.tapad.internal.runtime.RequestCallbackDefaults;

import org.json.JSONObject;

public final class RunnableAdCallback implements RequestCallback {
  public final LoadedAd ad;
  public final Runnable onDone;
  public final String requestId;

  public RunnableAdCallback(LoadedAd ad, String requestId, Runnable onDone) {
    this.ad = ad;
    this.requestId = requestId;
    this.onDone = onDone;
  }

  @Override
  public void onStatus(int code) {
    // Status codes go to the shared default handling, with this callback as the receiver.
    RequestCallbackDefaults.onStatus(this, code);
  }

  @Override
  public final void onResult(JSONObject json) {
    this.ad.onRequestAnswer(this.requestId, this.onDone, json);
  }
}
