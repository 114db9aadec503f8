package com.tapsdk.tapad.group;

import java.util.ArrayList;
import java.util.List;

public final class B_2 {

  public final C_2 a;

  public B_2(C_2 adSession) {
    this.a = adSession;
  }

  public final void a(boolean success, List list) {
    // m is set first, on both paths. A non-empty successful list is passed on as a copy; anything
    // else becomes 200002.
    this.a.m = true;
    if (success && list != null && !list.isEmpty()) {
      this.a.a(new ArrayList(list));
      return;
    }
    this.a.a(200002, this.a.k + ", 无填充广告", true);
  }
}
