// Stand-in for material-dialogs (com.afollestad.material-dialogs:core), whose resources don't build
// with aapt v1: the members this app calls, written from its callers.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
