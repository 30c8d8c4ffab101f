/*
 * Callback that receives an untyped result object from asynchronous work.
 */
package cn.braretro.net;

/**
 * 异步回调接口
 */
public interface IBasicAsyncTask {

	public void callback(Object data);

}
