package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class ScheduleConfig extends BaseConfig {
    public String key = "";
    public long timestamp;
    public String tag = "";
    public String value = "";

    /**
     * Only types 1, 2, 3 and 11 run an IntervalConfig init and set interval; any other type leaves
     * both as inherited.
     */
    public ScheduleConfig(int adType) {
        this.adType = adType;
        switch(adType) {
            case 1:
                IntervalConfig.initForType1();
                interval = 900000;
                break;
            case 2:
                IntervalConfig.initForType2();
                interval = 21600000;
                break;
            case 3:
                IntervalConfig.initForType3();
                interval = 21600000;
                break;
            case 11:
                IntervalConfig.initForType11();
                interval = 1200000;
                break;
        }
    }

    /**
     * Building through the constructor reruns the type's IntervalConfig init before the fields are
     * overwritten with this object's values.
     */
    public ScheduleConfig copy() {
        ScheduleConfig it = new ScheduleConfig(this.adType);
        it.interval = this.interval;
        it.timestamp = this.timestamp;
        it.tag = this.tag;
        it.key = this.key;
        it.value = this.value;
        return it;
    }

    public final void setTag(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.tag = str;
    }
}
