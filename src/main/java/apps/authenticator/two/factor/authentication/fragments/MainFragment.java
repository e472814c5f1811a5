/*
 * Keeps the home screen's token list in step with the tokens table. loadTokens refills the shared
 * mTokens list from the database on each resume and after every change, and the adapter draws from
 * that same list. New URIs from the bus and from a backup file both go through addToken, which
 * parses and deduplicates before saving. Row actions come from the adapter, and backup and restore
 * requests come from HomeMainActivity, which gets this fragment as its handler on attach.
 */
package apps.authenticator.two.factor.authentication.fragments;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.Common.AlphaApps_const;
import apps.authenticator.two.factor.authentication.DatabaseHelper.DBHelper;
import apps.authenticator.two.factor.authentication.HomeMainActivity;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.adapters.TokenActionListener;
import apps.authenticator.two.factor.authentication.adapters.TokenListAdapter;
import apps.authenticator.two.factor.authentication.db.SQLiteOpenHelper;
import apps.authenticator.two.factor.authentication.events.TokenEvent;
import apps.authenticator.two.factor.authentication.tokens.Token;
import apps.authenticator.two.factor.authentication.tokens.TokenType;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * The token list of the home screen. It stays on the bus from onCreate to onDestroy, so URIs
 * posted while another screen is on top still become tokens; it also runs the rows' actions and
 * the home screen's backup and restore.
 */
public class MainFragment extends Fragment implements TokenActionListener, TokenOperationHandler {
    /**
     * loadTokens reads this argument without a null check, so the fragment must be made through
     * createInstance.
     */
    private static final String ARG_SHOW_HIDDEN = "show_hidden";
    /**
     * Filled in place by loadTokens and handed to the adapter by reference, so the adapter always
     * shows this list.
     */
    private final ArrayList<Token> mTokens = new ArrayList<>();
    /**
     * Only created here and handed on to the rows through the adapter.
     */
    private final TreeSet<Long> mNoIconIds = new TreeSet<>();
    private SQLiteOpenHelper mHelper;
    private TokenListAdapter mAdapter;
    private TextView txt_nodata;

    /**
     * With showHidden false, tokens whose hidden state is set are left out of the list.
     */
    public static MainFragment createInstance(boolean showHidden) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_HIDDEN, showHidden);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a HomeMainActivity, or the cast below throws ClassCastException; the
        // host then gets this fragment as its TokenOperationHandler.
        super.onAttach(context);
        ((HomeMainActivity) context).setTokenOperationHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before registering, because any event delivered from then on
        // writes through db().
        mHelper = new SQLiteOpenHelper(getContext());
        AlphaApps_const.getBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_screen, container, false);
        txt_nodata = view.findViewById(R.id.txt_nodata);
        RecyclerView rv_tokens = view.findViewById(R.id.rv_tokens);
        rv_tokens.setLayoutManager(new LinearLayoutManager(getContext()));
        // Picasso.with returns the singleton that AuthApplication installed, so rows can load app
        // icons through its handler.
        mAdapter = new TokenListAdapter(mTokens, this, Picasso.with(getContext()), mNoIconIds);
        rv_tokens.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so changes saved by other screens, such as an edit in
        // AddSetupKeyActivity, show on return.
        loadTokens();
    }

    @Override
    public void onDestroy() {
        // Unregistered before the helper is closed, so no late event writes through a closed
        // helper.
        AlphaApps_const.getBus().unregister(this);
        mHelper.close();
        super.onDestroy();
    }

    private SQLiteDatabase db() {
        return mHelper.getWritableDatabase();
    }

    private void loadTokens() {
        // Cleared and refilled rather than replaced, because the adapter holds this same list.
        mTokens.clear();
        for (Token token : cupboard().withDatabase(db()).query(Token.class).list()) {
            // Example: with showHidden false, a token whose hidden flag is set is skipped.
            if (getArguments().getBoolean(ARG_SHOW_HIDDEN) || !token.isHidden()) {
                mTokens.add(token);
            }
        }
        // Before onCreateView, mAdapter and txt_nodata are still null, so an early bus event only
        // fills the list; the adapter built later reads it.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            txt_nodata.setVisibility(mTokens.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Saves the token that uri names, unless it is unreadable or the same issuer, label and secret
     * are stored already; returns the message that says which.
     */
    private int addToken(String uri) {
        Token token;
        try {
            token = new Token(uri);
        } catch (Token.TokenUriInvalidException e) {
            // An unreadable URI saves nothing.
            return R.string.invalid_token;
        }
        // Compares against every stored token, hidden ones included. All three fields must match,
        // so the same secret under another label is saved as a new token; TextUtils.equals treats
        // two nulls as equal.
        for (Token other : cupboard().withDatabase(db()).query(Token.class).list()) {
            if (other.getSecret().equals(token.getSecret()) && TextUtils.equals(other.getIssuer(), token.getIssuer())
                    && TextUtils.equals(other.getLabel(), token.getLabel())) {
                return R.string.toast_duplicate;
            }
        }
        cupboard().withDatabase(db()).put(token);
        // restore counts a line as imported only when this value comes back.
        return R.string.token_added;
    }

    @Subscribe
    public void onTokenEvent(TokenEvent event) {
        // new Bus() enforces the main thread, so this handler can show a toast and touch the list
        // directly.
        int message = addToken(event.getUri());
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        loadTokens();
    }

    @Override
    public void copyToClipboard(Token token, int position) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The issuer is the clip's label and the current code is its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(token.getIssuer(), token.getCode()));
        Toast.makeText(getContext(), "Code copied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void confirmDelete(Context context, final Token token, int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_dialog);
        TextView txt_keyName = dialog.findViewById(R.id.txt_keyName);
        // Falls back to the label when the issuer is empty or null.
        txt_keyName.setText(TextUtils.isEmpty(token.getIssuer()) ? token.getLabel() : token.getIssuer());
        dialog.findViewById(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row goes to the deleted table, where interval is the period for TOTP and the
                // counter for HOTP, as RecentDeletedActivity reads it back.
                cupboard().withDatabase(db()).delete(token);
                new DBHelper(getContext()).insertDeleteKey(token.getId(), token.getLabel(), token.getIssuer(),
                        Integer.parseInt(token.getCode()), 0, token.getType().name(), token.getAlgorithm(), token.getSecret(),
                        (int) (token.getType() == TokenType.TOTP ? token.getPeriod() : token.getCounter()));
                // Reloading drops the deleted row and updates the empty-list text.
                loadTokens();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setHiddenState(Token token, int position, boolean newState) {
        // The same id makes the put update the row; the reload then drops the token from a list
        // that does not show hidden tokens.
        token.setHidden(newState);
        cupboard().withDatabase(db()).put(token);
        loadTokens();
    }

    @Override
    public void onNewHOTPRequested(Token token) {
        // The advanced counter is saved at once, so the next HOTP code carries on from it after a
        // restart; the list is not reloaded here.
        token.increment();
        cupboard().withDatabase(db()).put(token);
    }

    /**
     * Shows the token's otpauth URI as a QR code with the URI text under it.
     */
    @Override
    public void share(Context context, Token token, int position) {
        String uri = token.toUri().toString();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.generated_qr_code_screen_activity);
        ((TextView) dialog.findViewById(R.id.tv_uri)).setText(uri);
        try {
            // Asks ZXing for a 400 x 400 module matrix of the URI.
            BitMatrix matrix = new QRCodeWriter().encode(uri, BarcodeFormat.QR_CODE, 400, 400);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            // Walks the matrix row by row: index i is x = i % width, y = i / width, so with width
            // 400, i = 401 is pixel (1, 1).
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? Color.BLACK : Color.WHITE;
            }
            ((ImageView) dialog.findViewById(R.id.iv_qr)).setImageBitmap(
                    Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // The dialog still opens with the URI text but no image.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        dialog.show();
    }

    private File backupDir() {
        // Backup and restore both use this folder, so restore lists the files that backup wrote.
        return getContext().getExternalFilesDir(null);
    }

    /**
     * Writes every token's otpauth URI, one a line, to a new file in the app's storage.
     */
    @Override
    public void onTokenBackupRequested() {
        // The timestamp is written largest unit first, so sorting these names as text also sorts
        // them by time, which the restore list relies on.
        String name = "tokens_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
        try (FileWriter writer = new FileWriter(new File(backupDir(), name))) {
            for (Token token : cupboard().withDatabase(db()).query(Token.class).list()) {
                // One URI per line, the form restore reads back line by line.
                writer.write(token.toUri() + "\n");
            }
            Toast.makeText(getContext(), R.string.toast_backup_done, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.error_backup_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackupRestoreRequested() {
        // Any .txt file in the folder is offered, not only files this class wrote.
        final File[] files = backupDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".txt");
            }
        });
        // listFiles returns null when the folder cannot be read, so both null and empty end here.
        if (files == null || files.length == 0) {
            Toast.makeText(getContext(), R.string.error_restore_no_backups, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reverse path order puts the newest timestamped backup at the top.
        Arrays.sort(files, Collections.reverseOrder());
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_restore)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into names, so it picks the matching file.
                        restore(files[which]);
                    }
                }).show();
    }

    /**
     * Adds each URI of the file through the same path as a scanned one, so duplicates are skipped.
     */
    private void restore(File file) {
        // Only lines that addToken reports as added are counted; duplicates and unreadable lines
        // are skipped silently.
        int imported = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (addToken(line) == R.string.token_added) {
                    imported++;
                }
            }
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.error_import_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // One reload after all lines rather than one per token.
        loadTokens();
        // The plural form is chosen by the count, which also fills the number in the text.
        Toast.makeText(getContext(), getResources().getQuantityString(R.plurals.tokens_imported, imported, imported), Toast.LENGTH_SHORT).show();
    }
}
