/*
 * Gives each subclass the same view: onCreateView rejects a null inflater, then inflates the file
 * list layout without attaching it to the container.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends ViewAwareFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_file_list, viewGroup, false);
    }
}
