/*
 * Declares one permission name string, C2D_MESSAGE, as a static constant.
 */
package com.dravirix;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dravirix.permission.C2D_MESSAGE";
    }
}
