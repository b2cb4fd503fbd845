/*
 * Lists other applications, each with its icon, its name and controls to share a store link or
 * open the store page. Rows are bound from Application_list entries. The listeners, set up once
 * per holder, read the entry at the row's current adapter position when clicked. Picking a row
 * copies that app's id, package name and name into static fields of NewEditingActivityfinal and
 * then finishes the hosting activity. The choice therefore stays in those fields after this screen
 * closes.
 */
package jewellery.photo.editor.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import jewellery.photo.editor.R;
import jewellery.photo.editor.activities.MoreApplications;
import jewellery.photo.editor.activities.NewEditingActivityfinal;
import jewellery.photo.editor.custom.RoundImageView;
import jewellery.photo.editor.interfaces.OnItemSelectListener;
import jewellery.photo.editor.model.Application_list;
import jewellery.photo.editor.utils.MyConstant;

public class MoreAppFramesAdapter extends RecyclerView.Adapter<MoreAppFramesAdapter.MyViewHolder> {

    ArrayList<Application_list> moreAppList;
    OnItemSelectListener onItemSelectListener;
    Activity activity;

    /**
     * The MoreApplications screen is stored as a plain Activity and used for Glide loads, sharing,
     * store redirects and finish().
     */
    public MoreAppFramesAdapter(MoreApplications moreApplications, ArrayList<Application_list> moreAppFrames) {
        this.moreAppList = moreAppFrames;
        this.activity = moreApplications;
    }

    @Override
    public MoreAppFramesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_list_frames, parent, false);

        return new MoreAppFramesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MoreAppFramesAdapter.MyViewHolder holder, int position) {
        // The spinner is hidden whether the icon loads or fails. Returning false leaves Glide to
        // set the image itself, and no placeholder or error image is applied here.
        Glide.with(activity).load(moreAppList.get(position).getApplication_icon()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressImg.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressImg.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.imageView);
        holder.txtview.setText(moreAppList.get(position).getApplication_name());
    }

    @Override
    public int getItemCount() {
        return moreAppList.size();
    }

    /**
     * Each action is bound to both a row area and its button: sharing to appLinkShare and
     * appbtnLinkShare, the store to appRedirect and appbtnRedirect. A tap on either view triggers
     * the same action.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundImageView imageView;
        ProgressBar progressImg;
        TextView txtview;
        LinearLayout fieldLinlay,appLinkShare,appRedirect;
        Button appbtnLinkShare,appbtnRedirect;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.appImage);
            progressImg = view.findViewById(R.id.progressImg);
            txtview = view.findViewById(R.id.appName);
            fieldLinlay = view.findViewById(R.id.fieldLinlay);
            appLinkShare = view.findViewById(R.id.appLinkShare);
            appbtnLinkShare = view.findViewById(R.id.appbtnLinkShare);

            appRedirect = view.findViewById(R.id.appRedirect);
            appbtnRedirect = view.findViewById(R.id.appbtnRedirect);

            // Selecting an app hands its details to the editor and closes this screen
            fieldLinlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These are static fields, so the values belong to the class rather than to
                    // any editor instance and stay set until they are overwritten.
                    NewEditingActivityfinal.api_Key = moreAppList.get(getAdapterPosition()).getApp_id();
                    NewEditingActivityfinal.applicationPackageName = moreAppList.get(getAdapterPosition()).getPackage_name();
                    NewEditingActivityfinal.applicationName = moreAppList.get(getAdapterPosition()).getApplication_name();
                    activity.finish();
                }
            });

            appLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared message names the app and ends with a store link built from its
                    // package name.
                    MyConstant.shareOtherApplicationtext(activity, moreAppList.get(getAdapterPosition()).getApplication_name(), "Hey, Download " + moreAppList.get(getAdapterPosition()).getApplication_name() + " from here : " + "https://play.google.com/store/apps/details?id="+ moreAppList.get(getAdapterPosition()).getPackage_name());

                }
            });
            appbtnLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyConstant.shareOtherApplicationtext(activity, moreAppList.get(getAdapterPosition()).getApplication_name(), "Hey, Download " + moreAppList.get(getAdapterPosition()).getApplication_name() + " from here : " + "https://play.google.com/store/apps/details?id="+ moreAppList.get(getAdapterPosition()).getPackage_name());

                }
            });

            appRedirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the store page for this row's package name.
                    MyConstant.redirectToPlayStore(activity, moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });

            appbtnRedirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyConstant.redirectToPlayStore(activity, moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });
        }
    }
}
