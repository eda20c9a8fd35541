/*
 * An immutable value holding a list type, a string resource id for its title and the cache
 * entries. Equality and hash cover all three fields, in the order type, title, list.
 */
package unnamed;

import androidx.annotation.StringRes;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FileListModel {
    public final List<CacheInfo> cacheInfoList;
    public final int title;
    public final int type;

    public FileListModel(int type, @StringRes int title, List<? extends CacheInfo> cacheInfoList) {
        // A null list is rejected here with Kotlin's null-parameter exception, so the field is
        // never null.
        Intrinsics.checkNotNullParameter(cacheInfoList, "cacheInfoList");
        this.type = type;
        this.title = title;
        // The cast only changes the element view; the caller's list object itself is stored, so
        // later changes to it show through this model.
        this.cacheInfoList = (List<CacheInfo>) cacheInfoList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileListModel)) {
            return false;
        }
        FileListModel fileListModel = (FileListModel) obj;
        if (this.type != fileListModel.type) {
            return false;
        }
        if (this.title != fileListModel.title) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cacheInfoList, fileListModel.cacheInfoList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is (type*31 + title)*31 + list hash; for example, type 1, title 2 and an empty
        // list (hash 1) give (31+2)*31+1 = 1024.
        return this.cacheInfoList.hashCode() + ((this.title + (this.type * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FileListModel(type=");
        builder.append(this.type);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", cacheInfoList=");
        builder.append(this.cacheInfoList);
        builder.append(')');
        return builder.toString();
    }
}
