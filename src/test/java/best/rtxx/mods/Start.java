package best.rtxx.mods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here, and prints the first screen: the README's start
 * command runs it with -Dtest=Start (plain `mvn test` leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity, as the manifest declares it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        chocolate activity = (chocolate) Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RelativeLayout activeTab = activity.modButtonRed.getVisibility() == View.VISIBLE ? activity.modButtonRed : activity.favButtonRed;
        System.out.println("Active tab: " + ((TextView) activeTab.getChildAt(0)).getText());
        RecyclerView list = activity.findViewById(R.id.fmf_list_lines);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.llm_name);
            System.out.println("  " + name.getText());
        }
    }
}
