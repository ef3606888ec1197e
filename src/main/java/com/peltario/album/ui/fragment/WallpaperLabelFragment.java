/*
 * Shows the wallpapers for one label in a two-column grid with pull-to-refresh and load-more. The
 * label arrives under "data" from newInstance; initData sizes the grid cells from the screen
 * width, builds a FindLabelAdapter over mHpImgInfoBeanList and requests page 1. The label equal to
 * the first wallpaper tab title is queried with an empty label and the first flag set. View-model
 * LiveData then appends pages, empties the list on null, keeps the paging state in pIndex and
 * pSize and switches the refresh layout's footer. A tap opens WallpaperDetailActivity with the
 * tapped item, the whole loaded list, the label and that paging state.
 */
package com.peltario.album.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.peltario.album.R;
import com.peltario.album.adapter.FindLabelAdapter;
import com.peltario.album.app.AppViewModelFactory;
import com.peltario.album.bean.HpImgInfoBean;
import com.peltario.album.databinding.FragmentWallpaperLabelBinding;
import com.peltario.album.ui.activity.MainActivity;
import com.peltario.album.ui.activity.WallpaperDetailActivity;
import com.peltario.album.ui.view.FindRightNoMoreDataView;
import com.peltario.album.ui.view.NoBugGridLayoutManager;
import com.peltario.album.viewModel.WallpaperLabelViewModel;
import com.peltario.common.base.BaseFragment;
import com.peltario.common.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallpaperLabelFragment extends BaseFragment<FragmentWallpaperLabelBinding, WallpaperLabelViewModel> implements FindLabelAdapter.OnDetailOrPreviewClickListener {

    /**
     * Shared with mAdapter and sent in full to the detail screen; the Serializable cast holds
     * because it is an ArrayList whose element type is itself passed to putSerializable.
     */
    private List<HpImgInfoBean> mHpImgInfoBeanList;

    private FindLabelAdapter mAdapter;

    private String label;

    private RecyclerView mRecyclerView;

    public MainActivity mainActivity;

    /**
     * Paging state reported by the view model and forwarded to the detail screen; both stay 0
     * until the first value is posted.
     */
    private int pIndex,pSize;

    private String placementId;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_wallpaper_label;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    public static WallpaperLabelFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("data", title);
        WallpaperLabelFragment fragment = new WallpaperLabelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initParam() {
        super.initParam();
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public WallpaperLabelViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(WallpaperLabelViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each observer is bound to this fragment as lifecycle owner, so updates stop after it is
        // destroyed.
        viewModel.mCurIndex.observe(this, value -> {
            pIndex = value;
        });
        viewModel.mTotalSize.observe(this, value -> {
            pSize = value;
        });
        // Non-null batches are appended, so pages accumulate; null empties the grid.
        viewModel.mDataList.observe(this, value -> {
            if (value != null) {
                mAdapter.addData(value);
            }else {
                mHpImgInfoBeanList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });

        viewModel.uc.startRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // A new ball footer replaces any no-more-data view so load-more can resume after a
                // refresh.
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

        // Load-more is turned off on every event; only false also installs the no-more-data
        // footer, this time with no custom hint.
        viewModel.uc.isEnableLoadmore.observe(this, value -> {
            binding.twinklingRefreshLayout.setEnableLoadmore(false);
            if (!value) {
                binding.twinklingRefreshLayout.setBottomView(new FindRightNoMoreDataView(mainActivity));
            }
        });
    }


    @Override
    public void initData() {
        mHpImgInfoBeanList = new ArrayList<>();
        mRecyclerView = binding.recyclerView;
        // Usable width is the display width minus 44 dp, split into two columns. Example: a 1080
        // px display where 44 dp converts to 132 px gives 948 px, so each cell is 474 px wide.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - Utils.dip2px(mainActivity, 44);
        int itemWidth = width / 2;
        // Cell height is a fixed 238 dp, independent of the computed width.
        int itemHeight = Utils.dip2px(mainActivity, 238);
        //设置布局管理器
        NoBugGridLayoutManager gridLayoutManager = new NoBugGridLayoutManager(mainActivity, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new FindLabelAdapter(itemWidth, itemHeight, mHpImgInfoBeanList, this);
        mRecyclerView.setAdapter(mAdapter);
        // After every scroll, records the first and last fully visible grid positions in the
        // fields declared further down.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Both calls return RecyclerView.NO_POSITION when no item is fully visible.
                firstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                lastCompletelyVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are required: without them label stays null and the equals check below
            // throws NullPointerException, so create this fragment through newInstance.
            label = bundle.getString("data","");
        }
        // The ball footer and load-more are set up before the first request, so its result lands
        // on a working footer.
        binding.twinklingRefreshLayout.setBottomView(new BallPulseView(mainActivity));
        binding.twinklingRefreshLayout.setEnableLoadmore(true);

        // Only the first tab title takes this branch, sending an empty label with the first flag
        // true; every other label is sent as it is, with that flag false.
        if(label.equals("精选")){
            Log.e("精选","精选");
            viewModel.getWallpaperLibraryList(1, "", true,false);
        }else{
            Log.e("非精选","非精选");
            viewModel.getWallpaperLibraryList(1, label, false,false);
        }

    }



    private final int mCheckLoadItemInterval = 2; //动态加载条目间隔
    /**
     * Both start as NO_POSITION and only change once the grid has scrolled.
     */
    private int firstCompletelyVisibleItemPosition = RecyclerView.NO_POSITION, lastCompletelyVisibleItemPosition = RecyclerView.NO_POSITION;
    private boolean isLoadSuccessful;

    @Override
    public void onDetailClick(HpImgInfoBean info) {

        mainActivity.setAdTag(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity",info);
        // Everything loaded so far goes along, so the extras grow with each page that has been
        // appended.
        bundle.putSerializable("list",(Serializable) mHpImgInfoBeanList);
        bundle.putString("label",label);
        // The current page index and total let the detail screen see how far paging has gone.
        bundle.putInt("curIndex",pIndex);
        bundle.putInt("totalSize",pSize);
        startActivity(WallpaperDetailActivity.class,bundle);

    }

    @Override
    public void onDestroy() {
        // Releases the adapter and detaches it before the base cleanup; the null checks let this
        // run even if initData never did.
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
