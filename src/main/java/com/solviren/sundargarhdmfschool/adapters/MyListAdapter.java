/*
 * Backs an expandable list where each group is a chapter and each child is a topic. A topic row
 * either opens a video screen or downloads and opens an ebook. Building the adapter registers a
 * download-complete receiver on the given context. The ebook click listener writes its download id
 * into the shared downloadID field, and the receiver posts a notification only when a finished
 * download carries that id. Both click listeners capture the topic string and forward it, along
 * with the videoClass given at construction, through intent extras.
 */
package com.solviren.sundargarhdmfschool.adapters;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.solviren.sundargarhdmfschool.OpenPdf;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.helper.DetailInfo;
import com.solviren.sundargarhdmfschool.helper.HeaderInfo;
import com.solviren.sundargarhdmfschool.students.DetailsActivity;
import com.solviren.sundargarhdmfschool.utils.Utility;

import java.util.ArrayList;

public class MyListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<HeaderInfo> chapterList ;
    /**
     * Set by the most recent ebook click. If an earlier download finishes after a newer click, its
     * id no longer matches and it raises no notification.
     */
    long  downloadID;
    String videoClass;

    public BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            //Checking if the received broadcast is for our enqueued download by matching download id
            if (downloadID == id) {

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.drawable.notification_logo)
                                .setContentTitle(context.getApplicationContext().getString(R.string.app_name))
                                .setContentText("All Download completed");
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // With the fixed notification id 455, each later completion replaces the earlier
                // notification instead of adding another.
                notificationManager.notify(455, mBuilder.build());
            }
        }
    };
    public MyListAdapter(Context context, ArrayList<HeaderInfo> chapterList, String videoClass) {
        this.context = context;
        this.chapterList = chapterList;
        this.videoClass = videoClass;
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // On API 33 and above registerReceiver receives an explicit export flag. Older versions
        // use the two-argument form, which has no such parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(onDownloadComplete, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(onDownloadComplete, filter);
        }
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children come from the chapter's own topic list, so both positions must be in range: the
        // group position for chapterList and the child position for that topic list.
        ArrayList<DetailInfo> topicList = chapterList.get(groupPosition).getTopicList();
        return topicList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {

        // Row views are recycled through convertView, so every visible part is set again on each
        // call, not only when the row is first inflated.
        final DetailInfo detailInfo = (DetailInfo) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_row, null);
        }
        final TextView childItem = (TextView) convertView.findViewById(R.id.childItem);
        final Button playItem = (Button) convertView.findViewById(R.id.playButton);
        LinearLayout playlayout = (LinearLayout) convertView.findViewById(R.id.playLayout);
        RelativeLayout ebooklayout = (RelativeLayout)convertView.findViewById(R.id.ebookLayout);
        final TextView fileNameTV = (TextView) convertView.findViewById(R.id.adapter_student_documents_fileNameTV);


        LinearLayout downloadBtn = (LinearLayout) convertView.findViewById(R.id.adapter_student_documents_downloadBtn);

        // A topic string containing "ebook" anywhere shows the download layout and hides the play
        // layout; every other string shows play. For example, "notes_ebook.pdf" gets an ebook row.
        if(detailInfo.getLearnTopic().contains("ebook")){
            playlayout.setVisibility(View.GONE);
            ebooklayout.setVisibility(View.VISIBLE);
        }
        else {
            playlayout.setVisibility(View.VISIBLE);
            ebooklayout.setVisibility(View.GONE);
        }

        // The button and the layout around it get the same kind of listener, so tapping either
        // opens the same video screen.
        playItem.setOnClickListener(new Videoclicklistener(detailInfo.getLearnTopic()));

        playlayout.setOnClickListener(new Videoclicklistener(detailInfo.getLearnTopic()));

        childItem.setText(detailInfo.getTopicname().trim());
        fileNameTV.setText(detailInfo.getTopicname().trim());

        // The download listener is attached on every row, but a GONE layout takes no taps, so it
        // only acts on ebook rows.
        downloadBtn.setOnClickListener(new eBookDownloadListener(detailInfo.getLearnTopic()));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<DetailInfo> topicList = chapterList.get(groupPosition).getTopicList();
        return topicList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapterList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return chapterList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.group_header, null);
        }
        TextView heading = (TextView) convertView.findViewById(R.id.heading);
        // The chapter name is trimmed and shown after a fixed "Chapter Name: " label.
        heading.setText("Chapter Name: "+headerInfo.getChaptername().trim());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class Videoclicklistener implements View.OnClickListener {

        String path;
        public Videoclicklistener(String videopath) {
            this.path = videopath;
        }
        @Override
        public void onClick(View v) {
            // Passes the topic path under "videopath" and the adapter's class value under
            // "videoClass".
            Intent i = new Intent(context,DetailsActivity.class);
            i.putExtra("videopath",path);
            i.putExtra("videoClass",videoClass);
            context.startActivity(i);
        }
    }

    private class eBookDownloadListener implements View.OnClickListener{
        String urlStr;
        public eBookDownloadListener(String videopath){
            this.urlStr = videopath;
        }

        @Override
        public void onClick(View v) {
            // Passes the topic string and the full URL, which is a fixed base plus that string, to
            // Utility.beginDownload. The returned id is kept so the receiver can match it. OpenPdf
            // is then started at once with the same full URL under "imageUrl", without waiting for
            // the download.
            downloadID = Utility.beginDownload(context,urlStr,"https://cdn.school.example"+urlStr);
            Intent intent = new Intent(context.getApplicationContext(),OpenPdf.class);
            intent.putExtra("imageUrl","https://cdn.school.example"+urlStr);
            context.startActivity(intent);
        }
    }
}
