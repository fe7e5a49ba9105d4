package com.lorvetia.responser;

import com.lorvetia.task.AbstractResponser;

/**
 * 任务事件接口
 * 
 */
public interface OnTaskEventListener<T extends AbstractResponser> {

	/** 任务开始时调用。 */
	public void onStart();

	/** 任务结束后调用。 */
	public void onFinish(T responser);

	/** 在 UI 上回调此方法。 */
	public void onUICallback(T responser);

}
