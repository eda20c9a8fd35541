package unnamed;

public final class NoRetryPredicate extends JobBase {
    public NoRetryPredicate(Job job) {
        super(job);
    }

    @Override
    public boolean handleChildFailure(Throwable th) {
        return false;
    }
}
