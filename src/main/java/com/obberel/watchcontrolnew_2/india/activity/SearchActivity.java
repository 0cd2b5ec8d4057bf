package com.obberel.watchcontrolnew_2.india.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.india.Retrofit.APIClientSwag;
import com.obberel.watchcontrolnew_2.india.adapter.VideoAdapter;
import com.obberel.watchcontrolnew_2.model.VideoResponce;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the first page of videos whose category or title matches the search term.
 */
public class SearchActivity extends AppCompatActivity {

    private RecyclerView searchVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchVideos = findViewById(R.id.search_videos);
        searchVideos.setLayoutManager(new GridLayoutManager(this, 2));

        JsonObject object = new JsonObject();
        object.addProperty("app", "com.pituapps.smartbtnotifier");
        object.addProperty("cat", getIntent().getStringExtra(MainActivity.TAG_SEARCH_TERM));
        object.addProperty("page", 1);

        APIClientSwag.getInterface().getCatVideo(object)
                .enqueue(new Callback<VideoResponce>() {
                    @Override
                    public void onResponse(@NonNull Call<VideoResponce> call,
                                           @NonNull Response<VideoResponce> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            searchVideos.setAdapter(new VideoAdapter(SearchActivity.this, response.body().getMsg()));
                        } else {
                            Toast.makeText(SearchActivity.this, "No Data found", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<VideoResponce> call, @NonNull Throwable t) {
                        Toast.makeText(SearchActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
