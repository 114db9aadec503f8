package com.tapsdk.tapad.group;

import com.tapsdk.tapad.group.ads.GroupAd;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The ads a job has loaded, by route key, how many it loaded, and the routes still pending.
 */
public final class EntryBook {
    public int count;
    public final Map<Integer, GroupAd> entries = new LinkedHashMap<>();
    public final Set<Integer> pendingKeys = new LinkedHashSet<>();
}
