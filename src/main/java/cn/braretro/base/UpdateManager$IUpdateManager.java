package cn.braretro.base;

/**
 * Hook stored in UpdateManager.callback; takes no arguments and returns nothing.
 */
public interface UpdateManager$IUpdateManager{
	public abstract void updateListener();
}
