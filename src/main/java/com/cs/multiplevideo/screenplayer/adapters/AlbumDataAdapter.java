/*
 * Shows album rows in a RecyclerView: each row gets a name from one list and a thumbnail loaded by
 * Glide from the file path at the same index in a second list. The row count comes from the names
 * list alone, so the paths list must be at least as long.
 */
package com.cs.multiplevideo.screenplayer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cs.multiplevideo.screenplayer.R;

import java.util.List;

public class AlbumDataAdapter extends RecyclerView.Adapter<AlbumDataAdapter.MyViewHolder> {

    /**
     * Parallel lists indexed by adapter position; the constructor stores them as passed in and
     * does not copy them.
     */
    private List<String> albumNames, bitmapList;
    private Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);

            thumbnail = view.findViewById(R.id.image);
        }
    }


    public AlbumDataAdapter(List<String> albumList, List<String> bitmapList, Context context) {
        this.albumNames = albumList;
        this.bitmapList = bitmapList;
        this.context = context;
    }

    @Override
    public AlbumDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_data_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AlbumDataAdapter.MyViewHolder holder, int position) {
        holder.title.setText(albumNames.get(position));

        RequestOptions albumOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.warning)
                .placeholder(R.drawable.loader);

        Glide.with(context)
                .load("file://"+bitmapList.get(position))
                .apply(albumOptions)
                .into(holder.thumbnail);


    }

    @Override
    public int getItemCount() {
        return albumNames.size();
    }

}
