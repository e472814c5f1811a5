/*
 * Lists deleted keys in a RecyclerView, showing each one's issuer (or its label when the issuer is
 * empty), its label after a dash, and an icon. For the icon, onBindViewHolder either shows the
 * issuer's first letter, when the row's id is in mHasNoAppIconCache, or asks Picasso to load the
 * URI built by AppIconRequestHandler and falls back to the letter if that load fails. Taps on a
 * row's llView go to the listener with the row's layout position.
 */
package apps.authenticator.two.factor.authentication.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.OnClickInterface.OnItemClickListenerDeleted;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.model.DeletedKeyModel;
import apps.authenticator.two.factor.authentication.util.icon.AppIconRequestHandler;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.TreeSet;

public class DeletedKeyAdapter extends RecyclerView.Adapter<DeletedKeyAdapter.AttributeViewHolder> {

    /**
     * Scratch value shared by all rows: each bind or failed load overwrites it just before writing
     * it to that row's tv_icon.
     */
    String shortTitle;
    private ArrayList<DeletedKeyModel> list;
    private Context context;
    private OnItemClickListenerDeleted itemListener;

    public DeletedKeyAdapter(Context context, ArrayList<DeletedKeyModel> list, OnItemClickListenerDeleted itemListener) {
        this.list = list;
        this.context = context;
        this.itemListener = itemListener;
    }

    @Override
    public AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deleted_key, parent, false);
        return new AttributeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttributeViewHolder holder, int position) {

        // Both branches set the text because holders are reused; an empty label gives a blank
        // heading rather than the previous row's. A label of "Mail" shows as " - Mail".
        if (!TextUtils.isEmpty(list.get(position).getLabel())) {
            holder.txt_heading.setText(" - " + list.get(position).getLabel());
        } else {
            holder.txt_heading.setText("");
        }

        String stringIssuer;
        // With issuer "" and label "Mail", the issuer line and the icon URI are both built from
        // "Mail".
        if (!TextUtils.isEmpty(list.get(position).getIssuer())) {
            stringIssuer = list.get(position).getIssuer();
        } else {
            stringIssuer = list.get(position).getLabel();
        }

        holder.txt_des1.setText(stringIssuer);

        String search_name = AppIconRequestHandler.createUriString(stringIssuer);

        // Rows whose id is in the set skip the Picasso load and show the uppercased first letter,
        // so issuer "mail" gives "M".
        if (mHasNoAppIconCache.contains(list.get(position).getId())) {
            shortTitle = String.valueOf(stringIssuer.charAt(0)).toUpperCase();
            holder.tv_icon.setText(shortTitle);
            holder.img_icon.setVisibility(View.GONE);
            holder.tv_icon.setVisibility(View.VISIBLE);

        } else {
            // Visibility is switched before loading so a reused holder that last showed a letter
            // displays the image view again.
            holder.tv_icon.setVisibility(View.GONE);
            holder.img_icon.setVisibility(View.VISIBLE);
            Picasso.with(context).load(search_name)
                    .into(holder.img_icon, new Callback() {
                        @Override
                        public void onSuccess() {
                            // A successful load keeps the id out of the letter fallback set;
                            // removing an id that is not there does nothing.
                            mHasNoAppIconCache.remove(list.get(position).getId());
                        }

                        @Override
                        public void onError() {
                            // Runs after the load fails, swapping the image view for the letter in
                            // the same holder the load was started for.
                            shortTitle = String.valueOf(stringIssuer.charAt(0)).toUpperCase();
                            holder.tv_icon.setText(shortTitle);
                            holder.img_icon.setVisibility(View.GONE);
                            holder.tv_icon.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // Centers a bWidth x bHeight area in the view, shrinking it to fit, or growing it when scale is set.
    private static Rect createFitRect(int vWidth, int vHeight, float bWidth, float bHeight, boolean scale) {
        int outWidth = 0;
        int outHeight = 0;

        if (bWidth > vWidth || bHeight > vHeight) {
            float ratio = Math.min(vWidth / bWidth, vHeight / bHeight);
            outWidth = (int) ((vWidth - (ratio * bWidth)) / 2);
            outHeight = (int) ((vHeight - (ratio * bHeight)) / 2);
        } else if (scale && bWidth < vWidth && bHeight < vHeight) {
            float ratio = Math.min(vWidth / bWidth, vHeight / bHeight);
            outWidth = (int) ((vWidth - (ratio * bWidth)) / 2);
            outHeight = (int) ((vHeight - (ratio * bHeight)) / 2);
        } else {
            outWidth = (int) ((vWidth - bWidth) / 2);
            outHeight = (int) ((vHeight - bHeight) / 2);
        }

        return new Rect(outWidth, outHeight, vWidth - outWidth, vHeight - outHeight);
    }

    /**
     * Ids of rows that show a letter instead of a loaded icon; being a set, each id appears at
     * most once.
     */
    private final TreeSet<Long> mHasNoAppIconCache = new TreeSet<>();

    public class AttributeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_heading, txt_des1;
        ImageView img_icon;
        TextView tv_icon;
        LinearLayout llView;

        AttributeViewHolder(View view) {
            super(view);
            txt_heading = view.findViewById(R.id.txt_heading);
            txt_des1 = view.findViewById(R.id.txt_des1);
            img_icon = view.findViewById(R.id.img_icon);
            tv_icon = view.findViewById(R.id.tv_icon);
            llView = view.findViewById(R.id.llView);
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes only the position, unlike the color and font adapters' listeners, which also
            // receive a bindType.
            itemListener.OnClick(view, getLayoutPosition());
        }
    }
}
