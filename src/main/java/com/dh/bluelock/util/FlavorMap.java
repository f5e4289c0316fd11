/*
 * A raw HashMap subclass that adds only a package-private no-argument constructor.
 */
package com.dh.bluelock.util;

import java.util.HashMap;

final class FlavorMap extends HashMap {
    FlavorMap() {
    }
}
