/*
 * Task pool: put queues a prioritized task, and cancelQueueByTaskID withdraws one by id.
 */
package com.lorvetia.threadtool;

public interface IDThreadPool {

	void put(String category, IPriorityTask task, TaskPriority priority);

	void cancelQueueByTaskID(int taskId);
}
