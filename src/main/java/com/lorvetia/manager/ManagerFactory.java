/*
 * Hands out one lazily created UserManager and one OrderManager. Both are built on the TaskManager
 * registered under flag 1, so user and order tasks go into the same pool.
 */
package com.lorvetia.manager;

import android.content.Context;

//Manager 工厂 ,工厂会针对Manager的创建进行Task池的管理，统一至一个Task池。
public class ManagerFactory {

    private static volatile TaskManager taskManager = null;
    private static volatile IUserManager iUserMgr = null;
    private static volatile IOrderManager iOrderMgr = null;

    /**
     * The Context is used only when the manager is first built. Later calls return the existing
     * manager whatever Context they pass.
     */
    public static IUserManager getUserManager(Context context) {
        if (iUserMgr == null) {
            if (taskManager == null) {
                taskManager = TaskManager.getInstance(1, false);
            }
            iUserMgr = new UserManager(context, taskManager);
        }
        return iUserMgr;
    }

    public static IOrderManager getOrderManager(Context context) {
        if (iOrderMgr == null) {
            if (taskManager == null) {
                taskManager = TaskManager.getInstance(1, false);
            }
            iOrderMgr = new OrderManager(context, taskManager);
        }
        return iOrderMgr;
    }

}
