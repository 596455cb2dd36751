/*
 * Holds the full name of the app-specific C2D_MESSAGE permission as a constant.
 */
package com.zalranex.android_make_milkshakes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zalranex.android_make_milkshakes.permission.C2D_MESSAGE";
    }
}
