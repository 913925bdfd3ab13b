package best.rtxx.mods;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One table; MINES_DB_NAME is both the database file stem and the table name.
 */
public class DatabaseH extends SQLiteOpenHelper {
    Context context;

    /**
     * Raising this runs onUpgrade on existing databases, and onUpgrade leaves the schema
     * unchanged.
     */
    public static final int VERSION = 1;
    /** Main db name and its format including '.db' **/
    public static final String MINES_DB_FILE_NAME = "dbformods.db";
    /** Main db name without the '.db' **/
    public static final String MINES_DB_NAME = "dbformods";
    /** Argument key for the list mode: 0 - all mods, 1 - favorites only. **/
    public static final String LIST_MODE_KEY = "psp78d_list";
    /** Column storing the position of the item. **/
    public static final String POSITION_OF_THE_ITEM = "posOfMod";
    /**
     * Also used as the bundle key for the cursor position passed to
     * ModInstallAndLargeImageViewFragment.
     */
    public static final String COLUMN_OF_ITEM_NUMBER = "psp78d_sb";
    /** Column storing the header name of the item. **/
    public static final String HEADER_OF_THE_ITEM = "psp78dt3";
    /** Column storing the description of the item. **/
    public static final String DESCRIPTION_OF_THE_ITEM = "psp78dd4";
    /** Column storing the picture name of the item from the folder <b>socks</b>. **/
    public static final String NAME_OF_THE_ITEM_IMAGE = "psp78di1";
    /** Column storing the file name of the item from the folder <b>socks</b> that is
     *  installed in the system. **/
    public static final String NAME_OF_THE_ITEM_FILE = "psp78df2";
    /**
     * 1 marks a favourite; the favourites list tests for exactly 1.
     */
    public static final String COLUMN_OF_FAVORITES = "ifItHasTheHeart";
    public static final String MODS_FOLDER_NAME = "socks/";

    //If there is no such base, then creating
    public DatabaseH(Context context) {
        // The file is opened or created on the first getWritableDatabase call, not here.
        super(context, MINES_DB_FILE_NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key and no ORDER BY on reads; screens address rows by cursor
        // position and match updates on posOfMod.
        db.execSQL("CREATE TABLE " + MINES_DB_NAME + " (" +
                POSITION_OF_THE_ITEM + " INTEGER , " +
                HEADER_OF_THE_ITEM + " TEXT , " +
                DESCRIPTION_OF_THE_ITEM + " TEXT , " +
                NAME_OF_THE_ITEM_IMAGE + " TEXT , " +
                NAME_OF_THE_ITEM_FILE + " TEXT , " +
                COLUMN_OF_ITEM_NUMBER + " TEXT , " +
                COLUMN_OF_FAVORITES + " INTEGER " +
                "); ");
        // The shipped mods from res/values/mods.xml, one row each: posOfMod is the row's position
        // and no heart is set.
        Resources resources = context.getResources();
        String[] names = resources.getStringArray(R.array.mod_names);
        String[] descriptions = resources.getStringArray(R.array.mod_descriptions);
        String[] images = resources.getStringArray(R.array.mod_images);
        String[] files = resources.getStringArray(R.array.mod_files);
        for (int i = 0; i < names.length; i++) {
            ContentValues cv = new ContentValues();
            cv.put(POSITION_OF_THE_ITEM, i);
            cv.put(HEADER_OF_THE_ITEM, names[i]);
            cv.put(DESCRIPTION_OF_THE_ITEM, descriptions[i]);
            cv.put(NAME_OF_THE_ITEM_IMAGE, images[i]);
            cv.put(NAME_OF_THE_ITEM_FILE, files[i]);
            cv.put(COLUMN_OF_FAVORITES, 0);
            db.insert(MINES_DB_NAME, null, cv);
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
