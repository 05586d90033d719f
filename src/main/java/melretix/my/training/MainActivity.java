/*
 * Shows the saved runs from shared preferences in a list; a tapped row opens AddRun with its
 * position as noteId, while the add button opens AddRun with no extra.
 */
package melretix.my.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the same list and adapter outlive this screen and can be reached from other
     * classes.
     */
    static ArrayList<String> run = new ArrayList<>();
    static ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView listView = findViewById(R.id.listView);
        // The runs that AddRun saves; the list is filled anew so that no run is listed twice.
        run.clear();
        // Gives an empty set when nothing is saved; a set keeps no order, so row positions follow
        // its iteration order.
        run.addAll(getApplicationContext().getSharedPreferences("app_name", Context.MODE_PRIVATE).getStringSet("notes", new HashSet<String>()));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, run);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, AddRun.class);
            intent.putExtra("noteId", position);
            startActivity(intent);
        });
        findViewById(R.id.addButton).setOnClickListener(v -> startActivity(new Intent(this, AddRun.class)));
    }
}
