/*
 * Feeds a RecyclerView grid of movie results that arrive in pages. onNext stores each page under
 * its page number in an insertion-ordered map and empties the flat cache. getItemCount sums the
 * page sizes, and onBindViewHolder fetches each row through getItem, which refills the cache from
 * the map when needed. Each holder shows the title and a letter tile, plus a thumbnail with a
 * coloured quality label from getVidQ when the conditions allow.
 */
package com.evlevio.hdmoviestrailer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.evlevio.hdmoviestrailer.Config;
import com.evlevio.hdmoviestrailer.DrawableProvider;
import com.evlevio.hdmoviestrailer.R;
import com.evlevio.hdmoviestrailer.connection.Result;
import com.lid.lib.LabelImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

    /**
     * Pages are iterated in the order they were first put, and that order sets the row order, not
     * the page number.
     */
    private LinkedHashMap<Integer, List<Result>> moviesListMap = new LinkedHashMap<>();
    /**
     * Flat cache built from the map; onNext empties it so the next getItem rebuilds it.
     */
    private List<Result> moviesList = new ArrayList<>();
    private DrawableProvider mProvider;
    private final ColorGenerator mGenerator = ColorGenerator.MATERIAL;

    // Rebuilds the flat list from the loaded pages when the position lies beyond it
    private Result getItem(int pos) {
        if (moviesList.size() <= pos) {
            moviesList = new ArrayList<>();
            int size = 0;
            for (List<Result> list : moviesListMap.values()) {
                moviesList.addAll(list);
                size += list.size();
                // Stops once the collected rows reach past pos. For example, with pages of 20 and
                // 20 and pos 25, the sizes run 20 then 40, so row 25 is the sixth item of the
                // second page.
                if (size > pos) break;
            }

            // An empty map yields null, which onBindViewHolder skips.
            return moviesList.size() > 0 ? moviesList.get(pos) : null;
        } else
            return moviesList.get(pos);
    }

    // Returns the label text and a colour chosen by the quality tag
    private String[] getVidQ (String itemTitle) {
        String[] vidQ = new String[2];
        // SD is tested first, and HDCAM before CAM and HD because it contains both; reordering
        // would give HDCAM the CAM or HD colour.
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
            // Any other text gets a palette colour keyed on that text, written as hex for
            // Color.parseColor in loadData.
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
            // Each new holder replaces the adapter-wide provider, and loadData relies on it having
            // been set.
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
            // Cancelling the pending load and resetting the tile and label keep a recycled view
            // from showing the previous row's image or label.
            Picasso.with(movImage.getContext()).cancelRequest(movImage);
            movImage.setImageDrawable(mDrawable);
            movImage.setLabelText("");

            // The thumbnail and label appear only when the token lacks vnd.youtube, the config
            // status is good and the thumbnail location is non-empty.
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
     * Nothing is signalled here; the view learns of the change at the next onNext.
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
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Result obj = getItem(position);
        if (obj != null)
            holder.loadData(obj);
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
            // Reusing a page number replaces that page's rows but keeps its place in the order.
            moviesListMap.put(page, list);
            moviesList.clear();
            notifyDataSetChanged();
        }
    }
}
