/*
 * Pages through hot-game banners, each page a fragment that loads one picture by URL. The URL
 * travels in fragment arguments, so a fragment the state adapter recreates can still find it.
 */
package com.mireto.mobile.gamehall.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mireto.mobile.gamehall.bean.GameBeans;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomepageAdapter extends FragmentStatePagerAdapter {
    private List<GameBeans.HotGame> mDatas = new ArrayList<>();

    public HomepageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDatas(List<GameBeans.HotGame> datas) {
        // Replaces the list without notifying; the pager only sees it after notifyDataSetChanged.
        mDatas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("pic", mDatas.get(position).getPic());
        Fragment fragment = new PicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    public static class PicFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView view = new ImageView(getActivity());
            // Reads the argument set in getItem; the loader fetches the picture asynchronously.
            ImageLoader.getInstance().displayImage(getArguments().getString("pic"), view);
            return view;
        }
    }
}
