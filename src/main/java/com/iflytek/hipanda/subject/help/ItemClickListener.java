/*
 * Click handler for one list row: reads the download URL of the SoftwareInfo at its stored
 * position in the adapter's list and starts an ACTION_VIEW intent for it.
 */
package com.iflytek.hipanda.subject.help;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener {
	private HelpListAdapter adapter;
	private final int position;

	ItemClickListener(final HelpListAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		Uri item = Uri.parse(adapter.items.get(position).getDownloadUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, item);
		adapter.context.startActivity(intent);
	}
}
