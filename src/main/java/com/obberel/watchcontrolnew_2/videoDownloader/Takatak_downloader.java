/*
 * Adds nothing, so it behaves exactly as Moj_downloader under its own class name.
 */
package com.obberel.watchcontrolnew_2.videoDownloader;

public class Takatak_downloader extends Moj_downloader {
}
