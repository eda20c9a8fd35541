/*
 * Eagerly created singleton whose dismiss cancels a posted notification by id through the system
 * notification service, using the application context.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The cleaner's reminder notifications.
 */
public class ReminderManager {
    private static final ReminderManager instance = new ReminderManager();

    public static ReminderManager getInstance() {
        return instance;
    }

    public void dismiss(int id) {
        ((NotificationManager) AppComponents.appContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
