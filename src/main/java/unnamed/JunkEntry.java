/*
 * A row of found junk built on BaseConfig: its key is what JunkCleanOperator deletes, size is what
 * that run adds to its freed total, and the string fields start empty rather than null. The
 * constructor picks an interval by type, and copy clones a row field by field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class JunkEntry extends BaseConfig {
    public String key = "";
    public long size;
    public String name = "";
    public String value = "";

    /**
     * Only types 1, 2, 3 and 11 run an IntervalConfig init and set interval; any other type leaves
     * both as inherited.
     */
    public JunkEntry(int type) {
        this.type = type;
        switch(type) {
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
    public JunkEntry copy() {
        JunkEntry it = new JunkEntry(this.type);
        // Copied back after the constructor set its own; e.g. a type-1 copy of a row whose
        // interval was changed keeps the changed value, not 900000.
        it.interval = this.interval;
        it.size = this.size;
        it.name = this.name;
        it.key = this.key;
        it.value = this.value;
        return it;
    }

    public final void setName(String str) {
        // A null name throws here instead of being stored.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }
}
