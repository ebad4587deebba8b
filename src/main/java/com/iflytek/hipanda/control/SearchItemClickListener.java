/*
 * Handles taps in the search results. Results not from the cache start the player on the tapped
 * position alone and hide the view. Cached results add the tapped position to the selection, play
 * every selected position, clear the selection, redraw and hide the view. Cached taps then send
 * message 4147 to the PandaMain handler, carrying the main layer's subject tag and 4149.
 */
package com.iflytek.hipanda.control;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import java.util.ArrayList;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	private SearchItemView owner;

	SearchItemClickListener(SearchItemView searchItemView) {
		this.owner = searchItemView;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		com.iflytek.msc.d.f.a("check box click position=" + arg2);
		owner.setItemClicked(true);
		if (!owner.fromCache) {
			// A one-element list, so a tap on row 2 plays [2].
			ArrayList<Integer> aList= new ArrayList<Integer>();
			aList.add(arg2);
			owner.startPlayer(aList);
			owner.setVisibility(View.INVISIBLE);
		}else{
			CheckBox mCheckBox = (CheckBox) arg1.findViewById(R.id.contact_check);
			mCheckBox.setVisibility(View.INVISIBLE);
			if (mCheckBox.isChecked()) {
				// An already-checked row is removed from the selection and added back before
				// playing.
				owner.removeSelected(arg2);
				owner.addSelection(arg2);
				mCheckBox.setChecked(true);
				if (owner.selectedPositions.size() > 0) {
					owner.startPlayer(owner.selectedPositions);
					owner.clearSelection();
					owner.adapter.notifyDataSetChanged();
					owner.setVisibility(View.INVISIBLE);
				} else {
					// An empty selection shows a hint instead of starting the player.
					Toast.makeText(owner.getContext(), owner.getResources().getString(R.string.checkbox_selection_info),
							Toast.LENGTH_SHORT).show();
				}
				
			} else {
				owner.addSelection(arg2);
				mCheckBox.setChecked(true);
				if (owner.selectedPositions.size() > 0) {
					owner.startPlayer(owner.selectedPositions);
					owner.clearSelection();
					owner.adapter.notifyDataSetChanged();
					owner.setVisibility(View.INVISIBLE);
				} else {
					Toast.makeText(owner.getContext(), owner.getResources().getString(R.string.checkbox_selection_info),
							Toast.LENGTH_SHORT).show();
				}
	
			}
			// Sent after both checked and unchecked taps, but only for cached results.
			Message mHipandaMessage = new Message();
			mHipandaMessage.what = 4147;
			mHipandaMessage.arg1 = ((PandaMain) org.cocos2d.nodes.b.a_3).mGameScene.getMainLayer().getSubjectTag();
			mHipandaMessage.arg2 = 4149;
			((PandaMain) org.cocos2d.nodes.b.a_3).mMessageHandler.sendMessage(mHipandaMessage);
		}
	}

}
