/*
 * Maps a tapped row to its road book and asks FragmentFound to load that book's detail.
 */
package com.priterix.qipao.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.priterix.qipao.dto.json.receive.RoadBookRspDto;

 class RoadBookItemClickListener implements AdapterView.OnItemClickListener {

   final FragmentFound owner;
   RoadBookItemClickListener(FragmentFound owner) {
      this.owner = owner;
   }
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Row positions are one ahead of list indexes; for example, position 3 is roadBooks index 2.
      // An empty list, position 0 or a position past the last book does nothing.
      int listIndex = (position - 1);
      //执行跳转到详情页面
      if (owner.roadBooks.isEmpty()) {
      } else if (position - 1 < 0
            || listIndex > (owner.roadBooks.size() - 1)) {
      } else {
         RoadBookRspDto item = owner.roadBooks.get(listIndex);
         owner.fetchRoadBookDetail(item.getId(), listIndex);
      }
   }
}
