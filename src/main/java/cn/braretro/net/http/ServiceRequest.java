package cn.braretro.net.http;

/**
 * HTTP接口定义 
 */
public abstract class ServiceRequest{
	/**构造函数*/
	public ServiceRequest(){}
}
