/*
 * Reacts only to what=5, which FragmentFound and RoadBookListCallback post when a list load ends
 * or cannot start. It closes the dialog, ends the refresh animation and redraws the list.
 */
package com.priterix.qipao.fragment;

import android.os.Handler;
import android.os.Message;

 class MessageHandler extends Handler {
   final FragmentFound owner;
   MessageHandler(FragmentFound owner) {
      this.owner = owner;
   }
   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 5://a list load finished or could not start
            owner.missDialog();
            owner.refreshListView.onRefreshComplete();
            owner.roadBookAdapter.notifyDataSetChanged();
            break;
         default:
            break;
      }
      super.handleMessage(msg);
   }

}
