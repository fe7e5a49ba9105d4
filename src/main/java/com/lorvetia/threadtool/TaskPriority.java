/*
 * Priority levels for pooled tasks; with one constant, every task ties on priority.
 */
package com.lorvetia.threadtool;

/**
 * 任务优先级
 */
public enum TaskPriority {
	UI_NORM
}
