package unnamed;

import com.github.angads25.filepicker.model.DialogConfigs;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

public class ExtensionFileFilter implements FileFilter {
  public final String[] extensions;
  public DialogProperties properties;

  public ExtensionFileFilter(DialogProperties properties) {
    if (properties.extensions != null) {
      this.extensions = properties.extensions;
    } else {
      this.extensions = new String[]{""};
    }

    this.properties = properties;
  }

  @Override
  public boolean accept(File file) {

    // Readable directories always pass, so the picker can move into them.
    if (file.isDirectory() && file.canRead()) {
      return true;
    }
    // When only directories are selectable, every plain file is rejected.
    if (properties.selection_type == DialogConfigs.DIR_SELECT) {
      return false;
    }
    // The name is lowercased, so only lowercase entries in extensions can match.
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
