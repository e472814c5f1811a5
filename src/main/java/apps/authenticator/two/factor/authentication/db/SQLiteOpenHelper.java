/*
 * Opens the tokens.db database at version 5 and maps Token through Cupboard. The static block
 * registers Token before any helper exists; onCreate creates tables for the registered classes,
 * and onUpgrade passes schema changes to Cupboard's upgradeTables.
 */
package apps.authenticator.two.factor.authentication.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import apps.authenticator.two.factor.authentication.tokens.Token;

import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

public class SQLiteOpenHelper extends android.database.sqlite.SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "tokens.db";

    static {
        // Replaces the global Cupboard instance with one that reads annotations on entity classes,
        // before Token is registered on it.
        CupboardFactory.setCupboard(new CupboardBuilder().useAnnotations().build());
        cupboard().register(Token.class);
    }

    public SQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        cupboard().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        cupboard().withDatabase(db).upgradeTables();
    }
}
