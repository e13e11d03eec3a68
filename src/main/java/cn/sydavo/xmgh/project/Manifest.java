/*
 * Constant strings naming two app-specific permissions, so code can refer to them without retyping
 * the names.
 */
package cn.sydavo.xmgh.project;

public final class Manifest {

    public static final class permission {
        public static final String PROCESS_PUSH_MSG = "cn.sydavo.xmgh.project.permission.PROCESS_PUSH_MSG";
        public static final String MIPUSH_RECEIVE = "cn.sydavo.xmgh.project.permission.MIPUSH_RECEIVE";
    }
}
