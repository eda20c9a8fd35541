/*
 * Mutable record for one detected video: its metadata, available formats, chosen video and audio
 * formats, and download state. The long constructor takes a bit mask in which each set bit swaps
 * one argument for a default, so callers can pass placeholders for anything they want defaulted.
 * equals, hashCode and toString all cover the same twenty-one fields in one fixed order. The
 * nested Format describes one downloadable rendition with an optional HLS playlist. Status codes
 * run from 0 for detected to 4 for failed.
 */
package com.tools.videodownloader.utils;

import android.graphics.Bitmap;

import com.tools.videodownloader.DownloadService;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import io.lindstrom.m3u8.model.MediaPlaylist;

import okhttp3.Request;


public final class VideoInfo {
   public final String region;
   /**
    * Becomes true whenever bit 256 is set, whatever was passed.
    */
   public boolean selected;
   public Format selectedFormat;
   public Format bestAudioFormat;
   public Bitmap thumbnailBitmap;
   /**
    * Read and written only through the plain getter and setter here; no range is enforced.
    */
   public int downloadProgress;
   public Status status;
   public long startDownloadTime;
   public String directURL;
   public String id;
   public int duration;
   public String title;
   public final String thumbnail;
   /**
    * The list reference is final, but its contents can still change, and any change alters equals
    * and hashCode.
    */
   public final ArrayList<Format> formats;
   public DownloadMethod downloadMethod;
   public Request captureRequest;
   public MediaType mediaType;
   public String playlistURL;
   public DownloadService.DownloadTaskResumeContext resumeContext;
   public final DownloadInfo downloadInfo;
   public String youtubeDLDetectURL;

   /**
    * Each set bit in mask replaces one argument with a default. For example, mask 32768 | 131072 =
    * 163840 keeps every argument it covers, except selectedFormat and resumeContext, and sets
    * status DETECTED with a fresh DownloadInfo. Without those bits the given status and download
    * info are kept.
    */
   public VideoInfo(String title, int duration, String thumbnail, ArrayList formats, String region, String id, Format selectedFormat, Format bestAudioFormat, boolean selected, Bitmap thumbnailBitmap, int downloadProgress, DownloadMethod downloadMethod, Request captureRequest, String playlistURL, DownloadService.DownloadTaskResumeContext resumeContext, Status status, long startDownloadTime, DownloadInfo downloadInfo, String directURL, MediaType mediaType, String youtubeDLDetectURL, int mask) {
      // Bit 32 replaces the id with a random UUID string. Two infos built from identical arguments
      // with this bit therefore differ in id and are unequal.
      String idFinal = ((mask & 32) != 0) ? UUID.randomUUID().toString() : id;
      // Bit 2048 forces YOUTUBE_DL over the passed method. For example, mask 2304 (2048 | 256)
      // yields YOUTUBE_DL and selected true, with every other covered argument kept.
      DownloadMethod downloadMethodFinal = ((mask & 2048) != 0) ? DownloadMethod.YOUTUBE_DL : downloadMethod;
      // Bit 8192 drops the playlist URL.
      String playlistURLFinal = ((mask & 8192) != 0) ? null : playlistURL;
      // Status and download info take their defaults only when their bits are present
      Status statusFinal = ((mask & 32768) != 0) ? Status.DETECTED : status;
      // Each instance gets its own DownloadInfo object, so two infos built with this bit never
      // share one.
      DownloadInfo downloadInfoFinal = ((mask & 131072) != 0) ? new DownloadInfo(null, 0L, 0L, 0L, null, null, 63) : downloadInfo;
      // Bit 524288 forces the video media type.
      MediaType mediaTypeFinal = ((mask & 524288) != 0) ? MediaType.MEDIA_TYPE_VIDEO : mediaType;
      this.title = title;
      this.duration = duration;
      this.thumbnail = thumbnail;
      this.formats = formats;
      this.region = region;
      this.id = idFinal;
      // The selected format and resume context always start empty
      this.selectedFormat = null;
      // Bits 128, 512, 4096, 262144 and 1048576 null out bestAudioFormat, thumbnailBitmap,
      // captureRequest, directURL and youtubeDLDetectURL. Bits 1024 and 65536 zero the progress
      // and start time.
      this.bestAudioFormat = ((mask & 128) != 0) ? null : bestAudioFormat;
      this.selected = ((mask & 256) != 0) ? true : selected;
      this.thumbnailBitmap = ((mask & 512) != 0) ? null : thumbnailBitmap;
      this.downloadProgress = ((mask & 1024) != 0) ? 0 : downloadProgress;
      this.downloadMethod = downloadMethodFinal;
      this.captureRequest = ((mask & 4096) != 0) ? null : captureRequest;
      this.playlistURL = playlistURLFinal;
      this.resumeContext = null;
      this.status = statusFinal;
      this.startDownloadTime = ((mask & 65536) != 0) ? 0L : startDownloadTime;
      this.downloadInfo = downloadInfoFinal;
      this.directURL = ((mask & 262144) != 0) ? null : directURL;
      this.mediaType = mediaTypeFinal;
      this.youtubeDLDetectURL = ((mask & 1048576) != 0) ? null : youtubeDLDetectURL;
   }

   public final void setDownloadMethod(DownloadMethod downloadMethod) {
      this.downloadMethod = downloadMethod;
   }

   public final void setStatus(Status status) {
      this.status = status;
   }

   public final int getProgress() {
      return downloadProgress;
   }

   public final void setProgress(int progress) {
      // Stored as given, so values such as -1 or 150 are kept unchanged.
      downloadProgress = progress;
   }

   public final String getPlaylistUrl() {
      return playlistURL;
   }

   @Override
   public boolean equals(Object o) {
      // Because the class is final, the instanceof test cannot admit a subclass, which keeps
      // equality symmetric.
      if(this == o) {
         return true;
      } else if(!(o instanceof VideoInfo)) {
         return false;
      } else {
         VideoInfo other = (VideoInfo)o;
         // Fields are compared one by one, returning false at the first mismatch. Enums are
         // compared by identity and primitives with !=. Objects.equals handles the rest, so two
         // nulls count as equal.
         if(!Objects.equals(this.title, other.title)) {
            return false;
         } else if(this.duration != other.duration) {
            return false;
         } else if(!Objects.equals(this.thumbnail, other.thumbnail)) {
            return false;
         } else if(!Objects.equals(this.formats, other.formats)) {
            return false;
         } else if(!Objects.equals(this.region, other.region)) {
            return false;
         } else if(!Objects.equals(this.id, other.id)) {
            return false;
         } else if(!Objects.equals(this.selectedFormat, other.selectedFormat)) {
            return false;
         } else if(!Objects.equals(this.bestAudioFormat, other.bestAudioFormat)) {
            return false;
         } else if(this.selected != other.selected) {
            return false;
         } else if(!Objects.equals(this.thumbnailBitmap, other.thumbnailBitmap)) {
            return false;
         } else if(this.downloadProgress != other.downloadProgress) {
            return false;
         } else if(this.downloadMethod != other.downloadMethod) {
            return false;
         } else if(!Objects.equals(this.captureRequest, other.captureRequest)) {
            return false;
         } else if(!Objects.equals(this.playlistURL, other.playlistURL)) {
            return false;
         } else if(!Objects.equals(this.resumeContext, other.resumeContext)) {
            return false;
         } else if(this.status != other.status) {
            return false;
         } else if(this.startDownloadTime != other.startDownloadTime) {
            return false;
         } else if(!Objects.equals(this.downloadInfo, other.downloadInfo)) {
            return false;
         } else if(!Objects.equals(this.directURL, other.directURL)) {
            return false;
         } else if(this.mediaType != other.mediaType) {
            return false;
         } else {
            return Objects.equals(this.youtubeDLDetectURL, other.youtubeDLDetectURL);
         }
      }
   }

   @Override
   public int hashCode() {
      // Fields are folded with the usual 31 multiplier in the same order as equals, so equal
      // instances give equal hashes. For example, a title hash h and duration 10 start as
      // (h*31+10)*31. title, formats, downloadMethod, status, downloadInfo and mediaType are
      // hashed without a null check, so they must be non-null here; the other fields count null as
      // 0. Status and progress feed the hash, so an instance used as a hash key must not change
      // them while stored.
      int result = (this.title.hashCode() * 31 + this.duration) * 31;
      result = (result + Objects.hashCode(this.thumbnail)) * 31;
      result = (this.formats.hashCode() + result) * 31;
      result = (result + Objects.hashCode(this.region)) * 31;
      result = (result + Objects.hashCode(this.id)) * 31;
      Format selectedFormat = this.selectedFormat;
      result = (result + (selectedFormat == null ? 0 : selectedFormat.hashCode())) * 31;
      Format bestAudioFormat = this.bestAudioFormat;
      result = (result + (bestAudioFormat == null ? 0 : bestAudioFormat.hashCode())) * 31;
      result = (result + (this.selected ? 1 : 0)) * 31;
      Bitmap thumbnailBitmap = this.thumbnailBitmap;
      // Two fields are folded in one step: thumbnailBitmap, then downloadProgress.
      result = ((result + (thumbnailBitmap == null ? 0 : thumbnailBitmap.hashCode())) * 31 + this.downloadProgress) * 31;
      result = (this.downloadMethod.hashCode() + result) * 31;
      Request captureRequest = this.captureRequest;
      result = (result + (captureRequest == null ? 0 : captureRequest.hashCode())) * 31;
      String playlistURL = this.playlistURL;
      result = (result + (playlistURL == null ? 0 : playlistURL.hashCode())) * 31;
      DownloadService.DownloadTaskResumeContext resumeContext = this.resumeContext;
      result = (result + (resumeContext == null ? 0 : resumeContext.hashCode())) * 31;
      result = (this.status.hashCode() + result) * 31;
      // Long.hashCode mixes the high and low 32 bits of the start time by xor.
      result = (Long.hashCode(this.startDownloadTime) + result) * 31;
      result = (this.downloadInfo.hashCode() + result) * 31;
      String directURL = this.directURL;
      result = (result + (directURL == null ? 0 : directURL.hashCode())) * 31;
      result = (this.mediaType.hashCode() + result) * 31;
      String youtubeDLDetectURL = this.youtubeDLDetectURL;
      return result + (youtubeDLDetectURL != null ? youtubeDLDetectURL.hashCode() : 0);
   }

   @Override
   public String toString() {
      // Prints every field, including the whole formats list through each Format's toString.
      StringBuilder builder = new StringBuilder("VideoInfo(title=");
      builder.append(this.title).append(", duration=").append(this.duration).append(", thumbnail=").append(this.thumbnail).append(", formats=").append(this.formats).append(", region=").append(this.region).append(", id=").append(this.id).append(", selectedFormat=").append(this.selectedFormat).append(", bestAudioFormat=").append(this.bestAudioFormat).append(", selected=").append(this.selected).append(", thumbnailBitmap=").append(this.thumbnailBitmap).append(", downloadProgress=").append(this.downloadProgress).append(", downloadMethod=").append(this.downloadMethod).append(", captureRequest=").append(this.captureRequest).append(", playlistURL=").append(this.playlistURL).append(", resumeContext=").append(this.resumeContext).append(", status=").append(this.status).append(", startDownloadTime=").append(this.startDownloadTime).append(", downloadInfo=").append(this.downloadInfo).append(", directURL=").append(this.directURL).append(", mediaType=").append(this.mediaType).append(", youtubeDLDetectURL=").append(this.youtubeDLDetectURL).append(')');
      return builder.toString();
   }

   public enum Status {
      DETECTED(0),
      PREPARE(1),
      DOWNLOADING(2),
      COMPLETED(3),
      FAILED(4);

      /**
       * Stored explicitly rather than taken from the ordinal, so each code stays the same even if
       * the constants are reordered.
       */
      public final int code;

      Status(int code) {
         this.code = code;
      }
   }

   /**
    * One rendition of a video. formatId, size and playlist can be changed after construction, but
    * format and url cannot. Changing them alters equals and hashCode.
    */
   public static final class Format {
      public String formatId;
      public int width;
      public int height;
      public long fileSizeApproximate;
      public final String format;
      public final String url;
      public MediaPlaylist hlsPlaylist;

      public Format(String formatId, int width, int height, long fileSizeApproximate, String format, String url, MediaPlaylist hlsPlaylist) {
         this.width = width;
         this.height = height;
         this.formatId = formatId;
         this.format = format;
         this.fileSizeApproximate = fileSizeApproximate;
         this.url = url;
         this.hlsPlaylist = hlsPlaylist;
      }

      public Format(String formatId, int width, int height, long fileSizeApproximate, String format, String url) {
         // Leaves hlsPlaylist null.
         this(formatId, width, height, fileSizeApproximate, format, url, null);
      }

      public Format(String formatId, int width, int height, long fileSizeApproximate, String format, String url, MediaPlaylist hlsPlaylist, int mask) {
         this(
            formatId,
            width,
            height,
            fileSizeApproximate,
            format,
            url,
            null
         );
      }

      @Override
      public boolean equals(Object o) {
         if(this == o) {
            return true;
         } else if(!(o instanceof Format other)) {
            return false;
         } else {
            boolean same;
            if(!Objects.equals(this.formatId, other.formatId)) {
               same = false;
            } else if(this.width != other.width) {
               same = false;
            } else if(this.height != other.height) {
               same = false;
            } else if(this.fileSizeApproximate != other.fileSizeApproximate) {
               same = false;
            } else if(!Objects.equals(this.format, other.format)) {
               same = false;
            } else if(!Objects.equals(this.url, other.url)) {
               same = false;
            } else {
               same = Objects.equals(this.hlsPlaylist, other.hlsPlaylist);
            }

            return same;
         }
      }

      @Override
      public int hashCode() {
         // formatId is hashed without a null check, so it must be non-null; format, url and
         // hlsPlaylist count null as 0.
         int result = ((this.formatId.hashCode() * 31 + this.width) * 31 + this.height) * 31;
         result = (Long.hashCode(this.fileSizeApproximate) + result) * 31;
         result = (result + Objects.hashCode(this.format)) * 31;
         result = (result + Objects.hashCode(this.url)) * 31;
         MediaPlaylist hlsPlaylist = this.hlsPlaylist;
         return result + (hlsPlaylist == null ? 0 : hlsPlaylist.hashCode());
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Format(formatId=");
         builder.append(this.formatId).append(", width=").append(this.width).append(", height=").append(this.height).append(", fileSizeApproximate=").append(this.fileSizeApproximate).append(", format=").append(this.format).append(", url=").append(this.url).append(", hlsPlaylist=").append(this.hlsPlaylist).append(')');
         return builder.toString();
      }
   }
}
