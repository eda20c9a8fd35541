/*
 * Shows each option string in the given row layout; ArrayAdapter keeps the list it is given rather
 * than a copy.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The rows of the link options dialog.
 */
public class OptionsAdapter extends ArrayAdapter<String> {
    public OptionsAdapter(Context context, int resource, ArrayList<String> options) {
        super(context, resource, options);
    }
}
