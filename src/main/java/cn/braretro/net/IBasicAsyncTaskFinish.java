/*
 * Callback told when a BasicAsyncTask finishes, receiving that task.
 */
package cn.braretro.net;

/**
 * 异步回调接口
 */
public interface IBasicAsyncTaskFinish {

	public void asyncTaskFinish(BasicAsyncTask basicAsyncTask);

}
