/*
 * Keeps FragmentFound's collection counts in step with broadcasts of the
 * broad_record_change_action action, which FragmentFound registers in registBroadCast. It reads
 * the saveOrCancel flag and the list index from the intent, moves that road book's count up or
 * down by one, and then redraws the list.
 */
package com.priterix.qipao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.veltatec.android.util.CommonUtils;

import com.priterix.qipao.dto.json.receive.RoadBookRspDto;

 class CollectChangeReceiver extends BroadcastReceiver {
   final FragmentFound owner;
   CollectChangeReceiver(FragmentFound owner) {
      this.owner = owner;
   }
   @Override
   public void onReceive(Context context, Intent intent) {
      String action=intent.getAction();
      if(action.equals("broad_record_change_action")){
         boolean collected = intent.getBooleanExtra("saveOrCancel", false);
         int listIndex = intent.getIntExtra("listIndex", 0);
         // An empty list or an out-of-range index ends the call; for a list of 3 books, only
         // indexes 0 to 2 pass.
         if(CommonUtils.isEmpty(owner.roadBooks)||listIndex<0||listIndex>owner.roadBooks.size()-1){
            return;
         }
         RoadBookRspDto t = owner.roadBooks.get(listIndex);
         int currentCount = t.getCollectionCount();
         t.setCollectionCount(collected ? currentCount + 1 : currentCount - 1);
         owner.roadBooks.set(listIndex,t);
         owner.roadBookAdapter.notifyDataSetChanged();
      }
   }
}
