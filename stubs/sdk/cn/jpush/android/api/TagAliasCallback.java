/*
 * Stand-in for JPush's TagAliasCallback (cn.jpush.android.api; not served with this API): the
 * answer to setting an alias or tags, 0 meaning success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
