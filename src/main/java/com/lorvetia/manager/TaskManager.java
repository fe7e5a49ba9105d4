/*
 * Keeps one thread pool per integer flag in a static list and queues priority tasks on it.
 * getInstance finds or creates the instance for a flag. put gives a task its pool, retry count and
 * category, queues it, and returns its hashCode as the ID that cancelTask later hands to the pool.
 */
package com.lorvetia.manager;

import com.lorvetia.task.AbstractProrityTask;
import com.lorvetia.threadtool.DDAIThreadPool;
import com.lorvetia.threadtool.IDThreadPool;
import com.lorvetia.threadtool.IPriorityTask;
import com.lorvetia.threadtool.TaskPriority;

import java.util.ArrayList;

public final class TaskManager {

    public static ArrayList<TaskManager> instances = new ArrayList<TaskManager>();

    private IDThreadPool threadQueue;
    public int flag = 0;

    private TaskManager(int flag, boolean timeSortASC) {
        this.threadQueue = DDAIThreadPool.newThreadPool(100, 100, 5, !timeSortASC);
        this.flag = flag;
    }

    /**
     * Searches the list by flag. timeSortASC only takes effect when the flag is new, so a later
     * call with the same flag but a different timeSortASC gets the existing pool unchanged.
     */
    public static TaskManager getInstance(int flag, boolean timeSortASC) {
        TaskManager result = null;
        for (TaskManager instance : instances) {
            if (instance.flag == flag) {
                result = instance;
                break;
            }
        }
        if (result == null) {
            result = new TaskManager(flag, timeSortASC);
            instances.add(result);
        }
        return result;
    }

    public int put(IPriorityTask runnable, TaskPriority prority) {
        return put("", runnable, 0, prority);
    }

    public int put(String category, IPriorityTask runnable, int retry, TaskPriority prority) {
        // The ID is the task's hashCode, the same value cancelTask expects. Two tasks with equal
        // hash codes get the same ID.
        int taskID = runnable.hashCode();
        // Done before queuing, so the task already holds its pool, retry count and category by the
        // time the pool receives it.
        if (runnable instanceof AbstractProrityTask) {
            ((AbstractProrityTask) runnable).set(threadQueue, retry, category);
        }
        this.threadQueue.put(category, runnable, prority);
        return taskID;
    }

    public void cancelTask(int taskId) {
        this.threadQueue.cancelQueueByTaskID(taskId);
    }
}
