/*
 * Binds the token list to RecyclerView rows. The adapter keeps the caller's list and icon-id set
 * by reference, so the owner updates them in place and calls notifyDataSetChanged.
 */
package apps.authenticator.two.factor.authentication.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.tokens.Token;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.TreeSet;

/**
 * The token list; each row is a TokenViewHolder whose actions go to the listener.
 */
public class TokenListAdapter extends RecyclerView.Adapter<TokenViewHolder> {
    /**
     * The caller's own list, not a copy, so changes the owner makes show up on the next notify.
     */
    private final List<Token> mTokens;
    private final TokenActionListener mListener;
    private final Picasso mPicasso;
    /**
     * Handed unchanged to every row's bind.
     */
    private final TreeSet<Long> mNoIconIds;

    public TokenListAdapter(List<Token> tokens, TokenActionListener listener, Picasso picasso, TreeSet<Long> noIconIds) {
        mTokens = tokens;
        mListener = listener;
        mPicasso = picasso;
        mNoIconIds = noIconIds;
    }

    @Override
    public TokenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so there is only one view type.
        return new TokenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_token_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TokenViewHolder holder, int position) {
        // Each row gets its token together with the shared listener, Picasso instance and icon-id
        // set.
        holder.bind(mTokens.get(position), mListener, mPicasso, mNoIconIds);
    }

    @Override
    public int getItemCount() {
        return mTokens.size();
    }
}
