package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

public class ExtensionFileFilter implements FileFilter {
  public final String[] extensions;
  public TransferState settings;

  public ExtensionFileFilter(TransferState setting) {
    if (setting.names != null) {
      this.extensions = setting.names;
    } else {
      this.extensions = new String[]{""};
    }

    this.settings = setting;
  }

  @Override
  public boolean accept(File file) {

    // Readable directories always pass, so the picker can move into them.
    if (file.isDirectory() && file.canRead()) {
      return true;
    }
    // When failureCount is 1, every plain file is rejected.
    if (settings.failureCount == 1) {
      return false;
    }
    // The name is lowercased, so only lowercase entries in names can match.
    String name1 = file.getName()
        .toLowerCase(Locale.getDefault());
    String[] allowed = this.extensions;

    for (String ext : allowed) {
      if (name1.endsWith(ext)) {
        return true;
      }
    }

    return false;
  }
}
