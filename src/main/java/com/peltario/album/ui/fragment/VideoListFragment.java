/*
 * Shows one category of videos in a two-column grid with pull-to-refresh and load-more from a
 * TwinklingRefreshLayout. newInstance stores the category under "data"; initData reads it back,
 * builds the adapter around itemBeanList and asks the view model for page 1. From then on the view
 * model drives the screen through LiveData: each new batch is appended to the adapter, a null
 * batch empties the list, and the uc events start or finish refresh and load-more or swap the
 * footer for a no-more-data view. Tapping an item opens MouldPreviewActivity with that video's id
 * and video fields.
 */
package com.peltario.album.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.peltario.album.R;
import com.peltario.album.adapter.VideoListAdapter;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.bean.VideoItemBean;
import com.peltario.album.databinding.FragmentVideoListBinding;
import com.peltario.album.ui.activity.MainActivity;
import com.peltario.album.ui.activity.MouldPreviewActivity;
import com.peltario.album.ui.view.FindRightNoMoreDataView;
import com.peltario.album.ui.view.NoBugGridLayoutManager;
import com.peltario.album.viewModel.VideoListViewModel;
import com.peltario.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment<FragmentVideoListBinding,VideoListViewModel> implements VideoListAdapter.OnDetailClickListener{

    /**
     * Handed to listAdapter at construction; the null-data observer clears this list directly and
     * then notifies the adapter.
     */
    private List<VideoItemBean> itemBeanList;

    private RecyclerView mRecyclerView;

    private String type;

    private VideoListAdapter listAdapter;

    public MainActivity mainActivity;

    /**
     * Latest page index and total size pushed by the view model's LiveData.
     */
    private int pIndex,pSize;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_video_list;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public VideoListViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(VideoListViewModel.class);
    }

    public static VideoListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("data", type);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initParam() {
        super.initParam();
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each observer is bound to this fragment as lifecycle owner, so updates stop arriving
        // once it is destroyed.
        viewModel.mCurIndex.observe(this, value -> {
            pIndex = value;
        });
        viewModel.mTotalSize.observe(this, value -> {
            pSize = value;
        });
        // Non-null batches are appended, so loaded pages accumulate in the grid; null is the
        // signal to empty it.
        viewModel.mDataList.observe(this, value -> {
            if (value != null) {
                listAdapter.addData(value);
            }else {
                itemBeanList.clear();
                listAdapter.notifyDataSetChanged();
            }
        });

        viewModel.uc.startRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // A fresh ball footer replaces any no-more-data view, so load-more can work again
                // after a refresh.
                binding.twinklingRefreshLayout.setBottomView(new BallPulseView(mainActivity));
                binding.twinklingRefreshLayout.setEnableLoadmore(true);
            }
        });

        viewModel.uc.finishRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.twinklingRefreshLayout.finishRefreshing();
            }
        });

        viewModel.uc.finishLoadmore.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.twinklingRefreshLayout.finishLoadmore();
            }
        });

        // Load-more is switched off every time this fires, whatever the value; false additionally
        // swaps the footer for a hint view.
        viewModel.uc.isEnableLoadmore.observe(this, value -> {
            binding.twinklingRefreshLayout.setEnableLoadmore(false);
            if (!value) {
                FindRightNoMoreDataView myNoMoreDataView = new FindRightNoMoreDataView(mainActivity);
                myNoMoreDataView.setHint("- 更多视频 敬请期待 -");
                binding.twinklingRefreshLayout.setBottomView(myNoMoreDataView);
            }
        });



    }


    @Override
    public void initData() {
        super.initData();
        mRecyclerView = binding.recyclerView;
        itemBeanList = new ArrayList<>();
        //设置布局管理器
        mRecyclerView.setLayoutManager(new NoBugGridLayoutManager(mainActivity,2));
        listAdapter = new VideoListAdapter(getActivity(), itemBeanList,this);
        mRecyclerView.setAdapter(listAdapter);
        //获取传来的参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments type stays null, and the first request below is sent with a null
            // category.
            type = bundle.getString("data","");
        }

        binding.twinklingRefreshLayout.setBottomView(new BallPulseView(mainActivity));
        binding.twinklingRefreshLayout.setEnableLoadmore(true);
        // Starts from page 1; results come back through the mDataList observer, not as a return
        // value.
        viewModel.getVideoList(1, type,false);

    }


    @Override
    public void onDetailClick(VideoItemBean info) {

        mainActivity.setAdTag(false);

        // The preview screen receives only the three string fields read from the tapped item,
        // under the keys "id", "video" and "newVideo".
        Bundle bundle = new Bundle();
        bundle.putString("id",info.getId());
        bundle.putString("video",info.getVideo());
        bundle.putString("newVideo",info.getNewVideo());
        startActivity(MouldPreviewActivity.class,bundle);

    }

    @Override
    public void onDestroy() {
        // Releases the adapter and detaches it from the RecyclerView before the base cleanup; the
        // null checks let this run even if initData never did.
        if (listAdapter != null) {
            listAdapter.onDestroy();
            listAdapter = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        super.onDestroy();
    }


}
