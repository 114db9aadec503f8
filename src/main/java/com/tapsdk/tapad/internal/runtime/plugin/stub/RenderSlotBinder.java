/*
 * Empty abstract class with no members, only a type name.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

public abstract class RenderSlotBinder {
}
