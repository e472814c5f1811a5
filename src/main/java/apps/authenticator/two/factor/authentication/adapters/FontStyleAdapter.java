/*
 * Shows a font preview list in a RecyclerView: each row draws the fixed text "Font Style" in the
 * font its model names and highlights selected entries with a different background. Taps on the
 * preview text go to the shared OnItemClickListener with the row's layout position and the
 * bindType passed at construction, the same scheme ColorAdapter uses.
 */
package apps.authenticator.two.factor.authentication.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.OnClickInterface.OnItemClickListener;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.model.FontStyleModel;

import java.util.ArrayList;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.ItemViewHolder> {
    private Context context;
    private ArrayList<FontStyleModel> arrayList;
    private OnItemClickListener itemListener;
    /**
     * Echoed in every click callback so the listener can tell this list apart from others that use
     * the same listener.
     */
    String bindType;

    public FontStyleAdapter(Context context, ArrayList<FontStyleModel> arrayList, OnItemClickListener onItemClickListener, String bindType) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemListener = onItemClickListener;
        this.bindType = bindType;

    }

    @Override
    public FontStyleAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_style_item_layout, parent, false);
        return new FontStyleAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontStyleAdapter.ItemViewHolder holder, int position) {
        // getTypeFace supplies a font resource id, which ResourcesCompat.getFont resolves to a
        // Typeface using the adapter's context.
        Typeface typeface = ResourcesCompat.getFont(context, arrayList.get(position).getTypeFace());
        holder.tvTextStyle.setTypeface(typeface);
        holder.tvTextStyle.setText("Font Style");

        // Both branches set a background so a recycled row that was selected does not keep the
        // highlight drawable.
        if (arrayList.get(position).isSelected()) {
            holder.rlFontFamily.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_selected_font));
        } else {
            holder.rlFontFamily.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_back));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTextStyle;
        RelativeLayout rlFontFamily;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTextStyle = itemView.findViewById(R.id.tvTextStyle);
            rlFontFamily = itemView.findViewById(R.id.rlFontFamily);
            // Only the text view listens, so taps on the surrounding layout outside it are not
            // reported.
            tvTextStyle.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            itemListener.OnClick(view, getLayoutPosition(), bindType);
        }
    }
}
