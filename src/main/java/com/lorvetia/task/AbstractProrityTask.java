/*
 * Base for pool tasks that keep their listeners in a SparseArray keyed by task hash code, and that
 * can put themselves back into the pool. Each task's flag is the given flag plus the current time
 * in milliseconds. onRepeatPut merges a duplicate task's listeners into this one, and isolateFlag
 * appends a further timestamp. set must supply the pool before retry can requeue. The last
 * listener leaving through unregisterListener triggers the subclass's cancel.
 */
package com.lorvetia.task;

import android.util.SparseArray;

import com.lorvetia.threadtool.IDThreadPool;
import com.lorvetia.threadtool.IPriorityTask;
import com.lorvetia.threadtool.TaskPriority;

import java.util.ArrayList;

public abstract class AbstractProrityTask<E> implements IPriorityTask {

    private IDThreadPool pool;
    private String category = "";
    private int retry = 3;
    private String flag;
    /**
     * Each listener is stored under the hash code of the task that brought it; the merge, removal
     * and snapshot paths lock this array.
     */
    protected SparseArray<E> lsts = new SparseArray<E>();

    public AbstractProrityTask(String flag, E listener) {
        // Appending the millisecond clock means two tasks built with the same flag in different
        // milliseconds still get different flags.
        this.flag = flag + System.currentTimeMillis();
        if (listener != null) {
            lsts.put(hashCode(), listener);
        }
    }

    /**
     * Must run before retry, which requeues into this pool under this category and counts down
     * from this retry value.
     */
    public void set(IDThreadPool pool, int retry, String category) {
        this.pool = pool;
        this.category = category;
        this.retry = retry;
    }

    /**
     * Decrements before testing. With the default of 3, the first two calls requeue at UI_NORM and
     * the third does not. A value of 1 never requeues.
     */
    protected void retry() {
        retry--;
        if (retry > 0) {
            pool.put(category, this, TaskPriority.UI_NORM);
        }
    }


    protected int getRetryDelay() {
        return 0;
    }

    protected abstract void cancel();

    /**
     * Copies the listeners under the lock and leaves out nulls, so callers can invoke listeners
     * without holding the lock.
     */
    protected ArrayList<E> getListeners() {
        ArrayList<E> result = new ArrayList<E>();
        synchronized (lsts) {
            int len = lsts.size();
            for (int i = 0; i < len; i++) {
                E temp = lsts.valueAt(i);
                if (temp != null) {
                    result.add(temp);
                }
            }
        }
        return result;
    }

    @Override
    public String getFlag() {
        return this.flag;
    }

    /**
     * 隔离 flag让新的任务和以存在任务不重复
     */
    @Override
    public void isolateFlag() {
        this.flag = this.flag + System.currentTimeMillis();
    }

    // 当有tsak重复时，把新任务的监听合并到当前任务
    @Override
    public boolean onRepeatPut(IPriorityTask newTask) {
        if (!(newTask instanceof AbstractProrityTask)) {
            return false;
        }
        // Only the class is checked, so the new task's listener type is assumed to match.
        AbstractProrityTask<E> task = (AbstractProrityTask<E>) newTask;
        ArrayList<E> newListeners = task.getListeners();
        if (newListeners != null) {
            ArrayList<E> currentListeners = getListeners();
            synchronized (lsts) {
                for (E listener : newListeners) {
                    // indexOf uses equals, so a listener already held is skipped. Any other
                    // listener is stored under the new task's hash code, and that is the id
                    // unregisterListener needs to drop it.
                    if (currentListeners.indexOf(listener) < 0) {
                        lsts.put(task.hashCode(), listener);
                    }
                }
            }
        }
        // Returns true for any AbstractProrityTask, even one that brought no listeners.
        return true;
    }

    /**
     * 取消监听，没有监听时取消任务
     *
     * @param taskId
     */
    @Override
    public boolean unregisterListener(int taskId) {
        boolean isCancel;
        synchronized (lsts) {
            lsts.delete(taskId);
            isCancel = lsts.size() < 1;
        }
        // cancel runs outside the lock. A taskId that is not present still cancels if the array is
        // already empty.
        if (isCancel) {
            cancel();
        }
        return isCancel;
    }
}
