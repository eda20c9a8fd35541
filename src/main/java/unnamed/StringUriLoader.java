/*
 * Turns a string model into a Uri and delegates to a Uri loader for the same data type.
 * buildLoadData gives null for an empty string and reads strings starting with '/' or without a
 * scheme as file paths. Other strings are parsed as Uris, and the result is null when the Uri
 * loader refuses the Uri. The three nested factories build the loader for InputStream,
 * ParcelFileDescriptor and AssetFileDescriptor by asking the MultiModelLoaderFactory for the
 * matching Uri loader.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class StringUriLoader<Data> implements ModelLoader<String, Data> {
  public final ModelLoader<Uri, Data> uriLoader;

  public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Override
  public boolean handles(@NonNull String model) {
    // Accepts every string; buildLoadData can still return null for one it cannot use.
    return true;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull String model, int width, int height,
      @NonNull Options options) {
    // Absolute paths and strings without a scheme are treated as files.
    String uriString = model;
    Uri uri;
    if (TextUtils.isEmpty(uriString)) {
      uri = null;
    } else {
      char firstCharacter = uriString.charAt(0);
      // A leading '/' skips parsing, so "/tmp/a.jpg" becomes a file Uri directly.
      if (firstCharacter == '/') {
        uri = Uri.fromFile(new File(uriString));
      } else {
        uri = Uri.parse(uriString);
        if (uri.getScheme() == null) {
          uri = Uri.fromFile(new File(uriString));
        }
      }
    }
    // Returning null tells Glide this loader has nothing to load for the model.
    if (uri != null && uriLoader.handles(uri)) {
      return uriLoader.buildLoadData(uri, width, height, options);
    }
    return null;
  }

  
  public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {

    @NonNull
    @Override
    public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new StringUriLoader<>(multiFactory.build(Uri.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  
  public static class FileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {

    @NonNull
    @Override
    public ModelLoader<String, ParcelFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new StringUriLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  
  public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
    @Override
    public ModelLoader<String, AssetFileDescriptor> build(
        @NonNull MultiModelLoaderFactory multiFactory) {
      return new StringUriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
