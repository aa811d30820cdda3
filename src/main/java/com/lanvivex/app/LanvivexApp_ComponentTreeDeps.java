/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.lanvivex.app;

public final class LanvivexApp_ComponentTreeDeps {
}
