package com.peltario.album;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;

import standin.Phone;

/**
 * The phone with the app started and consent given, and the steps the grid tests share.
 */
abstract class AgreedPhone {

    protected final Phone phone = new Phone();

    @Before
    public void startAgreed() throws Exception {
        phone.start();
        phone.tap("同意");
    }

    RecyclerView grid() {
        return (RecyclerView) phone.find("recyclerView").get(0);
    }

    /**
     * Scrolls the visible list to its end and pulls up there.
     */
    void pullUpAtEnd() {
        grid().scrollToPosition(grid().getAdapter().getItemCount() - 1);
        phone.settle();
        phone.pull("up", "twinklingRefreshLayout");
    }
}
