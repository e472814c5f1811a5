/*
 * Form for adding a token by hand or editing a stored one. The type spinner switches the interval
 * field between period and counter, and save builds an otpauth URI from the fields. A new token is
 * posted on the Otto bus, where MainFragment parses it, rejects duplicates and stores it. An
 * edited token is parsed here and written over its own row in tokens.db, keeping its id and hidden
 * state.
 */
package apps.authenticator.two.factor.authentication.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import apps.authenticator.two.factor.authentication.Common.AlphaApps_const;
import apps.authenticator.two.factor.authentication.R;
import apps.authenticator.two.factor.authentication.db.SQLiteOpenHelper;
import apps.authenticator.two.factor.authentication.events.TokenEvent;
import apps.authenticator.two.factor.authentication.tokens.Token;
import apps.authenticator.two.factor.authentication.tokens.TokenType;

import java.util.Arrays;
import java.util.Locale;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * Form for a token typed in by hand. A new token goes to the list as an otpauth URI on the bus,
 * like a scanned one; with the "edit_token" extra the form edits that token in tokens.db.
 */
public class AddSetupKeyActivity extends AppCompatActivity {
    EditText issuer, label, secret, interval;
    Spinner spType, spAlgorithm;
    TextView interval_label, seconds_label;
    LinearLayout linSave;
    /**
     * Null for a new token; when set, its id, hidden state and digit count are carried into the
     * saved token.
     */
    Token editToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_setup_key_manual_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was just given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        issuer = findViewById(R.id.issuer);
        label = findViewById(R.id.label);
        secret = findViewById(R.id.secret);
        interval = findViewById(R.id.interval);
        spType = findViewById(R.id.spType);
        spAlgorithm = findViewById(R.id.spAlgorithm);
        interval_label = findViewById(R.id.interval_label);
        seconds_label = findViewById(R.id.seconds_label);
        linSave = findViewById(R.id.linSave);

        // The token_types entries must be exact TokenType names, because their text is read back
        // with TokenType.valueOf; algorithm entries go into the URI as they are.
        spType.setAdapter(ArrayAdapter.createFromResource(this, R.array.token_types, android.R.layout.simple_spinner_dropdown_item));
        spAlgorithm.setAdapter(ArrayAdapter.createFromResource(this, R.array.algorithms, android.R.layout.simple_spinner_dropdown_item));
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The interval field holds the period in seconds for TOTP and the counter for HOTP.
                boolean totp = TokenType.valueOf(spType.getSelectedItem().toString()) == TokenType.TOTP;
                interval_label.setText(totp ? R.string.interval : R.string.counter);
                seconds_label.setVisibility(totp ? View.VISIBLE : View.GONE);
                // Fills defaults only for a new token: 30 seconds for TOTP, counter 0 for HOTP.
                // The spinner calls this after onCreate has returned, when editToken is already
                // set, so an edited token's own value is not overwritten.
                if (editToken == null) interval.setText(totp ? "30" : "0");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        editToken = (Token) getIntent().getSerializableExtra("edit_token");
        if (editToken != null) {
            issuer.setText(editToken.getIssuer());
            label.setText(editToken.getLabel());
            secret.setText(editToken.getSecret());
            // Finds the position of the token's type name in the same array the spinner shows.
            spType.setSelection(Arrays.asList(getResources().getStringArray(R.array.token_types)).indexOf(editToken.getType().name()));
            spAlgorithm.setSelection(Arrays.asList(getResources().getStringArray(R.array.algorithms)).indexOf(editToken.getAlgorithm()));
            // Mirrors the spinner rule: the field shows the period for TOTP and the counter for
            // HOTP.
            interval.setText(String.valueOf(editToken.getType() == TokenType.TOTP ? editToken.getPeriod() : editToken.getCounter()));
        }

        linSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Only the secret is required; issuer and label may be left empty.
        if (TextUtils.isEmpty(secret.getText().toString().trim())) {
            secret.setError("Enter the secret key");
            return;
        }
        TokenType type = TokenType.valueOf(spType.getSelectedItem().toString());
        String name = issuer.getText().toString().trim();
        String uri = new Uri.Builder().scheme("otpauth").authority(type.name().toLowerCase(Locale.US))
                .path("/" + name + ":" + label.getText().toString().trim())
                .appendQueryParameter("secret", secret.getText().toString())
                .appendQueryParameter("issuer", name)
                .appendQueryParameter("algorithm", spAlgorithm.getSelectedItem().toString())
                .appendQueryParameter("digits", String.valueOf(editToken != null ? editToken.getDigits() : 6))
                .appendQueryParameter(type == TokenType.TOTP ? "period" : "counter", interval.getText().toString().trim())
                .build().toString();
        // A new token is not written here; MainFragment, subscribed on the bus, parses it, checks
        // for duplicates and shows the result.
        if (editToken == null) {
            AlphaApps_const.getBus().post(new TokenEvent(uri));
            finish();
            return;
        }
        try {
            // Parsing checks the URI and builds the token to store; the edited token's id makes
            // the put replace its row rather than add another.
            Token token = new Token(uri);
            token.setId(editToken.getId());
            token.setHidden(editToken.isHidden());
            SQLiteOpenHelper helper = new SQLiteOpenHelper(this);
            cupboard().withDatabase(helper.getWritableDatabase()).put(token);
            // The helper is opened just for this write and closed at once.
            helper.close();
            finish();
        } catch (Token.TokenUriInvalidException e) {
            // The form stays open with its fields, so the user can correct them.
            Toast.makeText(this, R.string.invalid_token, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }
}
