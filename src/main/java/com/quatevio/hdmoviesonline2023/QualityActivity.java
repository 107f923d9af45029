/*
 * Lists three fixed qualities, 360, 720 and 1080, each with the string "link" as its second value,
 * in a vertical RecyclerView through QualityAdapter. The list is built in code rather than read
 * from the intent or the network.
 */
package com.quatevio.hdmoviesonline2023;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.list.QualityAdapter;
import app.model.Quality;

import java.util.ArrayList;
import java.util.List;

public class QualityActivity extends AppCompatActivity {

    /**
     * Returns a new list on each call, ordered from lowest to highest quality.
     */
    private List<Quality> buildQualityList() {
        List<Quality> qualities = new ArrayList<>();
        qualities.add(new Quality("360", "link"));
        qualities.add(new Quality("720", "link"));
        qualities.add(new Quality("1080", "link"));
        return qualities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amanaznpna);
        RecyclerView recyclerView = findViewById(R.id.rv2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        QualityAdapter adapter = new QualityAdapter(buildQualityList(), this);
        recyclerView.setAdapter(adapter);


    }
}
