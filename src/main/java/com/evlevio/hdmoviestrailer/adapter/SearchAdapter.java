/*
 * Feeds a RecyclerView grid of search results that arrive in pages and reports clicks to a
 * registered ItemClickListener. onNext stores each page under its page number in an
 * insertion-ordered map and empties the flat cache. getItemCount sums the page sizes, and
 * onBindViewHolder fetches a row through getItem, fills the holder and attaches a click listener.
 * Each row shows the title and a letter tile, plus a thumbnail with a quality label from getVidQ
 * when the conditions allow.
 */
package com.evlevio.hdmoviestrailer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.evlevio.hdmoviestrailer.Config;
import com.evlevio.hdmoviestrailer.DrawableProvider;
import com.evlevio.hdmoviestrailer.ItemClickListener;
import com.evlevio.hdmoviestrailer.R;
import com.evlevio.hdmoviestrailer.connection.Result;
import com.lid.lib.LabelImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    /**
     * Iteration follows first insertion, so a page added before a lower-numbered one appears above
     * it.
     */
    private LinkedHashMap<Integer, List<Result>> moviesListMap = new LinkedHashMap<>();
    /**
     * Flat cache of rows; onNext empties it so the next getItem rebuilds it from the map.
     */
    private List<Result> moviesList = new ArrayList<>();
    private DrawableProvider mProvider;
    private final ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private ItemClickListener clickListener;

    // Rebuilds the flat list from the loaded pages when the position lies beyond it
    private Result getItem(int pos) {
        if (moviesList.size() <= pos) {
            moviesList = new ArrayList<>();
            int size = 0;
            for (List<Result> list : moviesListMap.values()) {
                moviesList.addAll(list);
                size += list.size();
                // Stops as soon as the collected rows reach past pos. With pages of 10 and 10 and
                // pos 12, the sizes run 10 then 20, so row 12 is the third item of the second
                // page.
                if (size > pos) break;
            }

            // An empty map yields null, and onBindViewHolder then leaves the holder untouched.
            return moviesList.size() > 0 ? moviesList.get(pos) : null;
        } else
            return moviesList.get(pos);
    }

    // Returns the label text and a colour chosen by the quality tag
    private String[] getVidQ (String itemTitle) {
        String[] vidQ = new String[2];
        // The order matters: HDCAM contains both CAM and HD, so it must be tested before them to
        // keep its own colour.
        if (itemTitle.contains("SD")) {
            vidQ[0] = itemTitle;
            vidQ[1] = "#b82257";
            return vidQ;
        }
        else if (itemTitle.contains("HDCAM")) {
            vidQ[0] = itemTitle;
            vidQ[1] = "#c54b0f";
            return vidQ;
        }
        else if (itemTitle.contains("CAM")) {
            vidQ[0] = itemTitle;
            vidQ[1] = "#ab9e12";
            return vidQ;
        }
        else if (itemTitle.contains("HD")) {
            vidQ[0] = itemTitle;
            vidQ[1] = "#38947c";
            return vidQ;
        }
        else {
            vidQ[0] = itemTitle;
            // Unmatched text takes a palette colour keyed on the text, turned into a hex string
            // that loadData parses back.
            vidQ[1] = "#" + Integer.toHexString(mGenerator.getColor(itemTitle));
            return vidQ;

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView movTitle;
        LabelImageView movImage;
        private final Context context;

        MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            // The adapter-wide provider is overwritten by every new holder; loadData needs it set.
            mProvider = new DrawableProvider(context);
            movTitle = view.findViewById(R.id.movTitle);
            movImage = view.findViewById(R.id.movImage);

        }

        void loadData(final Result obj) {
            movTitle.setText(obj.getVideoTitle());
            String imgLoc = obj.getVideoThumbnail();
            String[] vidQ = getVidQ(obj.getVideoId());


            // At most the first two characters of the title.
            String imgAlt = obj.getVideoTitle().substring(0, Math.min(2, obj.getVideoTitle().length()));
            TextDrawable mDrawable = mProvider.getRectWithMultiLetter(imgAlt);
            // Cancelling the previous load and resetting the tile and label stop a recycled view
            // from showing the earlier row's image or label.
            Picasso.with(movImage.getContext()).cancelRequest(movImage);
            movImage.setImageDrawable(mDrawable);
            movImage.setLabelText("");

            // The picture and label are loaded only when the token lacks vnd.youtube, the config
            // status is good and the thumbnail location is non-empty; otherwise the letter tile
            // stays.
            if (!obj.getVideoToken().contains("vnd.youtube") && Config.MESSAGE_STATUS.equals("good")) {
                if (imgLoc != null && !imgLoc.equals("")) {
                    Picasso.with(movImage.getContext())
                            .load(imgLoc)
                            .resize(110, 150)
                            .error(android.R.color.transparent)
                            .placeholder(android.R.color.transparent)
                            .centerCrop()
                            .into(movImage);

                    movImage.setLabelText(vidQ[0]);
                    movImage.setLabelBackgroundColor(Color.parseColor(vidQ[1]));
                }
            }

        }

        @Override
        public void onClick(View view) {

            getAdapterPosition();

        }

    }

    /**
     * No change notification is sent here; the view updates at the next onNext.
     */
    public void clearData() {
        moviesListMap.clear();
        moviesList.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movies_items_grid, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {

        Result obj = getItem(pos);
        if (obj != null) {
            holder.loadData(obj);

            // A new listener is attached on every bind and captures that bind's position. The
            // registered listener is read at click time, so one set after binding still gets
            // clicks, and with none set the click is only logged.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onClick(v, pos);
                    else Log.d("Click", "NUll");
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        int size = 0;
        for (List<Result> list : moviesListMap.values()) {
            size += list.size();
        }
        return size;
    }

    public void onNext(List<Result> list, int page) {
        if (list != null) {
            // A repeated page number replaces that page's rows but keeps its original place in the
            // order.
            moviesListMap.put(page, list);
            moviesList.clear();
            notifyDataSetChanged();
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
