/*
 * Opens the table and moves a cursor to the row number passed in the arguments. It fills the
 * binding with that row's asset image, name, description and heart state. The heart button writes
 * the flipped flag back to the row whose posOfMod equals that number. The install button first
 * checks the storage permissions, then calls downloadOrInstall. The first press there only shows a
 * two-second downloading message. Later presses either copy the mod out of assets and open it with
 * another app, or open a store listing when the target package is absent. The static
 * fromWhatFragItHasBeenStarted is shared with chocolate, so both back paths rebuild the list in
 * the mode it came from.
 */
package best.rtxx.mods;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import best.rtxx.mods.databinding.FragmentModInstallAndLargeImageViewFragmentBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Detail screen for one mod: large image, texts, favourite toggle and install button. The row is
 * chosen by the COLUMN_OF_ITEM_NUMBER argument, taken as a cursor position.
 */
public class ModInstallAndLargeImageViewFragment extends Fragment {

    private Cursor cursor;
    FragmentModInstallAndLargeImageViewFragmentBinding fragmentLinesListBinding;
    private SQLiteDatabase dbSqLite;
    /**
     * The mod's file name inside the assets folder, read from the row. It is used for both the
     * copy source and the copy destination.
     */
    private String importedPackName = "";
    /**
     * False until the first install press, which only shows the downloading text.
     */
    private boolean downloadShown = false;
    /**
     * Current heart flag, 1 or 0. The heart handler keeps it in step with the database.
     */
    private int ifHeartIsRed = 0;
    int receivedItemNumber = 0;
    /**
     * Static so that chocolate.onBackPressed can read it without a reference to this fragment. It
     * holds the value from the most recently created detail screen.
     */
    static int fromWhatFragItHasBeenStarted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment using DataBindingUtil.
        fragmentLinesListBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_mod_install_and_large_image_view_fragment, container, false);
        View rootView = fragmentLinesListBinding.getRoot();
        Bundle receivedBundleFromManyFunctionalFragment = this.getArguments();
        DatabaseH databaseHelper = new DatabaseH(getActivity());

        // Open or create a database
        dbSqLite = databaseHelper.getWritableDatabase();
        // Same full-table query as the list fragment issues, so the position sent from there is
        // read against the same sequence of rows.
        cursor = dbSqLite.query(DatabaseH.MINES_DB_NAME, null,
                null, null,
                null, null, null);

        // Move the cursor to the selected item
        if (receivedBundleFromManyFunctionalFragment != null) {
            receivedItemNumber = receivedBundleFromManyFunctionalFragment.getInt(DatabaseH.COLUMN_OF_ITEM_NUMBER);
            fromWhatFragItHasBeenStarted = receivedBundleFromManyFunctionalFragment.getInt("from_what_frag_started_many_f_fragment");
            // receivedItemNumber is both the cursor position here and the posOfMod value that the
            // heart update matches.
            cursor.moveToPosition(receivedItemNumber);
        }
        try {
            // Get an input stream from the assets folder
            InputStream inStreamFromAssetsf = getActivity().getAssets().open(DatabaseH.MODS_FOLDER_NAME + cursor.getString(cursor.getColumnIndex(DatabaseH.NAME_OF_THE_ITEM_IMAGE)));
            fragmentLinesListBinding.imageLarge.setImageDrawable(Drawable.createFromStream(inStreamFromAssetsf, null));
            inStreamFromAssetsf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fragmentLinesListBinding.textName.setText(cursor.getString(cursor.getColumnIndex(DatabaseH.HEADER_OF_THE_ITEM)));
        fragmentLinesListBinding.textMain.setText(cursor.getString(cursor.getColumnIndex(DatabaseH.DESCRIPTION_OF_THE_ITEM)));
        importedPackName = cursor.getString(cursor.getColumnIndex(DatabaseH.NAME_OF_THE_ITEM_FILE));

        ifHeartIsRed = cursor.getInt(cursor.getColumnIndex(DatabaseH.COLUMN_OF_FAVORITES));
            // The icon mirrors the stored flag: red for 1, brown for anything else.
            if (ifHeartIsRed == 1) {
                fragmentLinesListBinding.buttonHeart.setImageResource(R.drawable.ic_red_activated_heart);
            } else {
                fragmentLinesListBinding.buttonHeart.setImageResource(R.drawable.ic_brown_not_activated_heart);
            }

        fragmentLinesListBinding.buttonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions must be granted. Otherwise they are requested, and
                // onRequestPermissionsResult continues the install if the first one is granted.
                if (!check()) {
                    request();
                } else {
                    downloadOrInstall();
                }
            }
        });
        fragmentLinesListBinding.buttonHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues cv = new ContentValues();
                // Flips the flag and the icon together, then stores the new value.
                if (ifHeartIsRed == 1) {
                    ifHeartIsRed = 0;
                    fragmentLinesListBinding.buttonHeart.setImageResource(R.drawable.ic_brown_not_activated_heart);
                    cv.put(DatabaseH.COLUMN_OF_FAVORITES, 0);
                } else {
                    ifHeartIsRed = 1;
                    fragmentLinesListBinding.buttonHeart.setImageResource(R.drawable.ic_red_activated_heart);
                    cv.put(DatabaseH.COLUMN_OF_FAVORITES, 1);
                }
                // Matching posOfMod against receivedItemNumber writes the flag to the row shown on
                // this screen.
                dbSqLite.update(DatabaseH.MINES_DB_NAME, cv, DatabaseH.POSITION_OF_THE_ITEM + "= ?",
                        new String[] {String.valueOf(receivedItemNumber)});
                cursor.close();
            }
        });
        // Rebuilds the list in the mode saved when this screen was created, then removes this
        // screen.
        fragmentLinesListBinding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((chocolate) getActivity()).startFragment(fromWhatFragItHasBeenStarted);
                getActivity().getSupportFragmentManager().beginTransaction().remove(ModInstallAndLargeImageViewFragment.this).commit();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The heart handler may have closed the cursor already; closing it again does nothing.
        cursor.close();
        dbSqLite.close();
    }
    /**
     * Request code that onRequestPermissionsResult checks to pick out this fragment's storage
     * request.
     */
    public static final int PERMISSION_ID = 15;
    private boolean check() {
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void request() {
        requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_ID);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ID) {
            // Only the first result is checked; it corresponds to WRITE_EXTERNAL_STORAGE, the
            // first permission in the request array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Creates the app files folder if it is absent, because installToGame writes the
                // copy there.
                File dir = new File(getActivity().getFilesDir(), "");
                dir.mkdir();
                downloadOrInstall();
            }
        }
    }
    /**
     * Copies the mod from assets into the app files folder under the same name, then hands it to
     * another app through the FileProvider.
     */
    public void installToGame() throws IOException {
        // The destination is filesDir/importedPackName, the same file the FileProvider URI below
        // is built for.
        String path = getActivity().getFilesDir().getPath() + "/";
        // Both streams are closed even when opening the asset, reading or writing throws.
        try (OutputStream outputStream = new FileOutputStream(path+ importedPackName);
             InputStream inputStream = getActivity().getAssets().open(DatabaseH.MODS_FOLDER_NAME + importedPackName)) {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks. A 2500-byte asset takes reads of 1024, 1024 and 452
            // bytes; -1 at end of stream ends the loop.
            while ((length = inputStream.read(buffer)) > 0){
                outputStream.write(buffer,0,length);
            }
            outputStream.flush();
        }
        File dir = new File(getActivity().getFilesDir(), "");
        File file = new File(dir.getPath(), importedPackName);
        // getUriForFile throws unless this authority matches a provider declared for the app and
        // the file lies under a path that provider exposes.
        Uri uri = FileProvider.getUriForFile(getActivity(), "best.rtxx.mods.fileIdpProv", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/octet-stream");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Lets the receiving app read the file through the URI without needing storage access of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
    private void downloadOrInstall() {
        // The first press swaps the label to the downloading text and, 2000 ms later, to the
        // install text. Nothing is copied on this press.
        if (!downloadShown) {
            Handler h = new Handler();
            fragmentLinesListBinding.textDownload.setText(R.string.now_downloading_text);
            // Set before the delay, so a second press made during those two seconds already goes
            // to the install branch.
            downloadShown = true;
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentLinesListBinding.textDownload.setText(R.string.button_install_text);
                }
            }, 2000);
        } else {
            try{
                // If the target package is installed, the mod is copied and opened. Otherwise its
                // store listing is opened.
                if (isPresentMaincraft()) {
                    installToGame();
                } else {
                    String url = "https://play.google.com/store/apps/details?id=com.mojang.minecraftpe";
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            } catch (ActivityNotFoundException|IOException e) {
                Toast.makeText(getActivity(), R.string.not_installed_text, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Scans the installed applications for the target package name and stops at the first match.
     */
    private boolean isPresentMaincraft(){
        boolean isAdd = false;
        PackageManager packageManager = getActivity().getPackageManager();
        for (ApplicationInfo applicationInfo:packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (applicationInfo.packageName.equals("com.mojang.minecraftpe")) {
                isAdd = true;
                break;
            }
        }
        return isAdd;
    }
}
