/*
 * Because childCancelled returns false, a failing child cancels neither this job nor its other
 * children.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class SupervisorJobImpl extends JobImpl {
    public SupervisorJobImpl(Job job) {
        super(job);
    }

    @Override
    public boolean childCancelled(Throwable th) {
        return false;
    }
}
