/*
 * Robolectric tests of the runs list: MainActivity reads the app_name preferences, and AddRun,
 * started from a tap or the add button, changes both the list and the saved set once text is
 * typed.
 */
package melretix.my.training;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.app.Activity;
import android.view.View;
import android.widget.*;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_name", 0);

    ListView openWith(String run) {
        // commit writes at once, so the activity created next reads this set.
        prefs.edit().putStringSet("notes", Set.of(run)).commit();
        return Robolectric.setupActivity(MainActivity.class).findViewById(R.id.listView);
    }

    void typeIn(ListView list, String text) {
        // Consumes the intent MainActivity last started and builds AddRun from it, so noteId, if
        // present, decides which run the typed text replaces.
        Intent edit = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        ((EditText) Robolectric.buildActivity(AddRun.class, edit).setup().get().findViewById(R.id.myTextEdit)).setText(text);
    }

    @Test
    public void savedRunIsListedOnceAndEditedByTap() {
        openWith("5 km easy");
        // A second launch reuses the static list, so a count of one shows it is refilled rather
        // than appended to.
        ListView list = openWith("5 km easy");
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // peek leaves the intent queued for typeIn.
        assertEquals(0, shadowOf((Activity) list.getContext()).peekNextStartedActivity().getIntExtra("noteId", -1));
        typeIn(list, "10 km tempo");
        assertEquals("10 km tempo", list.getItemAtPosition(0));
        assertEquals(Set.of("10 km tempo"), prefs.getStringSet("notes", null));
    }

    @Test
    public void addButtonAddsNewRun() {
        ListView list = openWith("5 km easy");
        ((View) list.getParent()).findViewById(R.id.addButton).performClick();
        assertFalse(shadowOf((Activity) list.getContext()).peekNextStartedActivity().hasExtra("noteId"));
        typeIn(list, "intervals");
        assertEquals("intervals", list.getItemAtPosition(1));
        assertEquals(Set.of("5 km easy", "intervals"), prefs.getStringSet("notes", null));
    }
}
