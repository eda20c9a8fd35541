/*
 * Glide DataRewinder that lets the same ParcelFileDescriptor be read more than once by seeking it
 * back to the start before each use. The Factory wraps each incoming descriptor, and the holder
 * keeps the descriptor that every rewind returns.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import com.bumptech.glide.load.data.DataRewinder;

public final class ParcelFileDescriptorRewinder implements DataRewinder<ParcelFileDescriptor> {
   public final ParcelFileHolder holder;

   @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
   public ParcelFileDescriptorRewinder(ParcelFileDescriptor parcelFileDescriptor) {
      this.holder = new ParcelFileHolder(parcelFileDescriptor);
   }

   @Override
   @NonNull
   @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
   public ParcelFileDescriptor rewindAndGet() throws IOException {
      try {
         // lseek to offset 0 from SEEK_SET moves the shared file position back to the first byte.
         // A failing seek surfaces as an IOException.
         Os.lseek(this.holder.descriptor.getFileDescriptor(), 0L, OsConstants.SEEK_SET);
      } catch (ErrnoException e) {
         throw new IOException(e);
      }
      return this.holder.descriptor;
   }

   /**
    * The descriptor is not closed here.
    */
   @Override
   public void cleanup() {
   }

   @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
   public static final class Factory implements DataRewinder.Factory {
      @Override
      @NonNull
      public DataRewinder build(@NonNull Object data) {
         // Data of any other type than ParcelFileDescriptor makes this cast throw.
         return new ParcelFileDescriptorRewinder((ParcelFileDescriptor) data);
      }

      @Override
      @NonNull
      public Class<ParcelFileDescriptor> getDataClass() {
         // Tells Glide which data type this factory accepts.
         return ParcelFileDescriptor.class;
      }
   }

   @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
   public static final class ParcelFileHolder {
      public final ParcelFileDescriptor descriptor;

      public ParcelFileHolder(ParcelFileDescriptor parcelFileDescriptor) {
         this.descriptor = parcelFileDescriptor;
      }
   }
}
