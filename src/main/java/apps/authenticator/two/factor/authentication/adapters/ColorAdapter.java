/*
 * Shows color swatches in a RecyclerView, tinting each card from its model's color code and
 * marking selected entries with a check and a round outline. Taps on the card go to the listener
 * with the row's layout position and the bindType given at construction. The adapter only reads
 * isSelected; updating which color is selected and refreshing the rows is up to the listener and
 * the list's owner.
 */
package apps.authenticator.two.factor.authentication.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.OnClickInterface.OnItemClickListener;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.model.ColorModel;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ItemViewHolder> {
    private Context context;
    private ArrayList<ColorModel> arrayList;
    private OnItemClickListener itemListener;
    /**
     * Returned unchanged with every click so that one listener shared by several adapters can tell
     * which list the tap came from.
     */
    String bindType;

    public ColorAdapter(Context context, ArrayList<ColorModel> arrayList, OnItemClickListener onItemClickListener, String bindType) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemListener = onItemClickListener;
        this.bindType = bindType;
    }

    @Override
    public ColorAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item_layout, parent, false);
        return new ColorAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorAdapter.ItemViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException for a code it cannot parse, such as one
        // without the leading '#'.
        holder.cvTextColor.setCardBackgroundColor(Color.parseColor(arrayList.get(position).getColorCode()));

        if (arrayList.get(position).isSelected()) {
            // The match is exact and case-sensitive: "#ffffff" gets a black check so it stays
            // visible on white, while "#FFFFFF" or any other code gets the white check.
            if (arrayList.get(position).getColorCode().equals("#ffffff")) {
                holder.ivSelectedColor.setVisibility(View.VISIBLE);
                holder.ivSelectedColor.setImageResource(R.drawable.ic_check_black);
                holder.llColorRound.setBackground(ContextCompat.getDrawable(context, R.drawable.round_selected_color));

            } else {
                holder.ivSelectedColor.setVisibility(View.VISIBLE);
                holder.ivSelectedColor.setImageResource(R.drawable.ic_check_white);
                holder.llColorRound.setBackground(ContextCompat.getDrawable(context, R.drawable.round_selected_color));

            }
        } else {
            // Both views are reset because holders are reused; without this a recycled row would
            // keep the previous color's check and outline.
            holder.ivSelectedColor.setVisibility(View.GONE);
            holder.llColorRound.setBackground(null);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cvTextColor;
        ImageView ivSelectedColor;
        LinearLayout llColorRound;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cvTextColor = itemView.findViewById(R.id.textColor);
            ivSelectedColor = itemView.findViewById(R.id.ivSelectedColor);
            llColorRound = itemView.findViewById(R.id.llColorRound);
            cvTextColor.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            itemListener.OnClick(view, getLayoutPosition(), bindType);
        }
    }
}
