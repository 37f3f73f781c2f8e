/*
 * Holds the app's custom permission names as string constants, grouped in a nested class so
 * callers can refer to them by field.
 */
package com.sysanix.panda;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sysanix.panda.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.sysanix.panda.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.sysanix.panda.permission.MIPUSH_RECEIVE";
    }
}
