/*
 * Stand-in for youtubedl-android's mapper (the info yt-dlp prints), with the fields the app reads;
 * filled by the stand-in YoutubeDL.
 */
package com.yausername.youtubedl_android.mapper

class VideoInfo(val title: String, val duration: Int, val thumbnail: String, val formats: ArrayList<VideoFormat>)

class VideoFormat(val formatId: String, val ext: String, val width: Int, val height: Int, val fileSize: Long,
                  val fileSizeApproximate: Long, val format: String, val url: String)
