package com.tapsdk.tapad.group;

import com.tapsdk.tapad.group.ads.GroupAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads of a job that have not been delivered.
 */
public final class PendingAdList {
    public final List<GroupAd> ads = new ArrayList<>();
}
