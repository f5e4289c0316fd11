/*
 * Raw HashMap built with one entry, key "ffce" mapped to Integer 61.
 */
package com.dh.bluelock.util;

import java.util.HashMap;

final class CodeMap extends HashMap {
    CodeMap() {
        put("ffce", 61); // =
    }
}
