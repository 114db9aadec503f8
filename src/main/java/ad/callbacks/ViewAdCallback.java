package ad.callbacks;

import android.view.View;

import com.tapsdk.tapad.group.ads.A;
import com.tapsdk.tapad.internal.runtime.A3;
import com.tapsdk.tapad.internal.runtime.l0;

import org.json.JSONObject;

/**
 * Sends each JSON result to the ad, along with the view captured at construction.
 */
public final class ViewAdCallback implements l0 {
  public final A ad;
  public final View view;

  public ViewAdCallback(A ad, View view) {
    this.ad = ad;
    this.view = view;
  }

  @Override
  public void a(int i) {
    A3.a(this, i);
  }

  @Override
  public final void a(JSONObject json) {
    this.ad.a(this.view, json);
  }
}
