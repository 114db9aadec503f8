package com.tapsdk.tapad.group.adapter;

import com.tapsdk.tapad.TapAdCustomController;

/**
 * The controller used when none is supplied: every gate keeps its default.
 */
public final class DefaultCustomController extends TapAdCustomController {
}
