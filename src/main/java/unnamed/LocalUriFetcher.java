/*
 * Loads data of type T from a local Uri. loadData opens it through the subclass's openResource and
 * hands it to the callback. cleanup closes it through the subclass's close, and the data source is
 * reported as LOCAL.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import com.bumptech.glide.load.data.DataFetcher;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  public final Uri uri;

    public final ContentResolver resolver;

    public T data;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.resolver = contentResolver;
    this.uri = uri;
  }

  public abstract T openResource(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  public abstract void close(T data) throws IOException;

  @Override
  public final void loadData(@NonNull Priority priority,
      @NonNull DataCallback<? super T> callback) {
    // A FileNotFoundException goes to onLoadFailed and leaves data as it was; any other exception
    // from openResource propagates to the caller.
    try {
      data = openResource(uri, resolver);
    } catch (FileNotFoundException e) {
      Log.isLoggable("LocalUriFetcher", Log.DEBUG);
      callback.onLoadFailed(e);
      return;
    }

    callback.onDataReady(data);
  }

  @Override
  public void cleanup() {
    // Nothing is closed if no data was stored, and an IOException from close is swallowed, so
    // cleanup never fails its caller.
    if (data != null) {
      try {
        close(data);
      } catch (IOException e) {
      }
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
