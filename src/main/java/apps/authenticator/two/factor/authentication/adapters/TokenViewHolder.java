/*
 * Binds one authenticator token to a list row and keeps that row live. bind fills the code, issuer
 * and icon views from the Token and the stored preferences, wires the tap, copy, refresh and
 * popup-menu actions to a TokenActionListener, then starts a Ticker that calls updateProgress
 * every 100 ms to redraw the code and progress bar. A shared TreeSet of ids records tokens whose
 * image icon failed to load, so later binds go straight to a text icon. Hidden state lives in
 * DBHelper keyed by the token secret, and each bind creates its own DBHelper, which the next bind
 * closes.
 */
package apps.authenticator.two.factor.authentication.adapters;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.CustomView.PopupView;
import apps.authenticator.two.factor.authentication.CustomView.RoundedHorizontalProgressBar;
import apps.authenticator.two.factor.authentication.DatabaseHelper.DBHelper;
import apps.authenticator.two.factor.authentication.OnItemClickListner.DoubleClickListener;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.SharedPreferencesUtil.SharedPrefUtil;
import apps.authenticator.two.factor.authentication.activities.AddSetupKeyActivity;
import apps.authenticator.two.factor.authentication.tokens.Token;
import apps.authenticator.two.factor.authentication.tokens.TokenType;
import apps.authenticator.two.factor.authentication.util.BindEditing;
import apps.authenticator.two.factor.authentication.util.color.ColorIcon;
import apps.authenticator.two.factor.authentication.util.icon.AppIconRequestHandler;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.TreeSet;

public class TokenViewHolder extends RecyclerView.ViewHolder {
    private final ViewGroup mRoot;
    private final TextView mCode;
    private final RoundedHorizontalProgressBar circleView;
    private final TextView mLabel;
    private final TextView mIssuer;
    private final TextView mTvIcon;
    private final ImageView mIvIcon;
    private final ImageView imgReferesh;
    private final ImageView imgCopy;
    private final ImageView imgMore;
    LinearLayout mcvClick;
    LinearLayout llIcon;
    /**
     * Last bound token; updateProgress reads it on every tick, so it is set before the Ticker
     * starts.
     */
    private Token mToken;
    /**
     * Ticker of the latest bind, kept so that a rebind can stop it and close its DBHelper.
     */
    private Ticker mTicker;

    /**
     * Creates an instance bound to the specified view.
     *
     * @param view the view to bind to
     */
    public TokenViewHolder(View view) {
        super(view);
        mRoot = (ViewGroup) view;
        mCode = view.findViewById(R.id.code);
        circleView = view.findViewById(R.id.circleView);
        mLabel = view.findViewById(R.id.label);
        mIssuer = view.findViewById(R.id.issuer);
        imgReferesh = view.findViewById(R.id.imgReferesh);
        imgCopy = view.findViewById(R.id.imgCopy);
        imgMore = view.findViewById(R.id.imgMore);
        mIvIcon = view.findViewById(R.id.app_icon);
        mTvIcon = view.findViewById(R.id.tv_icon);
        mcvClick = view.findViewById(R.id.token_content);
        llIcon = view.findViewById(R.id.llIcon);
    }

    /**
     * The ids set is shared between rows and changed by the icon load callbacks, so its contents
     * can change after bind returns.
     */
    public void bind(final Token token, final TokenActionListener tokenActionListener, Picasso picasso, TreeSet<Long> ids) {
        final Context context = imgMore.getContext();
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context);
        // A new helper for each bind; it passes to the Ticker, which keeps it until the next bind
        // on this holder closes it.
        DBHelper dbHelper = new DBHelper(context);
        mToken = token;
        // Dimming follows the flag on the Token itself, while the code masking below follows the
        // database flag.
        if (token.isHidden()) {
            mRoot.setAlpha(0.5f);
        } else {
            mRoot.setAlpha(1f);
        }
        // A token hidden in the database shows "Hidden"; otherwise token space 0 shows the raw
        // code, 1 uses addThreeSpace and any other value uses addTwoSpace, so "123456" becomes
        // "123456", "12 34 56" or "123 456".
        mCode.setText(dbHelper.isTokenHidden(token.getSecret()) ? "Hidden" : sharedPrefUtil.getTokenSpace() == 0 ? token.getCode() : sharedPrefUtil.getTokenSpace() == 1 ? addThreeSpace(token.getCode()) : addTwoSpace(token.getCode()));

        mCode.setTextSize(sharedPrefUtil.getFontSize());
        mCode.setTextColor(Color.parseColor(sharedPrefUtil.getFontColor()));
        // The stored font style value indexes the list from bindFontStyle, so it must lie within
        // that list's range.
        Typeface typeface = ResourcesCompat.getFont(context, BindEditing.bindFontStyle().get(sharedPrefUtil.getFontStyle()).getTypeFace());
        mCode.setTypeface(typeface);
        if (!TextUtils.isEmpty(token.getLabel())) {
            mLabel.setText(" - " + token.getLabel());
        } else {
            mLabel.setText("");
        }
        circleView.setProgress(token.getProgress());

        String label;
        // The issuer text falls back to the label when the issuer is empty; the label view is
        // hidden in both branches.
        if (TextUtils.isEmpty(token.getIssuer())) {
            label = token.getLabel();
            mLabel.setVisibility(View.GONE);
        } else {
            label = token.getIssuer();
            mLabel.setVisibility(View.GONE);
        }
        mIssuer.setText(label);
        // An id in the set means an earlier image load failed, so the Picasso request is skipped.
        if (ids.contains(token.getId())) {
            bindTextIcon(label);

        } else {
            bindAppIcon(picasso, token, label, ids);

        }
        // Only HOTP rows get a refresh action; other types clear any listener a recycled view
        // still carries.
        if (token.getType() == TokenType.HOTP) {
            imgReferesh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tokenActionListener.onNewHOTPRequested(token);
                    showNewHOTP(token);
                    // Spins the button one full turn backwards, from 360 to 0 degrees, over 500
                    // ms.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "rotation", 360, 0);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
            });
        } else {
            imgReferesh.setOnClickListener(null);
        }
        mcvClick.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick() {

                // The stored mode picks the action: 1 toggles hidden, 2 opens AddSetupKeyActivity
                // with the token under "edit_token", 3 copies, 4 shares and 5 asks to confirm a
                // delete; any other value does nothing.
                if (sharedPrefUtil.getDoubleTapMode() == 1) {
                    hideAndShow(dbHelper, token);
                } else if (sharedPrefUtil.getDoubleTapMode() == 2) {

                    Intent intent = new Intent(context, AddSetupKeyActivity.class);
                    intent.putExtra("edit_token", token);
                    context.startActivity(intent);
                } else if (sharedPrefUtil.getDoubleTapMode() == 3) {

                    tokenActionListener.copyToClipboard(token, getAdapterPosition());
                } else if (sharedPrefUtil.getDoubleTapMode() == 4) {

                    tokenActionListener.share(mRoot.getContext(), token, getAdapterPosition());

                } else if (sharedPrefUtil.getDoubleTapMode() == 5) {

                    tokenActionListener.confirmDelete(mRoot.getContext(), token, getAdapterPosition());

                }
            }

            @Override
            public void onSingleClick() {


                // Same numbering as the double tap, read from the single-tap preference at the
                // moment of the click.
                if (sharedPrefUtil.getSingleTapMode() == 1) {
                    hideAndShow(dbHelper, token);
                } else if (sharedPrefUtil.getSingleTapMode() == 2) {

                    Intent intent = new Intent(context, AddSetupKeyActivity.class);
                    intent.putExtra("edit_token", token);
                    context.startActivity(intent);
                } else if (sharedPrefUtil.getSingleTapMode() == 3) {

                    tokenActionListener.copyToClipboard(token, getAdapterPosition());
                } else if (sharedPrefUtil.getSingleTapMode() == 4) {

                    tokenActionListener.share(mRoot.getContext(), token, getAdapterPosition());

                } else if (sharedPrefUtil.getSingleTapMode() == 5) {

                    tokenActionListener.confirmDelete(mRoot.getContext(), token, getAdapterPosition());

                }
            }


        });
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context is cast to Activity, so the row must be inflated with an
                // Activity context.
                new PopupView((Activity) context, R.layout.view_popup_menu, new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        if (item.getItemId() == R.id.action_delete) {
                                tokenActionListener.confirmDelete(mRoot.getContext(), token, getAdapterPosition());
                                return true;
                        } else if (item.getItemId() == R.id.action_show_qr) {
                                // Show QR calls share but still returns false, unlike delete,
                                // which returns true.
                                tokenActionListener.share(mRoot.getContext(), token, getAdapterPosition());
                        }

                        return false;
                    }

                }).show(imgMore);
            }
        });
        imgCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tokenActionListener.copyToClipboard(token, getAdapterPosition());
            }
        });
        if (token.getType() == TokenType.TOTP) {
            imgReferesh.setVisibility(View.GONE);
            circleView.setVisibility(View.VISIBLE);
        } else {
            imgReferesh.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.GONE);
        }
        // The button shares its frame with its word, so the frame shows or hides with it.
        ((View) imgReferesh.getParent()).setVisibility(imgReferesh.getVisibility());
        // Starts refreshing this row every 100 ms in place of the ticker of its last bind; see
        // Ticker.
        if (mTicker != null) {
            // Stops the old loop before closing its helper, so no pending tick queries a closed
            // database.
            mTicker.stop();
            mTicker.dbHelper.close();
        }
        // A Ticker built this way takes the looper of the calling thread, so bind must run on a
        // thread with a looper, such as the main thread.
        mTicker = new Ticker(this, mRoot, dbHelper, sharedPrefUtil);
        mTicker.start();


    }

    /**
     * Toggles the database flag keyed by the secret: it inserts "1" to hide and removes the entry
     * to show. The shown text is the raw code until the next tick applies spacing.
     */
    public void hideAndShow(DBHelper dbHelper, Token token) {
        if (!dbHelper.isTokenHidden(token.getSecret())) {
            dbHelper.insertAuthData(token.getSecret(), "1");
            mCode.setText("Hidden");
        } else {
            dbHelper.removeHidden(token.getSecret());
            mCode.setText(token.getCode());
        }
    }

    public String addTwoSpace(String code) {

        // Splits after the third character, so "123456" becomes "123 456"; a code shorter than 3
        // characters makes substring throw.
        return code.substring(0, 3) + " " + code.substring(3);
    }

    public String addThreeSpace(String code) {

        // Splits as two, two and the rest, so "123456" becomes "12 34 56"; the code needs at least
        // 4 characters.
        return code.substring(0, 2) + " " + code.substring(2, 4) + " " + code.substring(4);
    }

    private void bindAppIcon(Picasso picasso, final Token token, final String label, final TreeSet<Long> ids) {
        // Same issuer-or-label choice as bind, used here as the key for the icon URI.
        String issuer = TextUtils.isEmpty(token.getIssuer()) ? token.getLabel() : token.getIssuer();
        String uri = AppIconRequestHandler.createUriString(issuer);


        // The text icon stays hidden while the image loads; only onError brings it back.
        mTvIcon.setVisibility(View.GONE);
        picasso.load(uri).into(mIvIcon, new Callback() {
            @Override
            public void onSuccess() {
                // A success clears an earlier failure, so later binds load the image again.
                ids.remove(token.getId());
            }

            @Override
            public void onError() {
                // Records the failure so that later binds of this token skip Picasso.
                ids.add(token.getId());
                if (label != null) {
                    bindTextIcon(label);
                }
            }
        });
    }

    public void bindTextIcon(String label) {
        // ColorIcon derives the icon from the label text and applies it to the text view.
        new ColorIcon(label).apply(mTvIcon);
        mTvIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the Ticker every 100 ms; it redraws the code with the same rules as bind, so a
     * change to the hidden flag or the spacing shows without a rebind.
     */
    public void updateProgress(DBHelper dbHelper, SharedPrefUtil sharedPrefUtil) {
        if (mToken != null) {
            mCode.setText(dbHelper.isTokenHidden(mToken.getSecret()) ? "Hidden" : sharedPrefUtil.getTokenSpace() == 0 ? mToken.getCode() : sharedPrefUtil.getTokenSpace() == 1 ? addThreeSpace(mToken.getCode()) : addTwoSpace(mToken.getCode()));

            int progress = mToken.getProgress();
            circleView.setProgress(progress);

            // Enables the row when progress is strictly between 0 and 950; nothing here disables
            // it.
            if (progress > 0 && progress < 950) {
                mRoot.setEnabled(true);
            }
            // On every tick, HOTP rows keep the refresh button shown and the progress bar hidden.
            if (mToken.getType() == TokenType.HOTP) {
                imgReferesh.setVisibility(View.VISIBLE);
                circleView.setVisibility(View.GONE);
            }
        }
    }

    private void showNewHOTP(Token token) {
        // Shows the raw code without spacing until the next tick redraws it.
        mCode.setText(token.getCode());
    }

    /**
     * Reposts message 0 every 100 ms on the Handler's looper. The view is held weakly so the loop
     * ends once it is collected; the holder is held strongly, and bind stops the loop it replaces.
     */
    private static class Ticker extends Handler {

        private final WeakReference<View> mReference;
        private final TokenViewHolder mHolder;
        DBHelper dbHelper;
        SharedPrefUtil sharedPrefUtil;

        public Ticker(TokenViewHolder holder, View view, DBHelper dbHelper, SharedPrefUtil sharedPrefUtil) {
            mReference = new WeakReference<View>(view);
            mHolder = holder;
            this.dbHelper = dbHelper;
            this.sharedPrefUtil = sharedPrefUtil;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the view has been collected, no message is reposted, so the loop ends.
            if (mReference.get() != null) {
                mHolder.updateProgress(dbHelper, sharedPrefUtil);
                start();
            }
        }

        public void start() {
            // Removing before posting keeps at most one pending message 0.
            stop();
            sendEmptyMessageDelayed(0, 100);
        }

        public void stop() {
            removeMessages(0);
        }
    }
}
