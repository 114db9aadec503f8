package ad.callbacks;

import com.tapsdk.tapad.group.ads.A;
import com.tapsdk.tapad.internal.runtime.A3;
import com.tapsdk.tapad.internal.runtime.l0;

import org.json.JSONObject;

/**
 * Sends each JSON result to the ad, along with the request id and the completion runnable fixed at
 * construction.
 */
public final class RunnableAdCallback implements l0 {
  public final A ad;
  public final Runnable onDone;
  public final String requestId;

  public RunnableAdCallback(A ad, String requestId, Runnable onDone) {
    this.ad = ad;
    this.requestId = requestId;
    this.onDone = onDone;
  }

  @Override
  public void a(int i) {
    A3.a(this, i);
  }

  @Override
  public final void a(JSONObject json) {
    this.ad.a(this.requestId, this.onDone, json);
  }
}
