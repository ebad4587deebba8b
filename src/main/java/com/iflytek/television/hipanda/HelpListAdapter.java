/*
 * List adapter for the help items held by ActivityHelp. Each row shows a title text, a url text,
 * and an image that is shown only for enabled items. It reads help.items on every call instead of
 * keeping its own copy.
 */
package com.iflytek.television.hipanda;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hipanda.subject.help.HelpItem;

final class HelpListAdapter extends BaseAdapter {
    private ActivityHelp help;
    private LayoutInflater inflater;

    private HelpListAdapter(ActivityHelp activityHelp)
    {
        this.help = activityHelp;
        // The inflater comes from the activity's base context and is reused for every new row.
        this.inflater = ((LayoutInflater)activityHelp.getBaseContext().getSystemService("layout_inflater"));
    }

    // Package-level entry point used by ActivityHelp; the extra argument is ignored.
    HelpListAdapter(ActivityHelp activityHelp, byte marker)
    {
        this(activityHelp);
    }

    @Override
    public final int getCount()
    {
        // A null item list counts as zero rows, so an empty or not-yet-loaded list shows nothing
        // instead of failing.
        return this.help.items == null ? 0 : this.help.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Unlike getCount there is no null check, so this relies on callers asking only for
        // positions below getCount.
        return this.help.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The row position also serves as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row stores its three child views as tags keyed by their own view ids, so recycled
        // rows skip findViewById.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(2130903056, null);
            convertView.setTag(2131361898, convertView.findViewById(2131361898));
            convertView.setTag(2131361900, convertView.findViewById(2131361900));
            convertView.setTag(2131361899, convertView.findViewById(2131361899));
        }
        HelpItem helpItem = (HelpItem)this.help.items.get(position);
        ((TextView)convertView.getTag(2131361898)).setText(helpItem.getTitle());
        ((TextView)convertView.getTag(2131361900)).setText(helpItem.getUrl());
        // Disabled items hide the image fully, so it takes no space in the row. Enabled items show
        // it.
        if (helpItem.isEnabled()) {
            ((ImageView)convertView.getTag(2131361899)).setVisibility(0);
        } else {
            ((ImageView)convertView.getTag(2131361899)).setVisibility(8);
        }
        return convertView;
    }
}
