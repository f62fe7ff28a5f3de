/*
 * Lists the names in subcat1 and, on a tap, starts Controler with the tapped row as its songIndex
 * extra; catId is not read here.
 */
package com.dradatra.hindioff;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the songs of the chosen category and opens Controler for the tapped one.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        CustomAdapter1 adapter = new CustomAdapter1(MainActivity.this, ApplicationClass.subcat1);
        ListView listView = findViewById(R.id.mobile_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // MainActivity.this is needed because a plain this here would be the anonymous
                // listener, not a Context.
                Intent in = new Intent(MainActivity.this, Controler.class);
                // The row indexes subcat1, subcat1_songsId and subcat1_imgId alike, so row 1 means
                // Song 2, R.raw.song2 and songimg2.
                in.putExtra("songIndex", position);
                startActivity(in);
            }
        });
    }
}
