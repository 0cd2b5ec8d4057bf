package com.obberel.watchcontrolnew_2.india.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.obberel.watchcontrolnew_2.R;

import java.io.File;

/**
 * Plays the "videourl" extra, a URL or a local file path, and shares it.
 */
public class SaveVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        String videoUrl = getIntent().getStringExtra("videourl");

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();

        findViewById(R.id.share).setOnClickListener(v -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // A URL is sent as text; a saved file is sent as the video itself.
            if (videoUrl.startsWith("http")) {
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, videoUrl);
            } else {
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                        "com.pituapps.smartbtnotifier.provider", new File(videoUrl)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(Intent.createChooser(shareIntent, "Share Video..."));
        });
    }
}
