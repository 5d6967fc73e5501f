/*
 * Shows news items in a RecyclerView from four parallel string lists, where index i of each list
 * describes the same item. Each row shows a title, a date and an image. Tapping a row opens
 * StudentNewsActivity with that item's title, image and description.
 */
package com.solviren.sundargarhdmfschool.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.students.StudentNewsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

    /**
     * Used for Picasso loading and for launching the detail screen.
     */
    private Activity context;
    private ArrayList<String> titleList;
    private ArrayList<String> publish_dateList;
    private ArrayList<String> descriptionList;
    private ArrayList<String> imageList;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView dateTV;
        TextView titleTV;
        ImageView newsImage;
        LinearLayout main_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.textViewTitle);
            dateTV = (TextView) itemView.findViewById(R.id.textViewDate);
            newsImage = (ImageView)itemView.findViewById(R.id.imageViewNews);
            main_layout= (LinearLayout)itemView.findViewById(R.id.main_layoutNews) ;
        }

    }

    /**
     * The lists are kept by reference. The image list comes before the description list in the
     * parameters, which is not the order of the fields.
     */
    public NewsAdapter(Activity studentSchoolNews, ArrayList<String> titleList, ArrayList<String> publish_dateList, ArrayList<String> imageList, ArrayList<String> descriptionList) {
        context = studentSchoolNews;
        this.titleList = titleList;
        this.publish_dateList = publish_dateList;
        this.imageList = imageList;
        this.descriptionList = descriptionList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_news_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.titleTV.setText(titleList.get(position));
        holder.dateTV.setText(publish_dateList.get(position));
        // Picasso shows the app icon until the image at this position loads. The request targets
        // this holder's ImageView, so a recycled row takes the new image.
        Picasso.with(context).load(imageList.get(position)).placeholder(R.drawable.app_icon).into(holder.newsImage);
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Uses the position captured at bind time. The lists must stay aligned so that the
            // title, image and description belong to one item.
            Intent i = new Intent(context,StudentNewsActivity.class);
                i.putExtra("title",titleList.get(position));
                i.putExtra("feature_image",imageList.get(position));
                i.putExtra("description",descriptionList.get(position));
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from titleList alone, so every other list needs at least that many
        // entries or binding throws IndexOutOfBoundsException.
        return titleList.size();
    }

}
