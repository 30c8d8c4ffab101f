package cn.braretro.net.http;

import java.io.Serializable;

/**
 * HTTP返回定义 
 */
public abstract class ServiceResponse implements Serializable{
}
