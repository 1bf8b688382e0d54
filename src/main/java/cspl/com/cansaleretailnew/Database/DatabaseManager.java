/*
 * Keeps one SQLite database with three tables: a state list, a city list and a cart of products.
 * Instance hands out a single shared helper, and openDB stores the open database in a static
 * field. Most methods call openDB first, but the two master-table inserts use whatever database an
 * earlier call opened, so something must open it before them. Reads turn each row into a string or
 * a model_cart and close their cursor before returning.
 */
package cspl.com.cansaleretailnew.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cspl.com.cansaleretailnew.Purchase_Order.PO_Cart.model_cart;

import java.util.ArrayList;

public class DatabaseManager extends SQLiteOpenHelper {
    /**
     * Shared by every caller; the Context passed on the first Instance call is the one kept, and
     * later contexts are ignored.
     */
    private static DatabaseManager manager;
    private static SQLiteDatabase db;
    private static String TAG = "DATABASE";

    private static final String DATABASE_NAME = "Retail_App.db";
    private static final int DATABASE_VERSION = 1;

    private DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds the helper only when none exists, so every later call returns the same object
     * whatever context it passes.
     */
    public static DatabaseManager Instance(Context context) {
        if (manager == null) {
            manager = new DatabaseManager(context);
        }
        return manager;
    }

    public void openDB() {
        db = getWritableDatabase();
    }

    /**
     * Removes every row but keeps the table; the name is joined into the SQL text as given, so it
     * must be an exact table name.
     */
    public void deleteTable(String DeleteTable) {
        openDB();
        db.execSQL("DELETE FROM " + DeleteTable);
    }

    //STATE MASTER
    private static final String TABLE_NAME_STATE_MASTER = "state_master";

    //City MASTER
    private static final String TABLE_NAME_CITY_MASTER = "city_master";

    //Cart table
    private static final String TABLE_NAME_CART = "cart";

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME_STATE_MASTER + "( id INTEGER PRIMARY KEY AUTOINCREMENT, zone TEXT, state TEXT, code TEXT, country TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME_CITY_MASTER + "( id INTEGER PRIMARY KEY AUTOINCREMENT, state TEXT, city TEXT, country TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME_CART + "( id INTEGER PRIMARY KEY AUTOINCREMENT, product_name TEXT, specs TEXT, price TEXT, quantity TEXT, color TEXT, storage TEXT, ram TEXT, flag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Uses db without calling openDB, so openDB or another method that calls it must already have
     * run in this process, or db is still null.
     */
    public void AddInStateMaster(ContentValues values) {
        db.insert(TABLE_NAME_STATE_MASTER, null, values);
    }

    public void AddInCityMaster(ContentValues values) {
        db.insert(TABLE_NAME_CITY_MASTER, null, values);
    }

    /**
     * Returns states in row order with duplicates kept, and an empty list when the table has no
     * rows.
     */
    public ArrayList<String> getStateList() {
        ArrayList<String> StateList = new ArrayList<>();
        openDB();
        String StateQuery = "SELECT state FROM " + TABLE_NAME_STATE_MASTER;
        Cursor cursor = db.rawQuery(StateQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String state_name = cursor.getString(cursor.getColumnIndex("state"));
                StateList.add(state_name);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return StateList;
    }

    public ArrayList<String> getCityList(String state) {
        ArrayList<String> CityList = new ArrayList<>();
        openDB();
        // The state is bound as a parameter, so only rows whose state text is exactly equal match.
        String CityQuery = "SELECT city FROM " + TABLE_NAME_CITY_MASTER + " where state=?";
        Cursor cursor = db.rawQuery(CityQuery, new String[]{String.valueOf(state)});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String city_name = cursor.getString(cursor.getColumnIndex("city"));
                Log.d(TAG, "getCityList: city" + city_name);
                CityList.add(city_name);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Never returns an empty list: for a state with no rows in city_master, the caller gets
        // one entry, "No City Mapped".
        if (CityList.size() == 0) {
            CityList.add("No City Mapped");
        }

        Log.d(TAG, "getCityList: city" + CityList.size());
        return CityList;
    }

    public void addInCart(ContentValues values) {
        openDB();
        db.insert(TABLE_NAME_CART, null, values);
    }

    /**
     * Reads columns by name; specs and flag are stored but not copied into the model, and the
     * integer id comes back as a string.
     */
    public ArrayList<model_cart> getCartData() {
        ArrayList<model_cart> list = new ArrayList<>();
        openDB();
        String CartQuery = "SELECT * FROM " + TABLE_NAME_CART;
        Cursor cursor = db.rawQuery(CartQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                model_cart model = new model_cart();
                model.setId(cursor.getString(cursor.getColumnIndex("id")));
                model.setProduct_name(cursor.getString(cursor.getColumnIndex("product_name")));
                model.setColor(cursor.getString(cursor.getColumnIndex("color")));
                model.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                model.setRam(cursor.getString(cursor.getColumnIndex("ram")));
                model.setStorage(cursor.getString(cursor.getColumnIndex("storage")));
                model.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Binds the id as a parameter; if no row matches, nothing is removed and no error is raised.
     */
    public void deleteFromCart(String id) {
        openDB();
        db.delete(TABLE_NAME_CART, "id=?", new String[]{id});
    }

    /**
     * Changes only the columns present in values, and only on the row with that id.
     */
    public void updateCartQuantity(String id, ContentValues values) {
        openDB();
        db.update(TABLE_NAME_CART, values, "id=?", new String[]{id});
    }
}
