/*
 * Bridges a TwinklingRefreshLayout's pull-to-refresh and load-more gestures to two binding
 * commands, so a view model can react without holding the layout itself.
 */
package com.peltario.album.ui.twinklingrefreshlayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.peltario.common.binding.command.BindingCommand;

public class ViewAdapter {

    /*
     * 下拉刷新、加载更多监听
     * */
    public static void onRefreshAndLoadMoreCommand(TwinklingRefreshLayout twinklingRefreshLayout, final BindingCommand onRefreshCommand, final BindingCommand onLoadMoreCommand) {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Either command may be null; then the gesture only reaches the adapter's base
                // handler and nothing else runs.
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Same null rule as refresh, checked separately.
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute();
                }
            }
        });
    }

}
