/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.zw.zombieworld.gp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE
                =    "com.zw.zombieworld.gp" + ".permission.C2D_MESSAGE"; }
}
