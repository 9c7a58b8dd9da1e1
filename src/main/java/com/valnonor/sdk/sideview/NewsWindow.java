/*
 * Builds a side-panel page that lists news entries by title and date and, when one is tapped,
 * pushes a web page for that entry onto SidePanel. The show method creates a fresh NewsWindow on
 * every call; its constructor inflates the layout into the static rootView, wires the close and
 * back controls to onClick and then fills the list through NewsAdapter. Because rootView and
 * instance are static, each call replaces the previous page's root view, and the returned
 * LinearLayout is the one just built.
 */
package com.valnonor.sdk.sideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnonor.sdk.domain.MainfragmentResult;
import com.valnonor.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class NewsWindow implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and refers to the layout of the most recently
     * built window.
     */
    public static LinearLayout rootView;
    public ListView listView;
    public TextView closeButton;
    public ImageView backButton;
    public Context context;
    public LayoutInflater inflater;

    public static NewsWindow instance;
    /**
     * Read by the adapter and the item click listener; the constructor replaces this default with
     * the caller's list, or with a new empty list when given null, so getCount is then 0.
     */
    public List<MainfragmentResult.CBean.NewsBean> newsList = new ArrayList<MainfragmentResult.CBean.NewsBean>();
    public NewsAdapter adapter;

    public static LinearLayout show(Context context,
                                    List<MainfragmentResult.CBean.NewsBean> newsList) {
        // Both branches end by building a new window; the else branch only clears the old static
        // references first.
        if (rootView == null) {
            instance = new NewsWindow(context, newsList);
        } else {
            instance = null;
            rootView = null;
            instance = new NewsWindow(context, newsList);
        }
        // Assigned inside the constructor, so this returns the layout of the window just created.
        return rootView;
    }

    public NewsWindow(Context context,
                      List<MainfragmentResult.CBean.NewsBean> newsList) {
        this.context = context;
        this.newsList = newsList == null ? new ArrayList<MainfragmentResult.CBean.NewsBean>() : newsList;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (LinearLayout) inflater.inflate(
                MResource.getIdByName(context, "layout", "window_activity"), null);
        closeButton = rootView.findViewById(MResource.getIdByName(context, "id", "close"));
        closeButton.setOnClickListener(this);
        backButton = rootView.findViewById(MResource.getIdByName(context, "id", "back"));
        backButton.setOnClickListener(this);
        // Must run after rootView is assigned, since it looks up the list view inside that layout.
        setupListView();
    }

    public final void setupListView() {
        listView = rootView.findViewById(MResource.getIdByName(context, "id", "activity_list"));
        adapter = new NewsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped position indexes newsList directly, passing that entry's title and
                // open URL to the web page it pushes.
                SidePanel.addPage(WebViewWindow.show(
                        context, newsList.get(position).getPost_title(), newsList
                                .get(position).getOpenurl()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both checks run on every click, so the back and close actions are chosen only by which
        // control's id matches.
        if (backButton.getId() == v.getId()) {
            SidePanel.popPage();
        }
        if (closeButton.getId() == v.getId()) {
            SidePanel.dismissWithMessage();
        }
    }

    public class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so an id does not stay with an entry if the list order
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call, then filled with the title and date of the
            // entry at this position.
            View view = ViewGroup.inflate(context,
                    MResource.getIdByName(context, "layout", "activity_item"), null);
            TextView tv = view
                    .findViewById(MResource.getIdByName(context, "id", "title"));
            tv.setText(newsList.get(position).getPost_title());
            TextView time = view
                    .findViewById(MResource.getIdByName(context, "id", "time"));
            time.setText(newsList.get(position).getPost_date());
            return view;
        }
    }
}
