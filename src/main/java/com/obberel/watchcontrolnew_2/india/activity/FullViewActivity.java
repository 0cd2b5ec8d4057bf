package com.obberel.watchcontrolnew_2.india.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.india.fragments.WhatsappSavedFragment;
import com.obberel.watchcontrolnew_2.india.utils.MyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FullViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);

        ArrayList<File> fileArrayList = (ArrayList<File>) getIntent().getSerializableExtra("ImageDataFile");
        int position = getIntent().getIntExtra("Position", 0);
        int isStatus = getIntent().getIntExtra(WhatsappSavedFragment.IS_STATUS, 0);
        File file = fileArrayList.get(position);

        ImageView ivImage = findViewById(R.id.iv_image);
        VideoView videoView = findViewById(R.id.video_view);
        Button btnSave = findViewById(R.id.btn_save);
        Button btnDelete = findViewById(R.id.btn_delete);

        if (file.getName().endsWith(".mp4")) {
            ivImage.setVisibility(View.GONE);
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(file.getAbsolutePath()).into(ivImage);
        }

        if (isStatus == 0) {
            btnDelete.setVisibility(View.GONE);
            btnSave.setOnClickListener(v -> {
                MyUtils.RootDirectoryWhatsappShow.mkdirs();
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(new File(MyUtils.RootDirectoryWhatsappShow, file.getName()))) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    Toast.makeText(FullViewActivity.this, "Status saved", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        } else {
            btnSave.setVisibility(View.GONE);
            btnDelete.setOnClickListener(v -> {
                file.delete();
                finish();
            });
        }
    }
}
