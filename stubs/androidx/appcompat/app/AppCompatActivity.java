// Stand-in for androidx.appcompat (not served here): the project's screens run as plain Activities.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
