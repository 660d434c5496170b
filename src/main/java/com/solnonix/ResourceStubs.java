/*
 * Declares a final class with no members, so it holds no state or behaviour.
 */
package com.solnonix;

public final class ResourceStubs {

}
