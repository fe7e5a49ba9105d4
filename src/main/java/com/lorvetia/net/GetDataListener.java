package com.lorvetia.net;

/**
 * 数据回调。flag: 0 成功（object 为应答的 JSONObject），1 请求失败或应答码不为 "00"，3 应答解析失败。
 * action 是调用方自己的请求编号。
 */
public interface GetDataListener {

	void getData(int flag, int action, Object object);
}
