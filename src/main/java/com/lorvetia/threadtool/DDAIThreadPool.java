package com.lorvetia.threadtool;

import java.util.ArrayList;

/**
 * A fixed number of daemon worker threads over one queue. The next task is the one with the
 * highest priority (lowest TaskPriority ordinal); among equals, the newest when timeSortDESC is
 * true, else the oldest. A put whose flag equals a queued (not yet started) task's flag is merged
 * into that task through onRepeatPut and not queued again.
 */
public final class DDAIThreadPool implements IDThreadPool {

	// 排队中的任务
	private final ArrayList<Item> queue;
	// 正在执行的任务
	private final ArrayList<Item> running;
	private final boolean timeSortDESC;
	private long order = 0;

	/**
	 * @param queueCapacity   initial size of the queue list
	 * @param runningCapacity initial size of the running list
	 * @param threadCount     number of worker threads
	 * @param timeSortDESC    true: newer tasks first among equal priorities; false: older first
	 */
	public static IDThreadPool newThreadPool(int queueCapacity, int runningCapacity,
			int threadCount, boolean timeSortDESC) {
		return new DDAIThreadPool(queueCapacity, runningCapacity, threadCount, timeSortDESC);
	}

	private DDAIThreadPool(int queueCapacity, int runningCapacity, int threadCount,
			boolean timeSortDESC) {
		this.queue = new ArrayList<Item>(queueCapacity);
		this.running = new ArrayList<Item>(runningCapacity);
		this.timeSortDESC = timeSortDESC;
		for (int i = 0; i < threadCount; i++) {
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					work();
				}
			}, "DDAIThreadPool-" + i);
			worker.setDaemon(true);
			worker.start();
		}
	}

	@Override
	public synchronized void put(String category, IPriorityTask task, TaskPriority priority) {
		for (Item item : queue) {
			if (item.task.getFlag().equals(task.getFlag())) {
				// 重复的任务：把监听合并到排队中的任务
				if (item.task.onRepeatPut(task)) {
					item.ids.add(task.hashCode());
					return;
				}
				// 不能合并时隔离 flag，作为新任务排队
				task.isolateFlag();
				break;
			}
		}
		queue.add(new Item(task, priority, order++));
		notifyAll();
	}

	/**
	 * Finds the queued or running task whose id (hashCode) is taskId, or into which a task with
	 * that id was merged, and calls unregisterListener(taskId) on it. A queued task that cancels
	 * thereby is dropped from the queue. An unknown id changes nothing.
	 */
	@Override
	public synchronized void cancelQueueByTaskID(int taskId) {
		for (Item item : queue) {
			if (item.ids.contains(taskId)) {
				if (item.task.unregisterListener(taskId)) {
					queue.remove(item);
				}
				return;
			}
		}
		for (Item item : running) {
			if (item.ids.contains(taskId)) {
				item.task.unregisterListener(taskId);
				return;
			}
		}
	}

	private void work() {
		while (true) {
			Item next;
			synchronized (this) {
				while (queue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				next = queue.get(0);
				for (Item item : queue) {
					if (runsBefore(item, next)) {
						next = item;
					}
				}
				queue.remove(next);
				running.add(next);
			}
			try {
				next.task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				synchronized (this) {
					running.remove(next);
				}
			}
		}
	}

	private boolean runsBefore(Item a, Item b) {
		if (a.priority.ordinal() != b.priority.ordinal()) {
			return a.priority.ordinal() < b.priority.ordinal();
		}
		return timeSortDESC ? a.order > b.order : a.order < b.order;
	}

	private static final class Item {
		final IPriorityTask task;
		final TaskPriority priority;
		final long order;
		// 任务自身的 id 以及合并进来的任务的 id
		final ArrayList<Integer> ids = new ArrayList<Integer>();

		Item(IPriorityTask task, TaskPriority priority, long order) {
			this.task = task;
			this.priority = priority;
			this.order = order;
			ids.add(task.hashCode());
		}
	}
}
