package cn.braretro.event;

public interface BasicEventDispatcher$IBasicListener{
	
		/**
		 * Called synchronously from dispatch, in registration order, for every entry whose name
		 * matches.
		 */
		public void handleEvent(BasicEvent event);
}
