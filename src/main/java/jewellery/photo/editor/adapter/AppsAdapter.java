/*
 * Binds a list of More_app_list entries to grid cells: Glide loads each logo URL, and the name is
 * set as text. The list and context are kept by reference, not copied. Each ViewHolder sets one
 * click listener when it is created and finds its entry through getAdapterPosition at click time,
 * so a recycled cell opens the app it currently shows.
 */
package jewellery.photo.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jewellery.photo.editor.R;
import jewellery.photo.editor.model.More_app_list;
import jewellery.photo.editor.utils.MyConstant;

/**
 * Grid of other apps, a logo and a name each; a tap opens that app's store page.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

    private ArrayList<More_app_list> appList;
    private Context context;

    public AppsAdapter(ArrayList<More_app_list> appList, Context context) {
        this.appList = appList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so the layout parameters apply, but not attached; RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide replaces any pending load on the same ImageView, so a rebound cell does not
        // receive the previous entry's logo.
        Glide.with(context).load(appList.get(position).getLogo()).into(holder.appLogo);
        holder.appTitle.setText(appList.get(position).getApp_name());
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView appLogo;
        TextView appTitle;

        public ViewHolder(View view) {
            super(view);
            appLogo = view.findViewById(R.id.appLogo);
            appTitle = view.findViewById(R.id.appTitle);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is looked up at click time rather than captured at bind time.
                    MyConstant.redirectToPlayStore(context, appList.get(getAdapterPosition()).getPackage_name());
                }
            });
        }
    }
}
