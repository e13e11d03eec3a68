/*
 * Lazily creates one shared database access point. The holder class builds the DbHelper on the
 * first get call, which opens the writable "xmgh.db" database through DevOpenHelper and creates a
 * single DaoSession that getSession hands to every caller.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.project.model.datasource.db.gen.DaoMaster;
import cn.sydavo.xmgh.project.model.datasource.db.gen.DaoSession;

public class DbHelper {

    private static class Holder {
        private static DbHelper INSTANCE = new DbHelper(BaseApplication.getContext());
    }

    public static DbHelper get() {
        return Holder.INSTANCE;
    }

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private DbHelper(Context context){
        DaoMaster.OpenHelper helper=new DaoMaster.DevOpenHelper(context, "xmgh.db");
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getSession(){
        return mDaoSession;
    }


}
