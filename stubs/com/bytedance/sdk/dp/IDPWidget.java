// Stand-in for the ByteDance content (DP) SDK: the widget interface a content feed is shown and driven through.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {

    Fragment getFragment();

    void refresh();

    void scrollToTop();

    boolean canBackPress();

    void backRefresh();

    void destroy();

    void resume();

    void pause();

    void seekTo(int position, long time);

    boolean setCurrentPage(int position);
}
