package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.list.ChannelAdapter2;
import app.model.Channel;

import java.util.ArrayList;

/**
 * The related movies below the movie detail: one ChannelAdapter2 row (poster, title, rating,
 * views, description) per movie, with that adapter's detail sheet on a tap.
 */
public class RelatedMoviesFragment extends Fragment {

    private static final String ARG_MOVIES = "movies";

    public static RelatedMoviesFragment newInstance(ArrayList<Channel> movies) {
        RelatedMoviesFragment fragment = new RelatedMoviesFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MOVIES, movies);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Channel> movies = (ArrayList<Channel>) requireArguments().getSerializable(ARG_MOVIES);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The list sits inside the detail screen's NestedScrollView, which does the scrolling.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(new ChannelAdapter2(requireContext(), movies));
        return list;
    }
}
