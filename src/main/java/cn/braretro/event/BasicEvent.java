/*
 * A named event with an optional data payload; the dispatcher matches listeners on the name alone.
 */
package cn.braretro.event;

public class BasicEvent {
	/**二维码识别*/
	public static String ZXING_RESULT = "ZXING_RESULT";
	
	/**二维码生成*/
	public static String ZXING_WRITE = "ZXING_WRITE";
	
	/**更新皮肤*/
	public static String UPDATE_SKIN = "update_skin";
	
	/**
	 * Leaves data null.
	 */
	public BasicEvent(String name){  this.setName(name);  }
	
	/**
	 * Data is set before name; the two setters are independent, so the order has no effect.
	 */
	public BasicEvent(String name,Object data){  this.setData(data);   this.setName(name);  }
	
	/**传递数据*/
	private Object data;
	private String name;
	
	public Object getData() { return data; }
	public String getName() { return name; }
	public void setData(Object data) { this.data = data; }
	public void setName(String name) { this.name = name; }
}
