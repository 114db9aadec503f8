package com.tapsdk.tapad.group;

import java.util.ArrayList;
import java.util.List;

public final class JobCompletion {

  public final AdSession adSession;

  public JobCompletion(AdSession adSession) {
    this.adSession = adSession;
  }

  public final void complete(boolean success, List list) {
    // schedulerDone is set first, on both paths. A non-empty successful list is passed on as a
    // copy; anything else becomes 200002.
    this.adSession.schedulerDone = true;
    if (success && list != null && !list.isEmpty()) {
      this.adSession.show(new ArrayList(list));
      return;
    }
    this.adSession.fail(200002, this.adSession.requestId + ", 无填充广告", true);
  }
}
