// Stand-in for AndBase AbStringHttpResponseListener: the UI-thread callbacks of AbHttpUtil.post.
package com.ab.http;

public abstract class AbStringHttpResponseListener {

	/** 请求开始前 */
	public abstract void onStart();

	/** 成功或失败之后 */
	public abstract void onFinish();

	/** statusCode 为 0 表示没有得到 HTTP 应答（连接失败、超时） */
	public abstract void onFailure(int statusCode, String content, Throwable error);

	/** HTTP 2xx，content 为应答体 */
	public abstract void onSuccess(int statusCode, String content);
}
