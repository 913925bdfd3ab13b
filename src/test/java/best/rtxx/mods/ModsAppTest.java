/*
 * Robolectric tests that drive the launcher activity chocolate by clicking real views on its mods
 * tab, favourites tab and detail screen. Each test then checks the shown text and drawables
 * against the favourites column read through DatabaseH. start() builds a fresh activity for every
 * test. Every helper that clicks idles the main looper afterwards, so any work posted by the click
 * has run before the test asserts.
 */
package best.rtxx.mods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModsAppTest {
    /**
     * The names appear in the order the mods tab lists them. The tests use the same index as
     * POSITION_OF_THE_ITEM in storedHeart; for example, clickHeart(1) and then storedHeart(1)
     * reads Sky Lanterns.
     */
    private static final String[] NAMES = {"Stone Path", "Sky Lanterns", "Forest Cabin"};
    private chocolate activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume. Idling afterwards runs work
        // posted during startup, so the list's rows exist before any test looks for them.
        activity = Robolectric.buildActivity(chocolate.class).setup().get();
        idle();
    }

    // ---- list screens -------------------------------------------------------------------------

    @Test
    public void opensOnModsTabWithEveryShippedMod() {
        assertTabs(0);
        assertArrayEquals(NAMES, names().toArray());
        View row = row(1);
        assertEquals("Floating lanterns that light the night sky.", ((TextView) row.findViewById(R.id.llm_description)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.llm_image)).getDrawable());
        // Every test starts with no hearts set, so each row shows the brown icon.
        assertEquals(R.drawable.ic_brown_not_activated_heart, heart(row.findViewById(R.id.llm_heart)));
    }

    @Test
    public void favouritesTabShowsOnlyHeartedModsAndBack() {
        // Rows 0 and 2 are hearted on the mods tab. The favourites tab must list just those two,
        // in their original order.
        clickHeart(0);
        clickHeart(2);
        tap(R.id.ma_fav_button);
        assertTabs(1);
        assertArrayEquals(new Object[] {NAMES[0], NAMES[2]}, names().toArray());
        tap(R.id.ma_mod_button);
        assertTabs(0);
        assertEquals(3, names().size());
    }

    @Test
    public void heartOnAllModsRowFlipsAndIsStored() {
        // The first click sets the heart and the second clears it. The icon and the stored column
        // must both follow each click.
        clickHeart(1);
        assertEquals(R.drawable.ic_red_activated_heart, heart(row(1).findViewById(R.id.llm_heart)));
        assertEquals(1, storedHeart(1));
        clickHeart(1);
        assertEquals(R.drawable.ic_brown_not_activated_heart, heart(row(1).findViewById(R.id.llm_heart)));
        assertEquals(0, storedHeart(1));
    }

    @Test
    public void heartOnFavouritesRowUnmarksAndKeepsRowsAligned() {
        // With all three rows hearted, unhearting favourites row 0 removes Stone Path. Sky
        // Lanterns moves to row 0 and Forest Cabin to row 1. The next click at row 1 must then
        // clear stored position 2, and opening row 0 must show Sky Lanterns. This proves clicks
        // act on the current list and not on the original positions.
        clickHeart(0);
        clickHeart(1);
        clickHeart(2);
        tap(R.id.ma_fav_button);
        clickHeart(0);
        assertArrayEquals(new Object[] {NAMES[1], NAMES[2]}, names().toArray());
        assertEquals(0, storedHeart(0));
        clickHeart(1);
        assertEquals(0, storedHeart(2));
        assertEquals(1, storedHeart(1));
        open(0);
        assertEquals(NAMES[1], detailText(R.id.text_name));
    }

    @Test
    public void rowTapOpensThatMod() {
        open(2);
        // The detail fragment is looked up by the tag DatabaseH.NAME_OF_THE_ITEM_IMAGE.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(DatabaseH.NAME_OF_THE_ITEM_IMAGE));
        assertEquals(NAMES[2], detailText(R.id.text_name));
    }

    // ---- detail screen ------------------------------------------------------------------------

    @Test
    public void detailShowsModOpenedFromFavourites() {
        // Hearted at mods position 2, Forest Cabin becomes favourites row 0. The detail screen
        // opened from that row must show position 2's text and a red heart.
        clickHeart(2);
        tap(R.id.ma_fav_button);
        open(0);
        assertEquals(NAMES[2], detailText(R.id.text_name));
        assertEquals("A small wooden cabin to build in any forest.", detailText(R.id.text_main));
        assertNotNull(((ImageView) activity.findViewById(R.id.image_large)).getDrawable());
        assertEquals(R.drawable.ic_red_activated_heart, heart(activity.findViewById(R.id.button_heart)));
    }

    @Test
    public void detailHeartIsStoredAndShownInFavourites() {
        open(1);
        // Three taps on the detail heart set it, clear it and set it again, so the stored flag
        // ends at 1.
        tap(R.id.button_heart);
        assertEquals(R.drawable.ic_red_activated_heart, heart(activity.findViewById(R.id.button_heart)));
        tap(R.id.button_heart);
        tap(R.id.button_heart);
        assertEquals(1, storedHeart(1));
        tap(R.id.button_back);
        tap(R.id.ma_fav_button);
        assertArrayEquals(new Object[] {NAMES[1]}, names().toArray());
    }

    @Test
    public void backReturnsToTheTabTheModCameFrom() {
        // The back button and the system back both return to the favourites tab with its list
        // intact. A further system back, with no detail screen open, finishes the activity.
        clickHeart(0);
        tap(R.id.ma_fav_button);
        open(0);
        tap(R.id.button_back);
        assertTabs(1);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DatabaseH.NAME_OF_THE_ITEM_IMAGE));
        open(0);
        activity.onBackPressed();
        idle();
        assertTabs(1);
        assertEquals(1, names().size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadAsksForStoragePermissionsThenShowsInstall() {
        open(0);
        tap(R.id.button_download);
        // Permissions are requested as write first and then read. The label keeps the download
        // text until the result arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
        assertEquals(activity.getString(R.string.download_text), detailText(R.id.text_download));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(activity.getString(R.string.now_downloading_text), detailText(R.id.text_download));
        // After two seconds of simulated main-looper time the label reads install. The download
        // helper waits the same two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.button_install_text), detailText(R.id.text_download));
    }

    @Test
    public void installCopiesModAndHandsItToTheGame() throws Exception {
        // Registering the game's package makes install hand the copied file to the game instead of
        // opening the store.
        installGame();
        Intent intent = download(0);
        // The copy lands in the files directory under the asset's file name and must match the
        // asset byte for byte.
        File copy = new File(activity.getFilesDir(), "stone_path.mcpack");
        try (InputStream asset = activity.getAssets().open("socks/stone_path.mcpack")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The file is shared as a content URI with read permission granted, not as a file path.
        assertEquals("content://best.rtxx.mods.fileIdpProv/files/stone_path.mcpack", intent.getData().toString());
        assertEquals("application/octet-stream", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installWithoutGameOpensStoreAndMissingFileIsNotInstalled() {
        // With the game not installed, the started intent opens the store listing for the game's
        // package.
        Intent intent = download(1);
        assertEquals("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe", intent.getDataString());

        installGame();
        ContentValues cv = new ContentValues();
        cv.put(DatabaseH.NAME_OF_THE_ITEM_FILE, "missing.mcpack");
        // Points position 2 at an asset file that does not exist. Pressing back leaves the detail
        // screen that download(1) opened, so row(2) can be found in the list. No activity starts
        // and the not-installed toast is shown.
        db().update(DatabaseH.MINES_DB_NAME, cv, DatabaseH.POSITION_OF_THE_ITEM + "= 2", null);
        tap(R.id.button_back);
        assertNull(download(2));
        assertEquals(activity.getString(R.string.not_installed_text), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Opens the mod at the position from the mods tab, with storage granted, and taps download twice. */
    private Intent download(int position) {
        // Storage is granted in advance, so the first download tap goes straight to downloading
        // without waiting on a permission result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        open(position);
        tap(R.id.button_download);
        // The first tap starts the download and the two-second wait turns the control into
        // install. The second tap installs. getNextStartedActivity returns the intent that was
        // started, or null if none was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(R.id.button_download);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        // Registers the package with the shadow package manager, so lookups by package name find
        // it.
        shadowOf(activity.getPackageManager()).installPackage(game);
    }

    private void open(int position) {
        row(position).performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void clickHeart(int position) {
        row(position).findViewById(R.id.llm_heart).performClick();
        idle();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.fmf_list_lines);
        // Measuring and laying out makes RecyclerView create row holders. A row outside the 1080
        // by 1920 frame has no holder, and row() would then throw NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> names() {
        RecyclerView list = activity.findViewById(R.id.fmf_list_lines);
        List<String> names = new ArrayList<>();
        // The count comes from the adapter, and each name is read through row(), so the list is
        // laid out again for every row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.llm_name)).getText().toString());
        }
        return names;
    }

    private String detailText(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int heart(View view) {
        // Returns the drawable resource id the icon was created from, so the tests can compare it
        // with R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private void assertTabs(int tab) {
        // On tab 0 the mods red button and the plain favourites button show. On tab 1 the
        // favourites red button and the plain mods button show.
        assertEquals(tab == 0, activity.modButtonRed.getVisibility() == View.VISIBLE);
        assertEquals(tab == 0, activity.favButton.getVisibility() == View.VISIBLE);
        assertEquals(tab == 1, activity.favButtonRed.getVisibility() == View.VISIBLE);
        assertEquals(tab == 1, activity.modButton.getVisibility() == View.VISIBLE);
    }

    private SQLiteDatabase db() {
        // Opens a new DatabaseH for the activity on each call and returns its writable database.
        return new DatabaseH(activity).getWritableDatabase();
    }

    private int storedHeart(int position) {
        // The position is bound as a query argument. The method returns the favourites column of
        // the first matching row.
        try (Cursor cursor = db().rawQuery("SELECT " + DatabaseH.COLUMN_OF_FAVORITES + " FROM " + DatabaseH.MINES_DB_NAME
                + " WHERE " + DatabaseH.POSITION_OF_THE_ITEM + " = ?", new String[] {String.valueOf(position)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
