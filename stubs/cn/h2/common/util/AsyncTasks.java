// Stand-in for the h2 ad SDK's cn.h2.common.util.AsyncTasks: runs a task on the shared thread pool.
package cn.h2.common.util;

import android.os.AsyncTask;

public class AsyncTasks {
    @SafeVarargs
    public static <P> void safeExecuteOnExecutor(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
