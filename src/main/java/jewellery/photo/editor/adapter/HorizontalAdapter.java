/*
 * Shows a horizontal strip of round thumbnails, one for each Data2 entry, loaded by Glide from
 * that entry's imageId. A tap on a thumbnail goes to the OnItemSelectListener given to the
 * constructor, together with the row's position, so the caller handles the selection.
 */
package jewellery.photo.editor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.List;

import jewellery.photo.editor.R;
import jewellery.photo.editor.custom.RoundImageView;
import jewellery.photo.editor.interfaces.OnItemSelectListener;
import jewellery.photo.editor.model.Data2;

public class HorizontalAdapter  extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
    /**
     * Empty until the constructor replaces it with the caller's list, which is kept by reference.
     */
    List<Data2> horizontalList = Collections.emptyList();
    OnItemSelectListener onItemSelectListener;
    Activity activity;

    public  class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundImageView im2;
        LinearLayout lastborderRelLayout,borderRelLayout;
        RoundImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            borderRelLayout = view.findViewById(R.id.borderRelLayout);
            lastborderRelLayout = new LinearLayout(activity);
            // Only the image listens for taps, so touches elsewhere in the row send nothing to the
            // listener.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener gets the position the row holds in the current layout at the moment of
            // the click.
            onItemSelectListener.onClick(v, getLayoutPosition());

        }
    }

    public HorizontalAdapter(List<Data2> horizontalList, Activity activity, OnItemSelectListener onItemSelectListener) {
        this.horizontalList = horizontalList;
        this.activity = activity;
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vertical_menu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.loading);
        requestOptions.error(R.mipmap.ic_launcher);
        // While fetching, the thumbnail shows the loading drawable; if the load fails, it shows
        // the launcher icon.
        Glide.with(activity).load(horizontalList.get(position).imageId).apply(requestOptions).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }
}
