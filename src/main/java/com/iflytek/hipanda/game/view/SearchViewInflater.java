/*
 * Runnable that inflates the search_item layout, appends it to the RelativeLayout_Search container
 * of the given PandaMain, and stores the SearchItemView found inside it in LayerMain.mSearchView.
 * Because it adds views, it has to run on the UI thread.
 */
package com.iflytek.hipanda.game.view;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.iflytek.hipanda.control.SearchItemView;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

class SearchViewInflater
    implements Runnable
{

    final LayerMain layerMain;
    private final PandaMain main;

    public void run()
    {
        LayoutInflater layoutinflater = (LayoutInflater)main.getSystemService("layout_inflater");
        RelativeLayout layout = (RelativeLayout)main.findViewById(R.id.RelativeLayout_Search);
        // The null root means the layout params in the layout's root are not applied, and index -1
        // appends the view at the end of the container.
        layout.addView(layoutinflater.inflate(R.layout.search_item, null, false), -1);
        // The lookup runs after addView, since the view can only be found once it is attached to
        // the container.
        layerMain.mSearchView = (SearchItemView)layout.findViewById(R.id.searchItemView);
    }

    SearchViewInflater(LayerMain layermain, PandaMain pandamain)
    {
    	layerMain = layermain;
    	main = pandamain;
    }
}
