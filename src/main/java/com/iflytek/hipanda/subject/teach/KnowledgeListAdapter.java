/*
 * Feeds the knowledge list view from the KnowledgeManage singleton. Count and items are read live
 * on every call rather than copied, so calling notifyDataSetChanged after the manager changes is
 * what refreshes the view. An item whose id is "0" gets the answer-only row layout. Any other item
 * gets the history layout with question, answer, a short date and a colored open or closed label.
 */
package com.iflytek.hipanda.subject.teach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hipanda.util.common.DateUtil;
import com.iflytek.television.hipanda.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 列出已有的所有教会熊的知识
 *
 */
public final class KnowledgeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ActivityKnowledge knowledge;

    public KnowledgeListAdapter(ActivityKnowledge activity, Context context) {
		knowledge = activity;
        // "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return KnowledgeManage.getInstance().getCount();
    }

    @Override
    public final Object getItem(int i)
    {
        return KnowledgeManage.getInstance().getItem(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        KnowledgeItem knowledgeitem = (KnowledgeItem)getItem(i);
        if(knowledgeitem.getItemId().equals("0"))
        {
            // The passed-in view is never reused; a new row is inflated on every call, so an
            // answer row and a history row never share a layout.
            view = inflater.inflate(R.layout.answer_list_item, null);
            ((TextView)view.findViewById(R.id.answer_text)).setText(knowledgeitem.getAnswer());
        } else
        {
        	view = inflater.inflate(R.layout.history_list_item, null);
        	((TextView)view.findViewById(R.id.question)).setText(knowledgeitem.getQuestion());
        	((TextView)view.findViewById(R.id.answer)).setText(knowledgeitem.getAnswer());
        	// The stored time is parsed with the pattern KnowledgeItem formats with, then shown as
        	// two-digit year, month and day separated by slashes.
        	Date date = DateUtil.parseDate(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss"), knowledgeitem.getTime());
        	((TextView)view.findViewById(R.id.the_teach_date)).setText(DateUtil.format("yy/MM/dd", date));
        	TextView textview = (TextView)view.findViewById(R.id.open_state);
        	if(knowledgeitem.getOpenState().equals("public"))
        	{
        		textview.setText(knowledge.getResources().getString(R.string.question_mode_open));
        		textview.setTextColor(knowledge.getResources().getColor(R.color.color_open));
        	} else
        	{
        		textview.setText(knowledge.getResources().getString(R.string.question_mode_close));
        		textview.setTextColor(knowledge.getResources().getColor(R.color.color_close));
        	}
        }
        return view;
    }
}
