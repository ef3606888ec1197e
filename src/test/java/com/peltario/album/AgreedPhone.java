package com.peltario.album;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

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
     * What the list's adapter tells it from now on: "all" for a whole change, "from+count" for an
     * insert.
     */
    List<String> watch(RecyclerView list) {
        List<String> told = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.add("all");
            }

            @Override
            public void onItemRangeInserted(int from, int count) {
                told.add(from + "+" + count);
            }
        });
        return told;
    }

    /**
     * Scrolls the visible list to its end and pulls up there.
     */
    void pullUpAtEnd() {
        grid().scrollToPosition(grid().getAdapter().getItemCount() - 1);
        phone.settle();
        phone.pull("up", "twinklingRefreshLayout");
    }

    /**
     * Scrolls the visible list to its start and pulls down there.
     */
    void pullDownAtTop() {
        grid().scrollToPosition(0);
        phone.settle();
        phone.pull("down", "twinklingRefreshLayout");
    }
}
