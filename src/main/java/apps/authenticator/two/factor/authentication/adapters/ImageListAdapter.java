/*
 * Shows image URIs in a RecyclerView list, loading each with Glide, and reports taps anywhere on a
 * row to an optional ItemClickListener.
 */
package apps.authenticator.two.factor.authentication.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageListHolder> {

    ArrayList<Uri> imageUriList;
    Context context;
    ItemClickListener clickListener;

    /**
     * May be called after construction; until it is, taps are dropped by the null check in
     * onClick.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onClick(View view, int position);
    }

    public class ImageListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgGallery;

        public ImageListHolder(View itemView) {
            super(itemView);
            imgGallery = itemView.findViewById(R.id.imgGallery);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the tap lands while
                // the adapter's data is changing, so the listener should check it before indexing.
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }

    public ImageListAdapter(Context context, ArrayList<Uri> imageUriList) {
        this.context = context;
        this.imageUriList = imageUriList;
    }

    @Override
    public ImageListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false);
        return new ImageListHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageListHolder holder, int position) {
        // Glide loads asynchronously and ties the request to the image view, so a reused holder's
        // earlier load is replaced rather than shown over the new image.
        Glide.with(context).load(imageUriList.get(position)).into(holder.imgGallery);
    }

    @Override
    public int getItemCount() {
        return imageUriList.size();
    }
}
