/*
 * Hosts the list fragment and switches it between all mods (mode 0) and favourites (mode 1). Tab
 * presses, the first launch and the return from the detail screen all go through startFragment.
 * startFragment replaces the container with a new list fragment carrying the mode and swaps which
 * tab views are visible. onBackPressed finds the detail screen by its tag and reads its static
 * mode so that it returns to the right list.
 */
package best.rtxx.mods;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class chocolate extends AppCompatActivity {
    /**
     * Each tab has a plain view and a red view. startFragment shows the red view of the selected
     * tab and the plain view of the other tab.
     */
    RelativeLayout modButton;
    RelativeLayout favButton;
    RelativeLayout favButtonRed;
    RelativeLayout modButtonRed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        modButton = findViewById(R.id.ma_mod_button);
        favButton = findViewById(R.id.ma_fav_button);
        favButtonRed = findViewById(R.id.ma_fav_button_red);
        modButtonRed = findViewById(R.id.ma_mod_button_red);
        changeStatusBar(this);
        modButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(0);
            }
        });
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(1);
            }
        });
        // Opens in all-mods mode. This must follow the findViewById calls, because startFragment
        // changes those views' visibility.
        startFragment(0);
    }

    //Colors the status bar and the navigation bar
    public static void changeStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The window paints the status and navigation bar colours set below only when this flag is
        // on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#DFA579"));
        window.setNavigationBarColor(Color.parseColor("#D4BFB6"));
    }
    //Implementation of simplest version Navigation Without Jetpack
    public void startFragment(int which_fragment_to_run) {
        Fragment frag = new ManyFunctionallingFragement();
        FragmentTransaction transactionFragment = getSupportFragmentManager().beginTransaction();
        // Added without a tag or a back stack entry, so back from a list finds no detail tag and
        // leaves the activity.
        transactionFragment.replace(R.id.fragments_in_main_activity, frag);
        Bundle bundle = new Bundle();
        bundle.putInt(DatabaseH.LIST_MODE_KEY, which_fragment_to_run);
        frag.setArguments(bundle);
        transactionFragment.commit();
        // Mode 0 shows modButtonRed and favButton. Any other value is shown as the favourites tab.
        if (which_fragment_to_run == 0) {
            favButtonRed.setVisibility(View.GONE);
            modButton.setVisibility(View.GONE);
            modButtonRed.setVisibility(View.VISIBLE);
            favButton.setVisibility(View.VISIBLE);
        } else {
            favButtonRed.setVisibility(View.VISIBLE);
            modButton.setVisibility(View.VISIBLE);
            favButton.setVisibility(View.GONE);
            modButtonRed.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        // The detail screen is added with the tag NAME_OF_THE_ITEM_IMAGE.
        // While it is shown, back returns to the list it came from instead of leaving.
        if (getSupportFragmentManager().findFragmentByTag (DatabaseH.NAME_OF_THE_ITEM_IMAGE) == null){
            super.onBackPressed();
        } else {
            startFragment(ModInstallAndLargeImageViewFragment.fromWhatFragItHasBeenStarted);
        }
    }
}
