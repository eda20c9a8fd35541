package unnamed;

public class BaseConfig extends BaseItem {
    public int adType;
    public long interval;
}
