package com.obberel.watchcontrolnew_2.india.activity;

import com.obberel.watchcontrolnew_2.videoDownloader.Album_activity;

public class AlbumActivity extends Album_activity {
}
