package com.tapsdk.tapad.group;

import com.tapsdk.tapad.TapAdCustomController;

/**
 * The privacy controller that apps subclass. Every gate allows by default, and there is no
 * location or device id unless the app supplies one.
 */
public abstract class DirichletAdCustomController extends TapAdCustomController {
    public DirichletAdLocation getDirichletAdLocation() {
        return null;
    }
}
