/*
 * Handles a click in the source list. When the current loader's clearsListOnParse is true, the
 * click drills into the clicked child loader. Otherwise it queues up to ten playable items
 * starting at the clicked row and hands them off. In that case the list hides, the pending items
 * are applied on SpriteResources.executor, and a message with what 4147, arg2 4148 and the current
 * subject in arg1 is sent to the main handler.
 */
package com.iflytek.hipanda.control;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.BaseProc;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.television.hipanda.PandaMain;

final class SourceListItemClickListener implements AdapterView.OnItemClickListener {
	SourceItemListview listview;

	SourceListItemClickListener(SourceItemListview listview) {
		this.listview = listview;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (listview.sourceLoader.clearsListOnParse()) {
			// The static preferTop flag is true on the drill-down path and false on the queue
			// path.
			SourceItemListview.preferTop = true;
			listview.sourceLoader = (BaseProc) listview.sourceLoader.getItem(position);
			listview.setSelectedIndex(position);
			listview.refresh(true);
		} else {
			// Clearing first keeps items from an earlier click out of this queue.
			listview.pendingItems.clear();
			int size = listview.adapter.getCount();
			// queue the clicked item and up to nine following ones, last first: the play list puts each at its front
			for (int i = position; i < size && i - position <= 9; ++i) {
				// Rows that are not ResultItem are skipped without widening the window; clicking
				// position 3 of 20 scans only positions 3 to 12.
				if (ResultItem.class.isInstance(listview.adapter.getItem(i))) {
					listview.pendingItems.add(0,
							(ResultItem) listview.adapter.getItem(i));
				}
			}
			// The hand-off also runs when nothing new was queued but the list already holds items.
			if ((listview.pendingItems.size() > 0)
					|| (listview.items.size() > 0)) {
				SourceItemListview.preferTop = false;
				if (listview.selection != -1) {
					listview.setSelectedIndex(-1);
				}
				listview.setVisibility(android.view.View.GONE);
				// applyPendingItems runs on SpriteResources.executor instead of inside the click
				// handler.
				SpriteResources.executor
						.execute(new SourceListRefreshTask(this));
			}
			// The message is sent even when nothing was queued.
			Message msg = new Message();
			msg.what = 4147;
			msg.arg1 = GameScene.getScene().getMainLayer().getSubjectScene()
					.getSubject();
			msg.arg2 = 4148;
			((PandaMain) org.cocos2d.nodes.b.a_3).mMessageHandler
					.sendMessage(msg);
		}
	}
}
