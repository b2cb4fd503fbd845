/*
 * Binds feed posts to rows. Each row shows a screen-wide image, a like count and heart, a share
 * button on the user's own posts and, on some rows, a banner ad. onBindViewHolder reads each
 * Post_list into its row. The listeners set up in ViewHolder change the same list entries and the
 * visible row when the heart is tapped, then call likeFeed or unLikeFeed to send the change to the
 * server. Sharing turns the shown image into a bitmap, stores it through getImageUri and hands the
 * returned Uri to MyConstant. addMore appends later pages to the list the adapter holds.
 */
package jewellery.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import jewellery.photo.editor.R;
import jewellery.photo.editor.interfaces.RequestInterface;
import jewellery.photo.editor.model.ImagePojo;
import jewellery.photo.editor.model.Post_list;
import jewellery.photo.editor.utils.MyConstant;
import jewellery.photo.editor.utils.ServiceGenerator;
import jewellery.photo.editor.utils.UserSharePreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    /**
     * Kept by reference as passed to the constructor, so addMore and the like listeners write
     * straight into the caller's list.
     */
    private ArrayList<Post_list> postList;
    Activity activity;
    UserSharePreferences usp = new UserSharePreferences();
    /**
     * Highest position that has gone through the ad check. onBindViewHolder runs the check only
     * for positions beyond it, so rows at or below it keep whatever ad visibility they already
     * have when bound again.
     */
    int nextAdPosition = 0;

    private boolean isPause = false;
    private boolean isDestroyed = false;
    private boolean isResumed = false;

    public DataAdapter(Activity activity, ArrayList<Post_list> postList) {
        this.postList = postList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Puts the icon bar over the image before loading starts; when loading ends, the Glide
        // listener brings the image forward in turn.
        holder.linlayIcon.bringToFront();
        holder.linlayIcon.invalidate();
        // The share button is only ever made visible here, never hidden, and only when the post's
        // user id equals the logged-in user's id.
        if (postList.get(position).getUser_id().equals(usp.getUserId(activity))) {
            holder.shareFeed.setVisibility(View.VISIBLE);
        }
        // The heart reflects is_fav only for a logged-in user; logged out, every row shows the
        // empty heart. The tag stored with each drawable is what the like listener later reads to
        // choose between like and unlike.
        if (usp.getIsLogin(activity)) {
            if (postList.get(position).getIs_fav().equals("1")) {
                holder.likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heartfill));
                holder.likeBtn.setTag(R.drawable.ic_heartfill);
            } else {
                holder.likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heart));
                holder.likeBtn.setTag(R.drawable.ic_heart);
            }
        } else {
            holder.likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heart));
            holder.likeBtn.setTag(R.drawable.ic_heart);
        }
        // A banner ad is shown on every third row
        if (position != 0) {
            // Trace: position 2 gives (2+1)%3 == 0, so its ad shows and nextAdPosition becomes 3.
            // Position 3 is not beyond 3 and is skipped. Position 4 is hidden. Position 5 shows an
            // ad and moves the mark to 6, and so on for 8, 11 and later rows. Position 0 never
            // reaches the check.
            if (position > nextAdPosition) {
                if ((position + 1) % 3 == 0) {
                    nextAdPosition = position + 1;
                    holder.linLayAdView.setVisibility(View.VISIBLE);
                    MyConstant.showBannerAd(holder.linLayAdView, activity);
                } else {
                    holder.linLayAdView.setVisibility(View.GONE);
                }
            }
        }

        int widthPx = activity.getResources().getDisplayMetrics().widthPixels;

        // Scale the image to the screen width, keeping its aspect ratio
        int bWidth = Integer.parseInt(postList.get(position).getImg_width());
        int bHeight = Integer.parseInt(postList.get(position).getImg_height());
        // Both sizes are strings on the post, so a non-numeric value makes parseInt throw.
        // Example: an 800x600 image on a 1080px-wide screen gives a ratio of 1.333 and a height of
        // 810px. A zero height makes the ratio infinite and the computed height 0.
        float ratio = (float) bWidth / bHeight;

        ViewGroup.LayoutParams paramsImage = holder.feedImage.getLayoutParams();
        paramsImage.width = widthPx;
        paramsImage.height = (int) (widthPx / ratio);

        holder.totalLikes.setText(postList.get(position).getLike_count());
        holder.feedImage.setLayoutParams(paramsImage);
        // While fetching, the row shows the loading drawable; if the load fails, it shows the
        // launcher icon.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.loading);
        requestOptions.error(R.mipmap.ic_launcher);

        // Both callbacks hide the spinner and raise the image above the other views. Returning
        // false lets Glide still put the result, or the error drawable, into feedImage.
        Glide.with(activity).load(postList.get(position).getImg()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressImg.setVisibility(View.GONE);
                holder.feedImage.bringToFront();
                holder.feedImage.invalidate();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressImg.setVisibility(View.GONE);
                holder.feedImage.bringToFront();
                holder.feedImage.invalidate();
                return false;
            }
        }).apply(requestOptions).into(holder.feedImage);
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }


    /**
     * Sends the unlike request asynchronously. The row and list entry were already changed before
     * this call, so a failed request only shows a toast and the local state stays as changed.
     */
    private void unLikeFeed(String post_id, String user_id) {
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        Call<ImagePojo> call = request.feedsUnLike(MyConstant.feed_unlike, post_id, user_id);
        call.enqueue(new Callback<ImagePojo>() {
            @Override
            public void onResponse(Call<ImagePojo> call, Response<ImagePojo> response) {
                ImagePojo rs = response.body();
                // an unsuccessful HTTP response has no body
                if (rs == null) {
                    return;
                }
                Log.d("response", rs.toString());
                if (rs.getStatus().equals("1")) {
                } else if (rs.getStatus().equals("0")) {
                }
            }

            @Override
            public void onFailure(Call<ImagePojo> call, Throwable t) {
                Toast.makeText(activity, "Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as unLikeFeed, but it uses the like endpoint and passes an extra key argument.
     */
    private void likeFeed(String post_id, String user_id) {

        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        Call<ImagePojo> call = request.feedsLike(MyConstant.feed_like, post_id, user_id, "YOUR_API_KEY");
        call.enqueue(new Callback<ImagePojo>() {
            @Override
            public void onResponse(Call<ImagePojo> call, Response<ImagePojo> response) {
                ImagePojo rs = response.body();
                // an unsuccessful HTTP response has no body
                if (rs == null) {
                    return;
                }
                Log.d("response", rs.toString());
                if (rs.getStatus().equals("1")) {
                } else if (rs.getStatus().equals("0")) {
                }
            }

            @Override
            public void onFailure(Call<ImagePojo> call, Throwable t) {
                Toast.makeText(activity, "Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds one row's views and wires its share and like listeners once, when the holder is
     * created. Each listener looks up the row's entry through getAdapterPosition at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView feedImage, shareFeed;
        TextView totalLikes;
        Button likeBtn;
        LinearLayout linLayAdView, linlayIcon;
        ProgressBar progressImg;

        public ViewHolder(View view) {
            super(view);
            feedImage = view.findViewById(R.id.feedImage);
            progressImg = view.findViewById(R.id.progressBar);
            linlayIcon = view.findViewById(R.id.linlayIcons);
            totalLikes = view.findViewById(R.id.totalLikes);
            likeBtn = view.findViewById(R.id.likeFeed);
            shareFeed = view.findViewById(R.id.shareFeed);
            linLayAdView = view.findViewById(R.id.linlayAdView);

            shareFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress dialog opens before the bitmap is built. This listener
                    // dismisses it itself only when storing the image fails.
                    MyConstant.showProgressDialog(activity);
                    // A drawable other than a bitmap (a GIF, say) is shared as the view shows it.
                    Drawable shown = feedImage.getDrawable();
                    Bitmap b = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : MyConstant.viewToBitmap(feedImage);
                    // Writes the image into the shared media store, so each share adds another
                    // picture there.
                    Uri imageUri = getImageUri(activity, b);
                    if (imageUri == null) {
                        MyConstant.pdDismiss();
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MyConstant.shareWithOther(activity, imageUri, activity.getPackageName(), "Jewellery Photo Editor");
                }
            });

            likeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (usp.getIsLogin(activity)) {
                        // The tag holds the drawable currently shown, so it tells the like state
                        if (likeBtn.getTag().equals(R.drawable.ic_heart)) {
                            likeBtn.setTag(R.drawable.ic_heartfill);
                            likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heartfill));
                            // The new count comes from the number on screen, not from the list.
                            // For example, 12 shown becomes 13, and both the text and the list
                            // entry take 13, so a later bind shows the same value.
                            int totallikes = Integer.parseInt(totalLikes.getText().toString());
                            totallikes = totallikes + 1;
                            totalLikes.setText("" + totallikes);
                            postList.get(getAdapterPosition()).setIs_fav("1");
                            postList.get(getAdapterPosition()).setLike_count("" + totallikes);
                            // The request goes out after the local change, and the screen does not
                            // wait for the server's answer.
                            likeFeed(postList.get(getAdapterPosition()).getPost_id(), usp.getUserId(activity));
                        } else {
                            likeBtn.setTag(R.drawable.ic_heart);
                            likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heart));
                            int totallikes = Integer.parseInt(totalLikes.getText().toString());
                            totallikes = totallikes - 1;
                            totalLikes.setText("" + totallikes);
                            postList.get(getAdapterPosition()).setIs_fav("0");
                            postList.get(getAdapterPosition()).setLike_count("" + totallikes);
                            // The like being removed is the logged-in user's, as likeFeed sent it.
                            unLikeFeed(postList.get(getAdapterPosition()).getPost_id(), usp.getUserId(activity));
                        }
                    } else {
                        Toast.makeText(activity, "Please Login First", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    // Each position gets its own view type, so rows are never recycled into other positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Saves the bitmap to the shared image store and returns its content Uri, or null when the
     * store refuses it.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap itself under the same title for every share; a null path
        // means the store refused it.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Appends only the posts the list does not already contain, as judged by Post_list.equals
     * through contains. notifyDataSetChanged runs once per incoming item, duplicates included. An
     * empty input changes nothing and sends no notification.
     */
    public void addMore(ArrayList<Post_list> lst_members) {

        for (int i = 0; i < lst_members.size(); i++) {
            if (!this.postList.contains(lst_members.get(i))) {
                this.postList.add(lst_members.get(i));
            }
            notifyDataSetChanged();
        }
    }
}
