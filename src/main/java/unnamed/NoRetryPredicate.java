package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class NoRetryPredicate extends JobImpl {
    public NoRetryPredicate(Job job) {
        super(job);
    }

    @Override
    public boolean childCancelled(Throwable th) {
        return false;
    }
}
