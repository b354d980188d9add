/*
 * Holds the app's custom permission names as compile-time string constants, all under the
 * com.solrevik.xjp.permission prefix, so code can refer to them without repeating the literals.
 */
package com.solrevik.xjp;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.solrevik.xjp.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.solrevik.xjp.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.solrevik.xjp.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.solrevik.xjp.permission.PUSH_WRITE_PROVIDER";
        public static final String XGPUSH_RECEIVE = "com.solrevik.xjp.permission.XGPUSH_RECEIVE";
    }
}
