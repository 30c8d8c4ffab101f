/*
 * Acts as the load-more listener for a MsgCenterView: each loadNextPage call builds that view's
 * inner LoadMoreTask and executes it with no arguments.
 */
package com.pingan.anydoor.nativeui.msgcenter;

public class MsgCenterLoader implements LoadMoreView.OnLoadMoreListener {
   private static int PAGE_SIZE = 10;
   private static float scrollFactor = 1.1F;
   private static int initialOffset;
   private static int unusedCounter;
   private static int maxRetries = 3;
   private static int startPage = 1;
   private static int animDuration = 200;
   private static int minItems = 5;
   MsgCenterView view;
   private static int stepSize = 1;
   private static int scrollDuration = 500;

   MsgCenterLoader(MsgCenterView view) {
      this.view = view;
   }

   /**
    * The inner-class creation needs view to be non-null, and only the package-private constructor
    * sets it.
    */
   @Override
   public void loadNextPage() {
      (this.view.new LoadMoreTask()).execute(new Void[0]);
   }

   public MsgCenterLoader() {
   }
}
