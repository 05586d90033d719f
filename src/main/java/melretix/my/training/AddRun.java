/*
 * Lets the user edit one entry of the run list held in MainActivity, either an existing one chosen
 * by the "noteId" extra or a new blank one appended here, and writes each text change back to that
 * list, refreshes its adapter and saves the whole list to shared preferences.
 */
package melretix.my.training;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;

public class AddRun extends AppCompatActivity {

    /**
     * Index of the edited entry in MainActivity.run; stays fixed for the life of this screen.
     */
    int infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_run);

        EditText myEditText=findViewById(R.id.myTextEdit);
        Intent intent=getIntent();
        infoId=intent.getIntExtra("noteId", -1);
        if(infoId!=-1)
            myEditText.setText(MainActivity.run.get(infoId));
        else {
            // A blank entry is added first so its index exists, e.g. a three-entry list gives
            // index 3.
            MainActivity.run.add("");
            infoId=MainActivity.run.size()-1;
            MainActivity.adapter.notifyDataSetChanged();
        }
        myEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MainActivity.run.set(infoId, String.valueOf(s));
                MainActivity.adapter.notifyDataSetChanged();
                SharedPreferences sharedPreferences=AddRun.this.getApplicationContext().getSharedPreferences("app_name", Context.MODE_PRIVATE);
                // Stored as a set, so identical entries are saved once and list order is not kept.
                HashSet<String> set=new HashSet(MainActivity.run);
                sharedPreferences.edit().putStringSet("notes", set).apply();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
