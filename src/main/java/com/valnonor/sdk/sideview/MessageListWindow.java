/*
 * Shows the user's message list as a SidePanel page that loads one page of results at a time from
 * ApiClient. Results are appended to the shared messages list, which MessageAdapter renders and
 * the item-click handler reads. A scroll listener asks for the next page once the list's end has
 * been reached and scrolling has stopped. loadMessages() runs the request on an AsyncTask and
 * either grows the list or undoes the page increment.
 */
package com.valnonor.sdk.sideview;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.domain.MessageListResult;
import com.valnonor.sdk.domain.TextDialog;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class MessageListWindow implements View.OnClickListener {
    public ListView listView ;
    public MessageAdapter adapter ;
    /**
     * Becomes true once a response's getAllnum() equals its getNowpage(); after that, scrolling to
     * the end only shows a toast.
     */
    public boolean allLoaded = false ;
    /** 当前页*/
    public int page = 1;
    /**当前显示的数据*/
    public List<MessageListResult.CBean> messages = new ArrayList<>();
    public ImageView backButton ;
    public Context context;
    public TextView closeText;
    public LayoutInflater inflater;
    /**
     * Static and replaced by every constructor call; initViews() looks up the list through it, so
     * it must be set first.
     */
    public static LinearLayout rootView ;

    public static MessageListWindow instance;
    public MessageListWindow(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (LinearLayout) inflater.inflate(MResource.getIdByName(this.context,"layout","window_message"),null);
        closeText = rootView.findViewById(MResource.getIdByName(this.context,"id","close"));
        closeText.setOnClickListener(this);
        backButton = rootView.findViewById(MResource.getIdByName(this.context,"id","back"));
        backButton.setOnClickListener(this);

        initViews();
    }

    /**
     * Each call discards the previous window and builds a new one, so paging restarts at page 1
     * with an empty list.
     */
    public static LinearLayout show(Context context){
        if (rootView == null){
            instance = new MessageListWindow(context);
        }else {
            instance = null;
            rootView = null;
            instance = new MessageListWindow(context);
        }
        return rootView ;
    }

    public final void initViews() {

        // The adapter reads the outer messages list directly, so any change to that list must be
        // followed by notifyDataSetChanged().
        listView = rootView.findViewById(MResource.getIdByName(context, "id", "message_list"));
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes messages directly; this holds because getItemId and getItem use
                // the same index and the list has no header rows.
                new TextDialog(context,messages.get(position).getContent(),false).show();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // lastTime records when the last load was triggered, and autoLoad is raised by
            // onScroll whenever the last row is visible.
            private long lastTime = 0;
            private long currentTime = 0;
            private boolean autoLoad = false ;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                currentTime = System.currentTimeMillis();
                double space = currentTime-lastTime;
                // A load starts only when three things hold: the end has been reached, scrolling
                // has settled to idle, and more than 2000 ms have passed since the last trigger.
                // For example, two idle events 1500 ms apart trigger at most one load.
                if (autoLoad && scrollState == SCROLL_STATE_IDLE && space > 2000 ){
                    if (!allLoaded){
                        page++;
                        loadMessages();
                    }else {
                        Toast.makeText(context, "沒有更多数据", Toast.LENGTH_LONG).show();
                    }
                    // autoLoad is cleared and lastTime updated after either outcome, so the "no
                    // more data" toast is throttled by the same 2000 ms window.
                    this.autoLoad = false;
                    lastTime = currentTime;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list, where 0 + 0 == 0, from counting as
                // scrolled to the end.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount >0)
                   autoLoad = true ;
            }
        });
        // The first request uses page 1, set by the field initializer.
        loadMessages();
    }

    /**
     * Sends page as a string. The background call only fetches; the list and adapter are changed
     * in onPostExecute, on the UI thread.
     */
    public final void loadMessages(){
        new AsyncTask<Void, Void, MessageListResult>() {
            @Override
            public MessageListResult doInBackground(Void... voids) {
                return ApiClient.getInstance(context).getMessageList(page+"");
            }

            @Override
            public void onPostExecute(MessageListResult result) {
                super.onPostExecute(result);
                // Rows are appended only when getA() is 1; any other value or a null result counts
                // as a failure.
                if (result != null && result.getA() == 1){
                    messages.addAll(result.getC());
                    adapter.notifyDataSetChanged();
                    // This is what stops further paging. If the two values never match, every
                    // later end-of-list scroll requests another page.
                    if ((result.getAllnum() == result.getNowpage())){
                        allLoaded = true;
                    }
                }else {
                    // Undoes the page++ done in the scroll listener, so the next attempt asks for
                    // the same page again.
                    page--;
                }
            }
        }.execute();

    }

    @Override
    public void onClick(View view) {
        if (backButton.getId() == view.getId()){
            SidePanel.popPage();
        }
        if (closeText.getId() == view.getId()){
            SidePanel.dismissWithMessage();
        }

    }

    /**
     * Reads the outer messages list for count, items and row text, with each row's id being its
     * position.
     */
    public class  MessageAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing view, then fills the title and
            // time of the message at index i.
            View convertView = View.inflate(context, MResource.getIdByName(context, "layout", "window_message_item"), null);
            TextView title = convertView.findViewById(MResource.getIdByName(context, "id", "title"));
            TextView time = convertView.findViewById(MResource.getIdByName(context, "id", "time"));
            time.setText(messages.get(i).getAddtime());
            title.setText(messages.get(i).getTitle());

            return convertView;
        }
    }
}
