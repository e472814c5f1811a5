/*
 * Lists keys held in the deleted-keys table and lets the user restore or permanently remove one
 * through a dialog. The list is loaded once from DBHelper in onCreate and kept in memory. Each
 * dialog action edits both the database and that list, then refreshes the adapter and the
 * empty-state text. A restore rebuilds an otpauth URI from the stored fields and posts it as a
 * TokenEvent on the shared bus before removing the deleted record.
 */
package apps.authenticator.two.factor.authentication.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.authenticator.two.factor.authentication.Common.AlphaApps_const;
import apps.authenticator.two.factor.authentication.DatabaseHelper.DBHelper;
import apps.authenticator.two.factor.authentication.OnClickInterface.OnItemClickListenerDeleted;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.adapters.DeletedKeyAdapter;
import apps.authenticator.two.factor.authentication.events.TokenEvent;
import apps.authenticator.two.factor.authentication.model.DeletedKeyModel;

import java.util.ArrayList;
import java.util.Locale;

public class RecentDeletedActivity extends AppCompatActivity implements OnItemClickListenerDeleted {
    DBHelper dbHelper;
    /**
     * The in-memory copy of the deleted keys shown by the adapter. Click positions index this
     * list, so it must be changed together with a notify call to keep rows and positions aligned.
     */
    ArrayList<DeletedKeyModel> deletedKeyModelList = new ArrayList<>();
    RecyclerView rvdeleted_Key;
    DeletedKeyAdapter deletedKeyAdapter;
    TextView txt_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recentdeleted);
        Toolbar toolbar_restore = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_restore);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_restore.setOverflowIcon(getDrawable(R.drawable.toolbar_menu_white_dark_icon));
        dbHelper = new DBHelper(this);
        // Replaces the empty initial list with the database rows. The adapter below is built on
        // this same list object, so later removals show up after a notify.
        deletedKeyModelList = dbHelper.getAllDeletedKey();
        rvdeleted_Key = findViewById(R.id.rvdeleted_Key);
        txt_nodata = findViewById(R.id.txt_nodata);

        // This activity is passed as the item listener, so row taps reach OnClick with the row
        // position.
        deletedKeyAdapter = new DeletedKeyAdapter(getApplicationContext(), deletedKeyModelList, this);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        rvdeleted_Key.setLayoutManager(manager);
        rvdeleted_Key.setAdapter(deletedKeyAdapter);
        // The empty-state text is set here, and again when the dialog removes a row.
        if (deletedKeyModelList.size() > 0) {
            txt_nodata.setVisibility(View.GONE);
        } else {
            txt_nodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void OnClick(View view, int position) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_restore_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside touches do not close the dialog. Only restore, delete or the close icon
        // dismisses it, each of which ends the use of the captured position.
        dialog.setCancelable(false);
        LinearLayout lin_restore = dialog.findViewById(R.id.lin_restore);
        LinearLayout lin_delete = dialog.findViewById(R.id.lin_delete);
        TextView txt_keyName = dialog.findViewById(R.id.txt_keyName);
        ImageView img_close = dialog.findViewById(R.id.img_close);

        // The dialog title shows the issuer, or the label when the issuer is null or empty.
        txt_keyName.setText(TextUtils.isEmpty(deletedKeyModelList.get(position).getIssuer()) ? deletedKeyModelList.get(position).getLabel() : deletedKeyModelList.get(position).getIssuer());
        lin_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Issuer, label and secret are percent-encoded so that characters such as spaces
                // or ':' do not break the URI. For example, "My Co" becomes "My%20Co".
                final String issuer = Uri.encode(deletedKeyModelList.get(position).getIssuer());
                final String label = Uri.encode(deletedKeyModelList.get(position).getLabel());
                final String secret = Uri.encode(deletedKeyModelList.get(position).getSecret());
                final String type = deletedKeyModelList.get(position).getType().toLowerCase();
                final String algorithm = deletedKeyModelList.get(position).getAlgorithm().toLowerCase(Locale.US);
                final int interval = deletedKeyModelList.get(position).getInterval();
                final String format = "otpauth://%s/%s:%s?secret=%s&algorithm=%s&digits=%d";
                final int digits = 6;
                String otpString = String.format(Locale.US, format, type, issuer, label,
                        secret, algorithm, digits);
                // Any type other than "totp" reuses the stored interval as the counter parameter.
                if (type.equals("totp")) {
                    otpString += String.format(Locale.US, "&period=%d", interval);
                } else {
                    otpString += String.format(Locale.US, "&counter=%d", interval);
                }
                // The restored key is handed to bus subscribers as the URI string. This screen
                // does not itself add it back to the active keys.
                AlphaApps_const.getBus().post(new TokenEvent(otpString));
                // The deleted record is removed by issuer, and then the same row is dropped from
                // the list. The list removal must stay after the database call, which reads the
                // issuer from that row.
                dbHelper.deleteKey(deletedKeyModelList.get(position).getIssuer());
                deletedKeyModelList.remove(position);
                deletedKeyAdapter.notifyDataSetChanged();
                txt_nodata.setVisibility(deletedKeyModelList.isEmpty() ? View.VISIBLE : View.GONE);
                dialog.dismiss();
            }
        });
        lin_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permanent delete does the same database and list removal as restore, but without
                // posting a TokenEvent.
                dbHelper.deleteKey(deletedKeyModelList.get(position).getIssuer());
                deletedKeyModelList.remove(position);
                deletedKeyAdapter.notifyDataSetChanged();
                txt_nodata.setVisibility(deletedKeyModelList.isEmpty() ? View.VISIBLE : View.GONE);
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // After the default handling, finish() closes the screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
