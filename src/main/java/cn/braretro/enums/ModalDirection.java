/*
 * Four directions, each carrying an int code from 1 to 4 that getContext returns.
 */
package cn.braretro.enums;

public enum ModalDirection {
	LEFT(1), 
	RIGHT(2), 
	TOP(3), 
	BOTTOM(4);
	
	private int context = 1;

	private ModalDirection(int context) { this.context = context; }

	public final int getContext() { return context; }
}
