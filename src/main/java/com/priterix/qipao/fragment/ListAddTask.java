/*
 * Runs on its own thread to save a page of records for a user through the fragment that owns the
 * callback. When a handler was given, it then sends that handler an empty message with what 0.
 */
package com.priterix.qipao.fragment;

import java.util.List;

 class ListAddTask implements Runnable {

   final RecordListCallback owner;
   final int userId;
   final List records;
   ListAddTask(RecordListCallback owner,
                       int userId,
                       List records) {
      this.owner = owner;
      this.userId = userId;
      this.records = records;
   }

   @Override
   public void run() {
      owner.owner.saveRecordsToDb(userId, records, owner.loadType);
      if (owner.handler != null) {
         owner.handler.sendEmptyMessage(0);
      }
   }
}
