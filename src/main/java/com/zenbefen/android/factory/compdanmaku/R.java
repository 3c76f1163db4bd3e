package com.zenbefen.android.factory.compdanmaku;

/**
 * Defines resource identifiers for the current application/library. Resource
 * identifiers are integer values grouped by type.
 */
public final class R {
    /**
     * Defines a constant for a String resource identifier.
     */
    public static final class string {
        /**
         * Identifier for the application's name.
         */
        public static final int app_name = 0x7f08002e;
    }
}
