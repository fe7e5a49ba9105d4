package com.lorvetia.threadtool;

/**
 * A task the pool can queue. run() is called on a worker thread; getFlag() finds a repeated put;
 * hashCode() is the task id that TaskManager hands out.
 */
public interface IPriorityTask extends Runnable {

	String getFlag();

	void isolateFlag();

	boolean onRepeatPut(IPriorityTask newTask);

	boolean unregisterListener(int taskId);
}
