package unnamed;

import androidx.annotation.NonNull;


public class BottomAppBarFabListener extends FloatingActionButton.a {

    public final BottomAppBar bottomAppBar;

    public final int offset;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }

    @Override
    public void a(@NonNull FloatingActionButton fab) {
        fab.setTranslationX(BottomAppBar.b(bottomAppBar, offset));
        fab.o(
                new FloatingActionButton.a() {
                    @Override
                    public void b(@NonNull FloatingActionButton fab) {
                        BottomAppBar.a(bottomAppBar);
                    }
                },
                true);
    }
}
