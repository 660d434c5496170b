/*
 * Empty final class with no members and no resource identifiers.
 */
package com.solnonix.ui_unit;

public final class ResourceIds {
}
