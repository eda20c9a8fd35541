/*
 * Watches app activity changes and reacts only when the app goes from inactive to active. On that
 * change it records the current time as activeSince, and if hasActiveSessions is true it passes a
 * copy of that time to the state publisher of each ad session in AdSessionRegistry. A single
 * shared instance is created eagerly around a new AppStateWatcher. isAppActive is updated on every
 * call, so repeated "active" reports do nothing.
 */
package unnamed;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

import java.util.Date;

public class AppStateMonitor implements AppStateWatcher.Listener {
   public static AppStateMonitor INSTANCE = new AppStateMonitor(new AppStateWatcher());
   public Date activeSince;
   public DateProvider clock = new DateProvider();
   public AppStateWatcher appStateSource;
   public boolean hasActiveSessions;
   public boolean isAppActive;

   public AppStateMonitor(AppStateWatcher appStateSource) {
      this.appStateSource = appStateSource;
   }

   @Override
   public void onAppStateChanged(boolean isActive) {
      if(!this.isAppActive && isActive) {
         Date now = new Date();
         Date lastActive = this.activeSince;
         // activeSince only moves forward: if the clock reads earlier than the stored time,
         // nothing is recorded or published.
         if(lastActive == null || now.after(lastActive)) {
            this.activeSince = now;
            if(this.hasActiveSessions) {
               for(AdSessionRecord session : AdSessionRegistry.INSTANCE.getAdSessions()) {
                  AdSessionStatePublisher publisher = session.adSessionStatePublisher;
                  Date activeDate = this.activeSince;
                  Date activeCopy;
                  if(activeDate != null) {
                     // Each publisher gets its own clone, so a publisher that changes its Date
                     // cannot change activeSince or another session's copy.
                     activeCopy = (Date)activeDate.clone();
                  } else {
                     activeCopy = null;
                  }

                  publisher.d(activeCopy);
               }
            }
         }
      }

      this.isAppActive = isActive;
   }
}
