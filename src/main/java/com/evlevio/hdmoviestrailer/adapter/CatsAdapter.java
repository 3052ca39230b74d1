/*
 * Shows each string of the given list as an upper-cased label on a FancyButton, one button per
 * RecyclerView row. The adapter keeps a reference to the caller's list, so the count and labels
 * follow that list whenever rows bind.
 */
package com.evlevio.hdmoviestrailer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlevio.hdmoviestrailer.R;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class CatsAdapter extends RecyclerView.Adapter<CatsAdapter.MyViewHolder> {

    private List<String> catsList;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        FancyButton catsTitle;

        public MyViewHolder(View view) {
            super(view);
            catsTitle = view.findViewById(R.id.btn_genre);

        }
    }


    public CatsAdapter(List<String> catsList) {
        this.catsList = catsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.button_cats, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String cat = catsList.get(position);
        // toUpperCase uses the default locale, so an entry drama shows as DRAMA.
        holder.catsTitle.setText(cat.toUpperCase());
    }

    @Override
    public int getItemCount() {
        return catsList.size();
    }
}
