/*
 * Base activity that starts AsyncTasks with no arguments and keeps each returned task in a list,
 * so a subclass can cancel every started task in one pass.
 */
package com.syvadex.ble;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncTaskActivity extends FragmentActivity {

    protected List<AsyncTask> tasks = new ArrayList<AsyncTask>();

    public void executeTask(AsyncTask task) {
        tasks.add(task.execute(new Void[0]));
    }

    protected void cancelTasks() {
        for (AsyncTask task : tasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
        // Clearing the list drops the references, so a later cancel pass only sees tasks started
        // after this one.
        tasks.clear();
    }

}
