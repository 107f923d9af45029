/*
 * Builds a scrolling home screen from horizontal movie rows, a four-column category grid,
 * watch-history and favorite rows, and an optional update banner with a rating dialog.
 * onCreateView binds the views, reads history and favorites, and checks the local channel cache.
 * With cached rows it reads them, lets CategoryLoadTask bind them and starts HomeFetchTask to
 * refresh; with no cache it shows a spinner and only fetches. HomeFetchTask parses one JSON
 * response into the database and into static lists and titles, and its onPostExecute rebinds the
 * rows on the main thread. onResume rereads history and favorites one second later.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.safedk.android.utils.Logger;
import com.quatevio.hdmoviesonline2023.CategoryListActivity;
import com.quatevio.hdmoviesonline2023.ChannelListActivity;
import com.quatevio.hdmoviesonline2023.LaunchActivity;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.MoviesApp;
import com.quatevio.hdmoviesonline2023.R;

import app.model.Category;
import app.model.Channel;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.database.FavoriteDatabase;
import app.channel.list.CategoryAdapter;
import app.channel.list.ChannelAdapter;
import app.channel.list.ChannelAdapter3;
import app.channel.list.ChannelAdapter4;
import app.channel.list.ChannelAdapter5;
import app.channel.list.ChannelAdapter6;
import app.util.ConnectivityUtil;
import app.util.SpacingDecoration;

import app.resource.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Created anew by each showRatingDialog call. Its button and rating listeners dismiss
     * whichever dialog this field holds when they run, which is the one built most recently.
     */
    public static Dialog feedbackDialog;

    /**
     * Favorites read from FavoriteDatabase in onCreateView and again in onResume; the favorites
     * row is shown only while this list is non-empty.
     */
    public static ArrayList<Channel> favoriteMovies;
    /**
     * Adapter for the continue-watch row. Being static, it outlives a rebuilt view; onResume
     * updates it in place with updateChannels when it is non-null and creates a new one only when
     * it is null.
     */
    public static ChannelAdapter3 continueWatchAdapter;
    /**
     * The five recent lists hold channels related to up to five watched titles. onCreateView fills
     * them and CategoryLoadTask binds them, and each starts as an empty list so a row with no seed
     * title is hidden rather than left null.
     */
    public static ArrayList<Channel> recentOneMovies;
    public static ArrayList<Channel> recentTwoMovies;
    public static ArrayList<Channel> recentThreeMovies;
    public static ArrayList<Channel> recentFourMovies;
    public static ArrayList<Channel> recentFiveMovies;
    /**
     * Read from the database when cached rows are loaded, or rebuilt in memory straight from the
     * response by HomeFetchTask when the first trending id changes; it stays null until one of
     * those runs.
     */
    public static ArrayList<Channel> trendingNowMovies;
    public static ArrayList<Channel> continueWatchMovies;
    public static ArrayList<Object> extraItems;
    /**
     * Categories for the grid, read from the database in onCreateView or replaced by a list built
     * from the response in HomeFetchTask after the category table is cleared.
     */
    public static ArrayList<Category> categoryList;
    /**
     * Header texts for the sixteen rows. Entry N gives both the header name and the text id passed
     * to getChannels for the row it heads; code that reads it indexes 0 through 15, so it needs at
     * least sixteen entries.
     */
    public static ArrayList<Channel> textList;
    public static ArrayList<Channel> categoryOneMovies;
    public static ArrayList<Channel> categoryTwoMovies;
    public static ArrayList<Channel> categoryThreeMovies;
    public static ArrayList<Channel> categoryFourMovies;
    public static ArrayList<Channel> categoryFiveMovies;
    public static ArrayList<Channel> categorySixMovies;
    public static ArrayList<Channel> categorySevenMovies;
    public static ArrayList<Channel> categoryEightMovies;
    public static ArrayList<Channel> categoryNineMovies;
    public static ArrayList<Channel> categoryTenMovies;
    /**
     * Top list, read with getChannels(16, 76, 30) at startup. HomeFetchTask compares its first id
     * with the response and, on a change, rereads it after each stored item with 1 as the third
     * argument.
     */
    public static ArrayList<Channel> topMovies;
    public static ArrayList<Channel> categoryElevenMovies;
    public static ArrayList<Channel> categoryTwelveMovies;
    public static ArrayList<Channel> comingSoonMovies;
    public static ArrayList<Channel> categoryThirteenMovies;
    public static ArrayList<Channel> categoryFourteenMovies;
    /**
     * Header names copied from textList in index order. Titles 1 to 3 head rows one to three, 4
     * the coming-soon row, 5 the trending row, and 6 to 16 rows four to fourteen; the shortcut
     * icons pass them as the list title when they open CategoryListActivity.
     */
    public static String categoryTitle1, categoryTitle2, categoryTitle3, categoryTitle4, categoryTitle5,
            categoryTitle6, categoryTitle7, categoryTitle8, categoryTitle9,
            categoryTitle10, categoryTitle11, categoryTitle12, categoryTitle13,
            categoryTitle14, categoryTitle15, categoryTitle16;
    /**
     * The continue-watch and favorite containers are static so onResume can toggle their
     * visibility after its delay.
     */
    public static RelativeLayout continueWatchLayout;
    public static RelativeLayout favoriteLayout;
    /**
     * The latest HomeFetchTask started by onCreateView or pull-to-refresh. The category grid click
     * handler set in HomeFetchTask.onPostExecute cancels it with interruption, which makes the
     * insert loops stop at their next isCancelled check.
     */
    public static AsyncTask homeTask;
    Boolean reloadFlag;
    public static ChannelAdapter favoriteAdapter;
    public static RecyclerView continueWatchRecycler, favoriteRecycler;
    /**
     * Row adapters are instance fields: HomeFetchTask.onPostExecute updates an existing one in
     * place, while CategoryLoadTask creates a fresh adapter for each non-empty row and replaces
     * whatever was there.
     */
    ChannelAdapter trendingNowAdapter;
    ChannelAdapter recentOneAdapter, recentTwoAdapter, recentThreeAdapter, recentFourAdapter, recentFiveAdapter;
    ChannelAdapter categoryOneAdapter, categoryTwoAdapter, categoryThreeAdapter, categoryFourAdapter,
            categoryFiveAdapter, categorySixAdapter, categorySevenAdapter, categoryEightAdapter, categoryNineAdapter,
            categoryElevenAdapter, categoryTwelveAdapter, categoryThirteenAdapter, categoryFourteenAdapter;
    /**
     * Adapter for the top row; both places that build it call setForcedItemCount(1) before
     * attaching it.
     */
    ChannelAdapter6 topMoviesAdapter;
    /**
     * The tenth category row uses ChannelAdapter5, whose size is set through setItemCount and
     * whose data is replaced through updateChannels, instead of setItemLimit and setChannels as on
     * the other rows.
     */
    ChannelAdapter5 categoryTenAdapter;
    /**
     * The coming-soon row uses ChannelAdapter4 and is shown only when its list holds three or more
     * items.
     */
    ChannelAdapter4 comingSoonAdapter;
    CategoryAdapter categoryAdapter;
    RecyclerView recentOneRecycler, recentTwoRecycler, recentThreeRecycler, recentFourRecycler, recentFiveRecycler;
    RecyclerView categoryOneRecycler, categoryTwoRecycler, categoryThreeRecycler, categoryFourRecycler,
            categoryFiveRecycler, categorySixRecycler, categorySevenRecycler, categoryEightRecycler, categoryNineRecycler,
            categoryTenRecycler, categoryElevenRecycler, categoryTwelveRecycler,
            categoryThirteenRecycler, categoryFourteenRecycler;
    RecyclerView categoryRecycler, topMoviesRecycler, trendingNowRecycler, comingSoonRecycler;
    RelativeLayout trendingNowLayout, recentOneLayout, recentTwoLayout, recentThreeLayout, recentFourLayout,
            recentFiveLayout, categoryOneLayout, categoryTwoLayout, categoryThreeLayout, categoryFourLayout,
            categoryFiveLayout, categorySixLayout, categorySevenLayout, categoryEightLayout, categoryNineLayout, categoryTenLayout
            , categoryElevenLayout, categoryTwelveLayout, categoryThirteenLayout, categoryFourteenLayout, topMoviesLayout, updateLayout,
            comingSoonLayout;
    ProgressBar loadingBar;
    ScrollView homeScrollView;
    SwipeRefreshLayout swipeRefresh;
    TextView continueWatchText, recentOneText, recentTwoText, recentThreeText, recentFourText,
            recentFiveText, categoryOneText, categoryTwoText, categoryThreeText, categoryFourText,
            categoryFiveText, categorySixText, categorySevenText, categoryEightText, categoryNineText, categoryTenText, categoryElevenText, categoryTwelveText, categoryThirteenText,
            categoryFourteenText, comingSoonText, trendingNowText;
    ImageView shortcutRecent1, shortcutRecent2, shortcutRecent3, shortcutRecent4, shortcutRecent5,
            shortcutCategory1, shortcutCategory2, shortcutCategory3, shortcutCategory4, shortcutCategory5, shortcutCategory6, shortcutCategory7, shortcutCategory8, shortcutCategory9, shortcutCategory10, shortcutCategory11, shortcutCategory12, shortcutCategory13, shortcutCategory14, shortcutCategory15,
            shortcutMain;

    Button installButton;
    ImageView appIcon;

    TextView appText;
    /**
     * Channel cache created with the application context in onCreateView. The main thread and
     * HomeFetchTask's background thread both call it, and close is called on it after several
     * batches of reads and writes while later calls go on using the same object.
     */
    ChannelDatabase database;
    FavoriteDatabase favoriteStore;
    /**
     * Watch-history store; getAllMovies feeds the continue-watch row and, after a shuffle, seeds
     * the related rows.
     */
    ChannelMetaStore historyStore;
    /**
     * One decoration instance, sized from R.dimen.item_offset, added to every row except the top
     * row so all share the same spacing.
     */
    private SpacingDecoration itemDecoration;
    /**
     * Set by HomeFetchTask when the response's first top-movie id differs from the cached one,
     * cleared when they match; onPostExecute replaces the top adapter only when it is true.
     */
    Boolean newDataFlag = false;

    /**
     * Inflates the home layout, binds every view, configures each row's RecyclerView, fills the
     * history, favorite and related rows and wires the shortcut icons. It then either binds cached
     * rows through CategoryLoadTask and refreshes them with HomeFetchTask, or fetches at once when
     * the top-list cache is empty. The method is declared to need API level 23.
     */
    @SuppressLint({"MissingInflatedId", "SetTextI18n", "ClickableViewAccessibility"})
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.pmpmzmpzqa, container, false);

        // Applied to the activity's decor view before any view is bound, so the page can be laid
        // out under the status bar.
        applyFullscreenLayout();

        Log.w("home", "onCreateView: home");

        homeScrollView = rootView.findViewById(R.id.scrollView);
        // Arrow-key scrolling of the page animates instead of jumping.
        homeScrollView.setSmoothScrollingEnabled(true);

        // The spinner becomes visible only when the cache is empty and a fetch starts;
        // HomeFetchTask.onPostExecute hides it again, also on a failed fetch.
        loadingBar = rootView.findViewById(R.id.progressBar);
        topMoviesLayout = rootView.findViewById(R.id.moviebesar);
        continueWatchLayout = rootView.findViewById(R.id.catenol);
        favoriteLayout = rootView.findViewById(R.id.catfavo);
        categoryOneLayout = rootView.findViewById(R.id.catesatu);
        categoryTwoLayout = rootView.findViewById(R.id.catedua);
        categoryThreeLayout = rootView.findViewById(R.id.catetg);
        categoryFourLayout = rootView.findViewById(R.id.cateempat);
        categoryFiveLayout = rootView.findViewById(R.id.oalahemako);
        categorySixLayout = rootView.findViewById(R.id.menahanluom);
        categorySevenLayout = rootView.findViewById(R.id.lukamamieruseuo);
        categoryEightLayout = rootView.findViewById(R.id.catelapan);
        categoryNineLayout = rootView.findViewById(R.id.catesmbilan);
        categoryTenLayout = rootView.findViewById(R.id.mabuok);
        categoryElevenLayout = rootView.findViewById(R.id.catesapuluo);
        categoryTwelveLayout = rootView.findViewById(R.id.catesabole);
        categoryThirteenLayout = rootView.findViewById(R.id.cateduobole);
        categoryFourteenLayout = rootView.findViewById(R.id.catetigobole);
        comingSoonLayout = rootView.findViewById(R.id.catecoming);
        // The banner and its button, icon and text form the update prompt, which is filled only
        // when LaunchActivity flags it below.
        updateLayout = rootView.findViewById(R.id.updatehome);
        installButton = rootView.findViewById(R.id.installapp);
        appIcon = rootView.findViewById(R.id.jagokyinyo);
        appText = rootView.findViewById(R.id.textapp);
        trendingNowLayout = rootView.findViewById(R.id.mmnmanmamz);

        continueWatchText = rootView.findViewById(R.id.txt_nol);
        categoryOneText = rootView.findViewById(R.id.txt_one);
        categoryTwoText = rootView.findViewById(R.id.txt_two);
        categoryThreeText = rootView.findViewById(R.id.txt_three);
        trendingNowText = rootView.findViewById(R.id.txt_trendnow);
        categoryFourText = rootView.findViewById(R.id.txt_four);
        categoryFiveText = rootView.findViewById(R.id.txt_five);
        categorySixText = rootView.findViewById(R.id.txt_six);
        categorySevenText = rootView.findViewById(R.id.txt_seven);
        categoryEightText = rootView.findViewById(R.id.txt_eight);
        categoryNineText = rootView.findViewById(R.id.txt_nine);
        categoryTenText = rootView.findViewById(R.id.txt_mabuok);
        categoryElevenText = rootView.findViewById(R.id.txt_sapuluo);
        categoryTwelveText = rootView.findViewById(R.id.txt_sabole);
        categoryThirteenText = rootView.findViewById(R.id.txt_duobole);
        categoryFourteenText = rootView.findViewById(R.id.txt_tigobole);

        comingSoonText = rootView.findViewById(R.id.txt_coming);
        swipeRefresh = rootView.findViewById(R.id.swiperefresh);

        // Shortcut icons beside the row headers; each one opens CategoryListActivity with its own
        // list code.
        shortcutCategory1 = rootView.findViewById(R.id.view1);
        shortcutCategory2 = rootView.findViewById(R.id.view2);
        shortcutCategory3 = rootView.findViewById(R.id.view3);
        shortcutCategory4 = rootView.findViewById(R.id.view4);
        shortcutCategory5 = rootView.findViewById(R.id.view5);
        shortcutCategory6 = rootView.findViewById(R.id.view6);
        shortcutCategory7 = rootView.findViewById(R.id.view7);
        shortcutCategory8 = rootView.findViewById(R.id.view8);
        shortcutCategory9 = rootView.findViewById(R.id.view9);
        shortcutCategory10 = rootView.findViewById(R.id.viewmabuok);
        shortcutCategory11 = rootView.findViewById(R.id.view10);
        shortcutCategory12 = rootView.findViewById(R.id.view11);
        shortcutCategory13 = rootView.findViewById(R.id.view12);
        shortcutCategory14 = rootView.findViewById(R.id.view13);
        shortcutCategory15 = rootView.findViewById(R.id.viewcoming);
        shortcutMain = rootView.findViewById(R.id.zappnpzpmq);


        // Category grid; it is made visible once a non-empty categoryList is bound to it.
        categoryRecycler = rootView.findViewById(R.id.cat_home);
        topMoviesRecycler = rootView.findViewById(R.id.rv_moviebesar);
        continueWatchRecycler = rootView.findViewById(R.id.rv_nol);
        categoryOneRecycler = rootView.findViewById(R.id.rv_one);
        categoryTwoRecycler = rootView.findViewById(R.id.rv_two);
        categoryThreeRecycler = rootView.findViewById(R.id.rv_three);
        categoryFourRecycler = rootView.findViewById(R.id.rv_four);
        categoryFiveRecycler = rootView.findViewById(R.id.rv_five);
        categorySixRecycler = rootView.findViewById(R.id.rv_six);
        categorySevenRecycler = rootView.findViewById(R.id.rv_seven);
        categoryEightRecycler = rootView.findViewById(R.id.rv_eight);
        categoryNineRecycler = rootView.findViewById(R.id.rv_nine);

        categoryTenRecycler = rootView.findViewById(R.id.rv_mabuok);
        categoryElevenRecycler = rootView.findViewById(R.id.rv_sapuluo);
        categoryTwelveRecycler = rootView.findViewById(R.id.rv_sabole);
        categoryThirteenRecycler = rootView.findViewById(R.id.rv_duobole);
        categoryFourteenRecycler = rootView.findViewById(R.id.rv_tigobole);
        comingSoonRecycler = rootView.findViewById(R.id.rv_coming);
        favoriteRecycler = rootView.findViewById(R.id.rv_favo);
        trendingNowRecycler = rootView.findViewById(R.id.naqmqqpzmz);

        // The database gets the application context, not the activity, and both tasks keep using
        // it after this method returns.
        database = new ChannelDatabase(requireActivity().getApplicationContext());

        // The banner appears only when LaunchActivity.statusUpdateHome equals "1"; its text, icon
        // URL and button label also come from LaunchActivity statics.
        if (LaunchActivity.statusUpdateHome.equals("1")) {
            updateLayout.setVisibility(View.VISIBLE);
            appText.setText(LaunchActivity.updateText);
            // DiskCacheStrategy.ALL keeps both the downloaded image and its resized form on disk,
            // so a later launch can show the icon without downloading it again.
            Glide.with(requireActivity()).load(LaunchActivity.imageUrlHome)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(appIcon);
            installButton.setText(LaunchActivity.rateText);
            // Passing false means the dialog's submit button only dismisses it; the high-rating
            // and feedback paths still finish the activity.
            installButton.setOnClickListener(view -> showRatingDialog(getActivity(), false));
        }

        // Built once here and added to each row below.
        itemDecoration = new SpacingDecoration(requireActivity(), R.dimen.item_offset);

        // Each row scrolls sideways inside the vertical ScrollView; turning nested scrolling off
        // leaves vertical drags to the outer page, and a fixed size lets the row skip a relayout
        // when its adapter's contents change.
        continueWatchRecycler.setHasFixedSize(true);
        continueWatchRecycler.setNestedScrollingEnabled(false);
        continueWatchRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        continueWatchRecycler.addItemDecoration(itemDecoration);

        // The favorites row gets the same horizontal setup and spacing as the continue-watch row.
        favoriteRecycler.setHasFixedSize(true);
        favoriteRecycler.setNestedScrollingEnabled(false);
        favoriteRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        favoriteRecycler.addItemDecoration(itemDecoration);

        // The top row is horizontal like the others but gets no item decoration.
        topMoviesRecycler.setHasFixedSize(true);
        topMoviesRecycler.setNestedScrollingEnabled(false);
        topMoviesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        categoryOneRecycler.setHasFixedSize(true);
        categoryOneRecycler.setNestedScrollingEnabled(false);
        categoryOneRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryOneRecycler.addItemDecoration(itemDecoration);

        // The grid is four columns wide and grows downward, so its size is not fixed: ten
        // categories lay out as rows of 4, 4 and 2.
        categoryRecycler.setHasFixedSize(false);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
        categoryRecycler.addItemDecoration(itemDecoration);

        categoryTwoRecycler.setHasFixedSize(true);
        categoryTwoRecycler.setNestedScrollingEnabled(false);
        categoryTwoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryTwoRecycler.addItemDecoration(itemDecoration);

        categoryThreeRecycler.setHasFixedSize(true);
        categoryThreeRecycler.setNestedScrollingEnabled(false);
        categoryThreeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryThreeRecycler.addItemDecoration(itemDecoration);

        // Trending and coming soon share the plain horizontal setup; they differ only in the
        // adapters bound to them later.
        trendingNowRecycler.setHasFixedSize(true);
        trendingNowRecycler.setNestedScrollingEnabled(false);
        trendingNowRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        trendingNowRecycler.addItemDecoration(itemDecoration);

        comingSoonRecycler.setHasFixedSize(true);
        comingSoonRecycler.setNestedScrollingEnabled(false);
        comingSoonRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        comingSoonRecycler.addItemDecoration(itemDecoration);

        categoryFourRecycler.setHasFixedSize(true);
        categoryFourRecycler.setNestedScrollingEnabled(false);
        categoryFourRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryFourRecycler.addItemDecoration(itemDecoration);

        categoryFiveRecycler.setHasFixedSize(true);
        categoryFiveRecycler.setNestedScrollingEnabled(false);
        categoryFiveRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryFiveRecycler.addItemDecoration(itemDecoration);

        categorySixRecycler.setHasFixedSize(true);
        categorySixRecycler.setNestedScrollingEnabled(false);
        categorySixRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categorySixRecycler.addItemDecoration(itemDecoration);

        categorySevenRecycler.setHasFixedSize(true);
        categorySevenRecycler.setNestedScrollingEnabled(false);
        categorySevenRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categorySevenRecycler.addItemDecoration(itemDecoration);

        categoryEightRecycler.setHasFixedSize(true);
        categoryEightRecycler.setNestedScrollingEnabled(false);
        categoryEightRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryEightRecycler.addItemDecoration(itemDecoration);

        categoryNineRecycler.setHasFixedSize(true);
        categoryNineRecycler.setNestedScrollingEnabled(false);
        categoryNineRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryNineRecycler.addItemDecoration(itemDecoration);

        categoryTenRecycler.setHasFixedSize(true);
        categoryTenRecycler.setNestedScrollingEnabled(false);
        categoryTenRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryTenRecycler.addItemDecoration(itemDecoration);

        categoryElevenRecycler.setHasFixedSize(true);
        categoryElevenRecycler.setNestedScrollingEnabled(false);
        categoryElevenRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryElevenRecycler.addItemDecoration(itemDecoration);

        categoryTwelveRecycler.setHasFixedSize(true);
        categoryTwelveRecycler.setNestedScrollingEnabled(false);
        categoryTwelveRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryTwelveRecycler.addItemDecoration(itemDecoration);

        categoryThirteenRecycler.setHasFixedSize(true);
        categoryThirteenRecycler.setNestedScrollingEnabled(false);
        categoryThirteenRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryThirteenRecycler.addItemDecoration(itemDecoration);

        categoryFourteenRecycler.setHasFixedSize(true);
        categoryFourteenRecycler.setNestedScrollingEnabled(false);
        categoryFourteenRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryFourteenRecycler.addItemDecoration(itemDecoration);

        // Opened with the activity; onResume reads this same store again after its delay.
        historyStore = new ChannelMetaStore(getActivity());
        // A placeholder, replaced by the store's result further down.
        continueWatchMovies = new ArrayList<Channel>();

        // Empty defaults so CategoryLoadTask can test isEmpty on any row that gets no related
        // channels.
        recentOneMovies = new ArrayList<Channel>();
        recentTwoMovies = new ArrayList<Channel>();
        recentThreeMovies = new ArrayList<Channel>();
        recentFourMovies = new ArrayList<Channel>();
        recentFiveMovies = new ArrayList<Channel>();

        // Recent-row containers, headers, shortcuts and lists are bound here, after the other
        // rows, and used only by the history block below and by CategoryLoadTask.
        recentOneLayout = rootView.findViewById(R.id.caterecentone);
        recentTwoLayout = rootView.findViewById(R.id.caterecenttwo);
        recentThreeLayout = rootView.findViewById(R.id.caterecentthree);
        recentFourLayout = rootView.findViewById(R.id.caterecentfour);
        recentFiveLayout = rootView.findViewById(R.id.caterecentfive);
        recentOneText = rootView.findViewById(R.id.txt_recentone);
        recentTwoText = rootView.findViewById(R.id.txt_recenttwo);
        recentThreeText = rootView.findViewById(R.id.txt_recentthree);
        recentFourText = rootView.findViewById(R.id.txt_recentfour);
        recentFiveText = rootView.findViewById(R.id.txt_recentfive);

        shortcutRecent1 = rootView.findViewById(R.id.napppzanza);
        shortcutRecent2 = rootView.findViewById(R.id.zapnpnmnmz);
        shortcutRecent3 = rootView.findViewById(R.id.azqmnzznqn);
        shortcutRecent4 = rootView.findViewById(R.id.zqpzmmqmmq);
        shortcutRecent5 = rootView.findViewById(R.id.napqaqpqqn);
        recentOneRecycler = rootView.findViewById(R.id.zzmapnmzmp);
        recentTwoRecycler = rootView.findViewById(R.id.amzpnpaqaa);
        recentThreeRecycler = rootView.findViewById(R.id.zzpapazzmn);
        recentFourRecycler = rootView.findViewById(R.id.mpapqqpqqz);
        recentFiveRecycler = rootView.findViewById(R.id.pqapppnnnp);

        // The five recent rows get the same horizontal setup and shared spacing as the category
        // rows.
        recentOneRecycler.setHasFixedSize(true);
        recentOneRecycler.setNestedScrollingEnabled(false);
        recentOneRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recentOneRecycler.addItemDecoration(itemDecoration);

        recentTwoRecycler.setHasFixedSize(true);
        recentTwoRecycler.setNestedScrollingEnabled(false);
        recentTwoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recentTwoRecycler.addItemDecoration(itemDecoration);

        recentThreeRecycler.setHasFixedSize(true);
        recentThreeRecycler.setNestedScrollingEnabled(false);
        recentThreeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recentThreeRecycler.addItemDecoration(itemDecoration);

        recentFourRecycler.setHasFixedSize(true);
        recentFourRecycler.setNestedScrollingEnabled(false);
        recentFourRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recentFourRecycler.addItemDecoration(itemDecoration);

        recentFiveRecycler.setHasFixedSize(true);
        recentFiveRecycler.setNestedScrollingEnabled(false);
        recentFiveRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recentFiveRecycler.addItemDecoration(itemDecoration);

        // History drives the continue-watch row and, through the shuffle below, picks the seed
        // titles of up to five related rows.
        continueWatchMovies = historyStore.getAllMovies();
        Log.w("home", "onCreateView: " + continueWatchMovies);
        // With no history, the continue-watch row keeps the visibility it has in the layout and
        // the five recent lists stay empty.
        if (!continueWatchMovies.isEmpty()) {
            continueWatchText.setText("Continue Watch");
            continueWatchLayout.setVisibility(View.VISIBLE);
            // The adapter is created and attached before the shuffle below reorders the list.
            continueWatchAdapter = new ChannelAdapter3(getActivity(), continueWatchMovies);
            continueWatchRecycler.setAdapter(continueWatchAdapter);
            // The shuffle decides which watched titles seed the related rows: with seven history
            // entries, five of them are picked at random, one per row, and the other two seed
            // nothing.
            Collections.shuffle(continueWatchMovies);
            // Titles carry a 7-character suffix that is cut off for the "Because you watched" headers
            if (continueWatchMovies.size() >= 1) {
                String longname = continueWatchMovies.get(0).getTitle();
                // Worked example: a title 20 characters long keeps its first 13 for the header.
                // The title must be at least seven characters long for this substring.
                String shortname = longname.substring(0, longname.length() - 7);
                // Related channels are looked up by the watched channel's id turned into a string;
                // the result replaces the empty default list.
                recentOneMovies = database.getRelatedChannels(String.valueOf(continueWatchMovies.get(0).getId()));
                recentOneText.setText("Because you watched " + shortname);
            }
            // Each later block repeats the first for the next shuffled entry and runs only when
            // history holds at least that many entries, so three entries fill rows one to three
            // and leave rows four and five empty.
            if (continueWatchMovies.size() >= 2) {
                String longname = continueWatchMovies.get(1).getTitle();
                String shortname = longname.substring(0, longname.length() - 7);
                recentTwoMovies = database.getRelatedChannels(String.valueOf(continueWatchMovies.get(1).getId()));
                recentTwoText.setText("Because you watched " + shortname);
            }
            if (continueWatchMovies.size() >= 3) {
                String longname = continueWatchMovies.get(2).getTitle();
                String shortname = longname.substring(0, longname.length() - 7);
                recentThreeMovies = database.getRelatedChannels(String.valueOf(continueWatchMovies.get(2).getId()));
                recentThreeText.setText("Because you watched " + shortname);
            }
            if (continueWatchMovies.size() >= 4) {
                String longname = continueWatchMovies.get(3).getTitle();
                String shortname = longname.substring(0, longname.length() - 7);
                recentFourMovies = database.getRelatedChannels(String.valueOf(continueWatchMovies.get(3).getId()));
                recentFourText.setText("Because you watched " + shortname);
            }
            if (continueWatchMovies.size() >= 5) {
                String longname = continueWatchMovies.get(4).getTitle();
                String shortname = longname.substring(0, longname.length() - 7);
                recentFiveMovies = database.getRelatedChannels(String.valueOf(continueWatchMovies.get(4).getId()));
                recentFiveText.setText("Because you watched " + shortname);
            }
        }

        // Favorites are read once here and again on every onResume.
        favoriteStore = new FavoriteDatabase(getActivity());
        favoriteMovies = new ArrayList<Channel>();
        // An adapter left from an earlier view of this fragment is not bound to this view's row.
        favoriteAdapter = null;
        favoriteMovies = favoriteStore.getFavorites();
        // The row is shown and given an adapter only when there are favorites; onResume hides it
        // later if the list becomes empty.
        if (!favoriteMovies.isEmpty()) {
            favoriteLayout.setVisibility(View.VISIBLE);
            favoriteAdapter = new ChannelAdapter(getActivity(), favoriteMovies, false);
            favoriteRecycler.setAdapter(favoriteAdapter);
        }

        // Pull-to-refresh starts a new HomeFetchTask when a connection is available; offline it
        // shows an error toast and starts nothing.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ConnectivityUtil.isConnected(requireActivity())) {
                    reloadFlag = false;
                    // The request URL is concatenated from two app key parts, a string resource
                    // and two static keys; the same expression appears at every place a fetch
                    // starts, so they must change together.
                    homeTask = new HomeFetchTask().execute(MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann) + MoviesApp.getInstance().getApiKey(6) + MoviesApp.accessKey + MoviesApp.apiKey);
                } else {
                    ToastUtil.error(requireActivity(), getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Every shortcut handler first dismisses an open detail dialog from ChannelAdapter,
        // ChannelAdapter4 or ChannelAdapter5, resetting ChannelAdapter.selectedPosition to -1 in
        // each case, then opens the list screen for its row.
        shortcutRecent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Recent rows use negative list codes, -1 for the first related row through -5 for
                // the fifth, with an empty title.
                openMovieList(v, -1, "");
            }
        });
        shortcutRecent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Code -2 opens the list for the second related row.
                openMovieList(v, -2, "");
            }
        });
        shortcutRecent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Code -3 opens the list for the third related row.
                openMovieList(v, -3, "");
            }
        });
        shortcutRecent4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                openMovieList(v, -4, "");
            }
        });
        shortcutRecent5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                openMovieList(v, -5, "");
            }
        });
        shortcutCategory1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Category shortcuts pass a code and a header read at click time, so they carry
                // the latest titles set by onCreateView or HomeFetchTask; here code 0 with the
                // first row's header.
                openMovieList(v, 0, categoryTitle1);
            }
        });
        shortcutCategory2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Code 1 with the second row's header.
                openMovieList(v, 1, categoryTitle2);
            }
        });
        shortcutCategory3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Code 2 with the third row's header.
                openMovieList(v, 2, categoryTitle3);
            }
        });
        shortcutCategory15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // The coming-soon shortcut passes code 15 with categoryTitle4, the header shown
                // over the coming-soon row.
                openMovieList(v, 15, categoryTitle4);
            }
        });
        shortcutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // This shortcut passes code 3 with categoryTitle5, the header shown over the
                // trending row.
                openMovieList(v, 3, categoryTitle5);
            }
        });
        shortcutCategory4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row four uses code 4 with categoryTitle6; the following rows step code and title
                // together up to row nine.
                openMovieList(v, 4, categoryTitle6);
            }
        });
        shortcutCategory5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row five: code 5 with categoryTitle7.
                openMovieList(v, 5, categoryTitle7);
            }
        });
        shortcutCategory6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row six: code 6 with categoryTitle8.
                openMovieList(v, 6, categoryTitle8);
            }
        });
        shortcutCategory7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row seven: code 7 with categoryTitle9.
                openMovieList(v, 7, categoryTitle9);
            }
        });
        shortcutCategory8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row eight: code 8 with categoryTitle10.
                openMovieList(v, 8, categoryTitle10);
            }
        });
        shortcutCategory9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row nine: code 9 with categoryTitle11.
                openMovieList(v, 9, categoryTitle11);
            }
        });
        shortcutCategory10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Category ten, the ChannelAdapter5 row, uses code 14 with categoryTitle12, so
                // from here the codes no longer follow row order.
                openMovieList(v, 14, categoryTitle12);
            }
        });
        shortcutCategory11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row eleven uses code 10 with categoryTitle13, one below its row number because
                // code 14 went to category ten.
                openMovieList(v, 10, categoryTitle13);
            }
        });
        shortcutCategory12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row twelve: code 11 with categoryTitle14.
                openMovieList(v, 11, categoryTitle14);
            }
        });
        shortcutCategory13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row thirteen: code 12 with categoryTitle15.
                openMovieList(v, 12, categoryTitle15);
            }
        });
        shortcutCategory14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                // Row fourteen: code 13 with categoryTitle16, so codes 0 to 15 are each used once
                // across the category shortcuts.
                openMovieList(v, 13, categoryTitle16);
            }
        });

        // The top list decides the start path, and an empty result is treated as no cache at all;
        // 76 is also the value HomeFetchTask passes to removeChannelCategory when it replaces this
        // list.
        topMovies = database.getChannels(16, 76, 30);
        if (topMovies.isEmpty()) {
            Log.w("home", "onCreateView: data not found");
            // Offline with no cache, the refresh indicator is cleared and an error toast shown;
            // the rows stay empty until a later refresh succeeds.
            if (!ConnectivityUtil.isConnected(requireActivity())) {
                swipeRefresh.setRefreshing(false);
                ToastUtil.error(requireActivity(), getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
            } else {
                // Online with no cache, the fetch alone fills the screen, with the spinner shown
                // until its onPostExecute.
                loadingBar.setVisibility(View.VISIBLE);
                homeTask = new HomeFetchTask().execute(MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann) + MoviesApp.getInstance().getApiKey(6) + MoviesApp.accessKey + MoviesApp.apiKey);
            }
        } else {
            // When getCategories returns null, categoryList keeps whatever the static field
            // already held from an earlier run.
            if (database.getCategories() != null) {
                categoryList = database.getCategories();
            } else {
                Log.w("home", "onCreateView: CAT name null");
            }

            textList = new ArrayList<Channel>();
            // The list allocated just above is replaced by the database result.
            textList = database.getTexts();
            if (!textList.isEmpty()) {
                Log.w("home", "onCreateView: text name " + textList.size());

                // Sixteen header names are read by index 0 to 15.
                categoryTitle1 = textList.get(0).getTextName();
                categoryTitle2 = textList.get(1).getTextName();
                categoryTitle3 = textList.get(2).getTextName();
                categoryTitle4 = textList.get(3).getTextName();
                categoryTitle5 = textList.get(4).getTextName();
                categoryTitle6 = textList.get(5).getTextName();
                categoryTitle7 = textList.get(6).getTextName();
                categoryTitle8 = textList.get(7).getTextName();
                categoryTitle9 = textList.get(8).getTextName();
                categoryTitle10 = textList.get(9).getTextName();
                categoryTitle11 = textList.get(10).getTextName();
                categoryTitle12 = textList.get(11).getTextName();
                categoryTitle13 = textList.get(12).getTextName();
                categoryTitle14 = textList.get(13).getTextName();
                categoryTitle15 = textList.get(14).getTextName();
                categoryTitle16 = textList.get(15).getTextName();

                // Header mapping: titles 1 to 3 go to rows one to three, 4 to coming soon, 5 to
                // trending, and 6 to 16 to rows four to fourteen.
                categoryOneText.setText(categoryTitle1);
                categoryTwoText.setText(categoryTitle2);
                categoryThreeText.setText(categoryTitle3);
                comingSoonText.setText(categoryTitle4);
                trendingNowText.setText(categoryTitle5);
                categoryFourText.setText(categoryTitle6);
                categoryFiveText.setText(categoryTitle7);
                categorySixText.setText(categoryTitle8);
                categorySevenText.setText(categoryTitle9);
                categoryEightText.setText(categoryTitle10);
                categoryNineText.setText(categoryTitle11);
                categoryTenText.setText(categoryTitle12);

                categoryElevenText.setText(categoryTitle13);
                categoryTwelveText.setText(categoryTitle14);
                categoryThirteenText.setText(categoryTitle15);
                categoryFourteenText.setText(categoryTitle16);

                // Each row list comes from getChannels with a per-row number, the text id at the
                // same index as the row's header, and 30; trending and category four both pass 5
                // as the first argument and differ only by text id.
                categoryOneMovies = database.getChannels(1, textList.get(0).getTextId(), 30);
                categoryTwoMovies = database.getChannels(2, textList.get(1).getTextId(), 30);
                categoryThreeMovies = database.getChannels(3, textList.get(2).getTextId(), 30);
                comingSoonMovies = database.getChannels(4, textList.get(3).getTextId(), 30);
                trendingNowMovies = database.getChannels(5, textList.get(4).getTextId(), 30);
                categoryFourMovies = database.getChannels(5, textList.get(5).getTextId(), 30);
                categoryFiveMovies = database.getChannels(6, textList.get(6).getTextId(), 30);
                categorySixMovies = database.getChannels(7, textList.get(7).getTextId(), 30);
                categorySevenMovies = database.getChannels(8, textList.get(8).getTextId(), 30);
                categoryEightMovies = database.getChannels(9, textList.get(9).getTextId(), 30);
                categoryNineMovies = database.getChannels(10, textList.get(10).getTextId(), 30);
                categoryTenMovies = database.getChannels(11, textList.get(11).getTextId(), 30);
                categoryElevenMovies = database.getChannels(12, textList.get(12).getTextId(), 30);
                categoryTwelveMovies = database.getChannels(13, textList.get(13).getTextId(), 30);
                categoryThirteenMovies = database.getChannels(14, textList.get(14).getTextId(), 30);
                categoryFourteenMovies = database.getChannels(15, textList.get(15).getTextId(), 30);
                // Closed once the cached reads are done; the fetch started below goes on calling
                // the same database object.
                database.close();
                // Its background step returns at once, so its onPostExecute binds the cached lists
                // on a later main-thread message. AsyncTask.execute runs tasks one at a time in
                // the order they were started, so this binding is queued ahead of the fetch's
                // onPostExecute.
                new CategoryLoadTask().execute();
            } else {
                // Without header texts no cached row is bound, but the fetch below still runs and
                // fills the rows.
                Log.w("home", "onCreateView: tbltext null");
            }
            // With a cache, cached rows are bound first and this fetch then refreshes them in
            // place.
            homeTask = new HomeFetchTask().execute(MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann) + MoviesApp.getInstance().getApiKey(6) + MoviesApp.accessKey + MoviesApp.apiKey);
        }

        // Any touch on the page closes an open detail dialog; returning false lets the ScrollView
        // still handle the touch and scroll.
        homeScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ChannelAdapter.detailDialog != null) {
                    ChannelAdapter.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter4.detailDialog != null) {
                    ChannelAdapter4.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                if (ChannelAdapter5.detailDialog != null) {
                    ChannelAdapter5.detailDialog.dismiss();
                    ChannelAdapter.selectedPosition = -1;
                }
                return false;
            }
        });

        return rootView;

    }

    /**
     * After a one-second delay, rereads history and favorites, shows or hides their rows, and
     * updates their adapters in place or creates them, so changes made on other screens appear
     * when the user returns.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();

        // The handler is created on the main thread, so the delayed runnable runs there too and
        // may touch views.
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            // History is read once for the empty check and again just before the adapter is
            // updated.
            continueWatchMovies = historyStore.getAllMovies();
            if (!continueWatchMovies.isEmpty()) {
                continueWatchLayout.setVisibility(View.VISIBLE);
                continueWatchText.setText("Continue Watch");
                continueWatchMovies = historyStore.getAllMovies();
                // An existing adapter gets the new list and a full redraw; a missing one is
                // created and attached to the static recycler.
                if (continueWatchAdapter != null) {
                    continueWatchAdapter.updateChannels(continueWatchMovies);
                    continueWatchAdapter.notifyDataSetChanged();
                } else {
                    continueWatchAdapter = new ChannelAdapter3(getActivity(), continueWatchMovies);
                    continueWatchRecycler.setAdapter(continueWatchAdapter);
                }
            } else {
                // Unlike onCreateView, an empty history here hides the row.
                continueWatchLayout.setVisibility(View.GONE);
            }
            // Favorites follow the same pattern: setChannels plus notifyDataSetChanged on an
            // existing adapter, or a new adapter, and the row is hidden when empty.
            favoriteMovies = favoriteStore.getFavorites();
            if (!favoriteMovies.isEmpty()) {
                favoriteLayout.setVisibility(View.VISIBLE);
                if (favoriteAdapter != null) {
                    favoriteAdapter.setChannels(favoriteMovies);
                    favoriteAdapter.notifyDataSetChanged();
                } else {
                    favoriteAdapter = new ChannelAdapter(getActivity(), favoriteMovies, false);
                    favoriteRecycler.setAdapter(favoriteAdapter);
                }
            } else {
                favoriteLayout.setVisibility(View.GONE);
            }
        }, 1000L);


    }

    /**
     * Opens ChannelListActivity for one category, passing its id as a string under "Id", its name
     * under "name" and EXTRA_DURATION 300, with a scene transition that shares the tapped view
     * under the name "EXTRA_VIEW".
     */
    private void openChannel(View view, Category category) {

        Intent intent = new Intent(getActivity(), ChannelListActivity.class);
        intent.putExtra("Id", String.valueOf(category.getId()));
        intent.putExtra("name", category.getName());
        intent.putExtra("EXTRA_DURATION", 300L);
        // From Lollipop on, the platform transition is started through this fragment; older
        // versions build compat options and start through the context helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityFromFragment(this, intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, "EXTRA_VIEW").toBundle());
        } else {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(), view, "EXTRA_VIEW");
            startActivityWithContext(requireActivity(), intent, options.toBundle());
        }

    }

    /**
     * Opens CategoryListActivity with an int list code under "which" and a header under "title";
     * the extras for the transition and the version split match openChannel.
     */
    private void openMovieList(View view, int whichList, String title) {
        Intent intent = new Intent(getActivity(), CategoryListActivity.class);
        intent.putExtra("which", whichList);
        intent.putExtra("title", title);
        intent.putExtra("EXTRA_DURATION", 300L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityFromFragment(this, intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, "EXTRA_VIEW").toBundle());
        } else {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(), view, "EXTRA_VIEW");
            startActivityWithContext(requireActivity(), intent, options.toBundle());
        }
    }

    /**
     * LAYOUT_FULLSCREEN lays the page out as if the status bar were hidden, and LAYOUT_STABLE
     * keeps the insets it sees steady when the system bars change.
     */
    private void applyFullscreenLayout() {
        View decorView = requireActivity().getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Writes a fixed trace line through Logger.d, does nothing for a null intent, and otherwise
     * starts the activity through ContextCompat with the given options.
     */
    public static void startActivityWithContext(Context context, Intent intent, Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        ContextCompat.startActivity(context, intent, options);
    }

    /**
     * Same guard, starting the activity through the given fragment with the given options.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent, Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;Landroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent, options);
    }

    /**
     * Same guard, starting the activity through the given activity without options; an
     * ActivityNotFoundException from that call reaches the caller, and showRatingDialog uses it to
     * choose its fallback.
     */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Shows a bottom-anchored rating dialog. A user rating above 3 opens the store page for this
     * package and finishes the activity, while 3 or below swaps the rating panel for a feedback
     * panel whose send button toasts and finishes the activity. The submit button dismisses and
     * also finishes the activity only when finish is true; cancel only dismisses.
     */
    public void showRatingDialog(Activity activity, Boolean finish) {
        feedbackDialog = new Dialog(activity);
        // The title feature must be removed before setContentView, which is why this call comes
        // first.
        feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackDialog.setContentView(R.layout.amnpzpnppn);

        Button cancelButton = feedbackDialog.findViewById(R.id.button_cancel1);
        Button sendRating = feedbackDialog.findViewById(R.id.btnsubmit);
        Button sendFeedback = feedbackDialog.findViewById(R.id.buttun_send_feedback);

        // The view is cast to AppCompatRatingBar, so the layout must use that class for this id.
        RatingBar ratingBar = (AppCompatRatingBar) feedbackDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);

        LinearLayout linearLayoutFeedback = feedbackDialog.findViewById(R.id.linear_layout_feedback);
        LinearLayout linearLayoutRate = feedbackDialog.findViewById(R.id.linear_layout_rate);
        // A transparent window background lets the layout's own background shape show at its
        // edges.
        Objects.requireNonNull(feedbackDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so the back key dismisses the dialog without choosing any path.
        feedbackDialog.setCancelable(true);

        // Fresh parameters rather than a copy of the window's: bottom gravity, full width, wrapped
        // height and the dim-behind bit cleared, with the animation style added before show.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        sendRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish argument matters only on this button; the rating and feedback paths
                // finish the activity either way.
                if (finish) {
                    feedbackDialog.dismiss();
                    activity.finish();
                } else {
                    feedbackDialog.dismiss();

                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without touching the activity.
                feedbackDialog.dismiss();
            }
        });
        sendFeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The success toast uses the application context, so it stays on screen after the
                // activity finishes on the next lines.
                ToastUtil.success(activity.getApplicationContext(), activity.getResources().getString(R.string.azznnpmppq), Toast.LENGTH_SHORT).show();
                feedbackDialog.dismiss();
                activity.finish();
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Only changes made by the user act, so setting the rating from code triggers
                // nothing.
                if (fromUser) {
                    // High ratings go to the store page, low ratings open the feedback form
                    if (rating > 3.0F) {
                        // The app's own package name is the store id. The test is strict: 3.5
                        // stars takes this path, while exactly 3.0 shows the feedback panel.
                        String appName = activity.getApplication().getPackageName();
                        // The market scheme is tried first; if no app can handle it, the web store
                        // page for the same id opens instead.
                        try {
                            startActivityFromActivity(activity, new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + appName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivityFromActivity(activity, new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://play.google.com/store/apps/details?id=" + appName)));
                        }

                        feedbackDialog.dismiss();

                        // The activity is finished on this path regardless of the finish argument.
                        activity.finish();
                    } else {
                        // A low rating keeps the dialog open and switches panels, hiding the
                        // rating panel.
                        linearLayoutFeedback.setVisibility(View.VISIBLE);
                        linearLayoutRate.setVisibility(View.GONE);
                    }

                }
            }
        });

        // The attributes, animation style included, are applied before show so the first
        // appearance uses them.
        wmlp.windowAnimations = R.style.dialogstyle;
        feedbackDialog.getWindow().setAttributes(wmlp);
        feedbackDialog.show();
    }

    /**
     * Downloads the home JSON on a background thread and writes it into the database section by
     * section: header texts, ad settings, the top list, three category rows, the category grid and
     * trending. Each section has its own try block, so a missing key or bad value ends only that
     * section. Static lists and newDataFlag change on the background thread, and onPostExecute
     * then rebuilds headers and rows on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class HomeFetchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            Log.w("home", "doInBackground: fetch");
            // urls[0] is the single concatenated URL passed to execute.
            String jsonResponse = ConnectivityUtil.fetch(urls[0]);
            // A null or empty response is returned at once; onPostExecute then shows the error
            // toast and binds nothing.
            if (jsonResponse == null || jsonResponse.length() == 0) {
                return jsonResponse;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonResponse);
                // Every section parses the response again and reads its array from the STREAME
                // object.
                JSONArray arrayText = jsonObject.getJSONObject("STREAME").getJSONArray("TXTUP");
                // One ContentValues serves all text rows; each row puts the same three keys, so
                // earlier values are overwritten rather than carried over.
                ContentValues contentValues = new ContentValues();
                Log.w("home", "doInBackground: name text");
                // The text table is cleared before inserting so it mirrors the response; a
                // JSONException after the clear leaves only the rows inserted up to that point.
                database.clearTexts();
                int lengthText = arrayText.length();
                for (int t = 0; t < lengthText; t++) {
                    JSONObject jsonText = arrayText.getJSONObject(t);
                    // Columns map from the response keys: cat_id to id_text, nama_text to
                    // name_text, jumlah to total_text.
                    contentValues.put("id_text", jsonText.getString("cat_id"));
                    contentValues.put("name_text", jsonText.getString("nama_text"));
                    contentValues.put("total_text", jsonText.getString("jumlah"));
                    database.insertRow("tbl_text", contentValues, null);
                }
                // textList is reread here, so a first run with no cache has its header names and
                // text ids before the later sections and onPostExecute use them.
                textList = database.getTexts();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonObject = new JSONObject(jsonResponse);
                // Only the first element of the ad array is read, and its four values go to
                // MainActivity statics; a missing key stops at that key and keeps the assignments
                // made before it.
                JSONArray arrayAds = jsonObject.getJSONObject("STREAME").getJSONArray("icklan");
                JSONObject jsonObjectAds = arrayAds.getJSONObject(0);
                MainActivity.rewardId = jsonObjectAds.getString("APPLOVINREWARD");
                MainActivity.interstitialId = jsonObjectAds.getString("APPLOVININTER");
                MainActivity.adCondition = jsonObjectAds.getString("KONDISI");
                MainActivity.fbInterstitialId = jsonObjectAds.getString("FBINTER");
            } catch (JSONException e) {
                e.printStackTrace();

            }

            try {
                jsonObject = new JSONObject(jsonResponse);
                JSONArray arrayTopMovie = jsonObject.getJSONObject("STREAME").getJSONArray("kemoviebesar");
                Log.w("home", "doInBackground: kemoviebesar");
                // idTopMovie stays 0 when the cache is empty, so any non-zero first id in the
                // response takes the new-data path.
                int idTopMovie = 0;
                int idMovie = 0;

                if (!topMovies.isEmpty()) {
                    idTopMovie = topMovies.get(0).getId();
                }
                // Worked example: cached first id 120 and response first id 125 differ, so
                // removeChannelCategory is called with 120 and 76 and the response list is stored;
                // equal ids write nothing and clear newDataFlag.
                idMovie = arrayTopMovie.getJSONObject(0).getInt("id");
                if (idTopMovie != idMovie) {
                    Log.w("home", "doInBackground: kemoviebesar id baru" + idTopMovie + ":" + idMovie);
                    newDataFlag = true;
                    // A new empty list is published before the loop, so main-thread code reading
                    // topMovies meanwhile may find it empty until the first reread below.
                    topMovies = new ArrayList<Channel>();
                    database.removeChannelCategory(idTopMovie, 76);

                    for (int i = 0; i < arrayTopMovie.length(); i++) {
                        // A cancel(true) from the category grid ends the loop before the next
                        // item.
                        if (isCancelled()) {
                            break;
                        }
                        ContentValues contentValuesChannel = new ContentValues();
                        JSONObject jsonCategory = arrayTopMovie.getJSONObject(i);
                        // Existence is checked with 16; only unknown channels get a full master
                        // row and subtitles, while category links are written for all of them.
                        boolean channelExists = database.hasChannel(jsonCategory.getInt("id"), 16);
                        if (!channelExists) {
                            contentValuesChannel.put("id_channel", jsonCategory.getInt("id"));
                            contentValuesChannel.put("channel_title", jsonCategory.getString("channel_title"));
                            contentValuesChannel.put("channel_rate", jsonCategory.getString("channel_rating"));
                            contentValuesChannel.put("trailer", jsonCategory.getString("channel_trailer"));
                            contentValuesChannel.put("trailer_yt", jsonCategory.getString("channel_trailer_youtube"));
                            // The top list stores imgbesar as the thumbnail and minidesk as the
                            // description, where the category sections use channel_thumbnail and
                            // channel_desc.
                            contentValuesChannel.put("thumbnail", jsonCategory.getString("imgbesar"));
                            contentValuesChannel.put("imgback", jsonCategory.getString("imgbackground"));
                            contentValuesChannel.put("status_id", jsonCategory.getString("status"));
                            contentValuesChannel.put("counter", jsonCategory.getString("Counter"));
                            contentValuesChannel.put("descripsi", jsonCategory.getString("minidesk"));
                            contentValuesChannel.put("type", jsonCategory.getString("channel_type"));
                            contentValuesChannel.put("srclink", jsonCategory.getString("SrcLink"));
                            contentValuesChannel.put("url", jsonCategory.getString("channel_url"));
                            contentValuesChannel.put("featured", jsonCategory.getString("featured_channel"));
                            contentValuesChannel.put("trendweek", jsonCategory.getString("TrendingWeek"));
                            // Written with upsertRow into tbl_channel_master, the table that
                            // updateChannel later changes by channel id.
                            database.upsertRow("tbl_channel_master", contentValuesChannel, null);
                        }

                        // Category links are stored for every top movie, known or new
                        try {
                            JSONObject jsonChannel = arrayTopMovie.getJSONObject(i);
                            JSONArray arrayChannelCat = jsonChannel.getJSONArray("IDCat");
                            if (arrayChannelCat.length() > 0) {
                                for (int c = 0; c < arrayChannelCat.length(); c++) {
                                    JSONObject jsonCategoryLink = arrayChannelCat.getJSONObject(c);
                                    ContentValues contentValues1 = new ContentValues();
                                    contentValues1.put("id_channel_cat", jsonCategoryLink.getInt("cid"));
                                    contentValues1.put("id_channels", jsonChannel.getInt("id"));
                                    contentValues1.put("id_cat", jsonCategoryLink.getInt("catid"));
                                    // Each link row pairs the link id cid, the channel id and the
                                    // category id catid, written with upsertRecord into
                                    // tbl_channel_cat.
                                    database.upsertRecord("tbl_channel_cat", contentValues1, null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Subtitle rows, starting with the default Off entry, are written only for
                        // channels not already stored, so a known channel does not get its
                        // subtitles inserted again.
                        if (!channelExists) {
                            try {
                                JSONObject jsonChannelSubtitle = arrayTopMovie.getJSONObject(i);
                                JSONArray arraySubtitle = jsonChannelSubtitle.getJSONArray("subtitles");

                                // Default "Off" subtitle entry precedes the real ones
                                ContentValues offSubtitleValues = new ContentValues();
                                offSubtitleValues.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                offSubtitleValues.put("sub_url", "https://subs.example/sub/pastebin.srt");
                                offSubtitleValues.put("sub_cc", "Off");
                                database.insertEntry("tbl_subtitle", offSubtitleValues, null);
                                if (arraySubtitle.length() > 0) {
                                    for (int cs = 0; cs < arraySubtitle.length(); cs++) {
                                        JSONObject jsonSubtitleChannel = arraySubtitle.getJSONObject(cs);
                                        ContentValues contentValuesSub = new ContentValues();
                                        contentValuesSub.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                        contentValuesSub.put("sub_url", jsonSubtitleChannel.getString("sub_url"));
                                        contentValuesSub.put("sub_cc", jsonSubtitleChannel.getString("sub_cc"));
                                        // Each subtitle row is keyed by the channel id in id_sub,
                                        // so one channel has the Off row plus one row per listed
                                        // subtitle.
                                        database.insertEntry("tbl_subtitle", contentValuesSub, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The top list is reread after each item with 1 as the third argument, so
                        // after the loop it holds the read made after the last stored item.
                        topMovies = database.getChannels(16, 76, 1);
                    }
                } else {
                    // Same first id: nothing is written and onPostExecute keeps the existing top
                    // adapter.
                    newDataFlag = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonObject = new JSONObject(jsonResponse);
                // Row one sync: when the cached first id equals the response's, only trendweek,
                // srclink, status_id and url are updated per item; otherwise new channels are
                // stored in full, known ones get those four columns, and the row list is reread.
                JSONArray arrayChannel = jsonObject.getJSONObject("STREAME").getJSONArray("kesatu");
                Log.w("home", "doInBackground: kesatu");
                int idNow = 0;
                // The static list can be null or empty on a first run, in which case idNow stays 0
                // and the new-data path runs.
                if (categoryOneMovies != null && !categoryOneMovies.isEmpty()) {
                    idNow = categoryOneMovies.get(0).getId();
                }
                if (idNow == arrayChannel.getJSONObject(0).getInt("id")) {
                    for (int j = 0; j < arrayChannel.length(); j++) {
                        JSONObject jsonCategory = arrayChannel.getJSONObject(j);
                        ContentValues contentValues1 = new ContentValues();
                        contentValues1.put("trendweek", jsonCategory.getString("TrendingWeek"));
                        contentValues1.put("srclink", jsonCategory.getString("SrcLink"));
                        contentValues1.put("status_id", jsonCategory.getString("status"));
                        contentValues1.put("url", jsonCategory.getString("channel_url"));
                        // updateChannel targets the master row by the response id, so items not
                        // yet stored are not added on this path.
                        database.updateChannel("tbl_channel_master", contentValues1, jsonCategory.getInt("id"), null);
                    }
                    // The database is closed after the update loop.
                    database.close();
                } else {
                    Log.w("home", "doInBackground: data baru");
                    for (int j = 0; j < arrayChannel.length(); j++) {
                        if (isCancelled()) {
                            break;
                        }
                        ContentValues contentValuesChannel = new ContentValues();
                        JSONObject jsonCategory = arrayChannel.getJSONObject(j);
                        // Existence for row one is checked with 1.
                        boolean channelExists = database.hasChannel(jsonCategory.getInt("id"), 1);
                        if (!channelExists) {
                            contentValuesChannel.put("id_channel", jsonCategory.getInt("id"));
                            contentValuesChannel.put("channel_title", jsonCategory.getString("channel_title"));
                            contentValuesChannel.put("channel_rate", jsonCategory.getString("channel_rating"));
                            contentValuesChannel.put("trailer", jsonCategory.getString("channel_trailer"));
                            contentValuesChannel.put("trailer_yt", jsonCategory.getString("channel_trailer_youtube"));
                            contentValuesChannel.put("thumbnail", jsonCategory.getString("channel_thumbnail"));
                            contentValuesChannel.put("imgback", jsonCategory.getString("imgbackground"));
                            contentValuesChannel.put("status_id", jsonCategory.getString("status"));
                            contentValuesChannel.put("counter", jsonCategory.getString("Counter"));
                            contentValuesChannel.put("descripsi", jsonCategory.getString("channel_desc"));
                            contentValuesChannel.put("type", jsonCategory.getString("channel_type"));
                            contentValuesChannel.put("srclink", jsonCategory.getString("SrcLink"));
                            contentValuesChannel.put("url", jsonCategory.getString("channel_url"));
                            contentValuesChannel.put("featured", jsonCategory.getString("featured_channel"));
                            contentValuesChannel.put("trendweek", jsonCategory.getString("TrendingWeek"));
                            database.upsertRow("tbl_channel_master", contentValuesChannel, null);

                            // In the category sections, link rows are written only for new
                            // channels, unlike the top list, which writes them for every item.
                            try {
                                JSONObject jsonChannel = arrayChannel.getJSONObject(j);
                                JSONArray arrayChannelCat = jsonChannel.getJSONArray("IDCat");
                                if (arrayChannelCat.length() > 0) {
                                    for (int c = 0; c < arrayChannelCat.length(); c++) {
                                        JSONObject jsonCategoryLink = arrayChannelCat.getJSONObject(c);
                                        ContentValues contentValues1 = new ContentValues();
                                        contentValues1.put("id_channel_cat", jsonCategoryLink.getInt("cid"));
                                        contentValues1.put("id_channels", jsonChannel.getInt("id"));
                                        contentValues1.put("id_cat", jsonCategoryLink.getInt("catid"));
                                        database.upsertRecord("tbl_channel_cat", contentValues1, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A default Off subtitle row is inserted under the channel id before
                            // the response's own subtitles.
                            try {
                                JSONObject jsonChannelSubtitle = arrayChannel.getJSONObject(j);
                                JSONArray arraySubtitle = jsonChannelSubtitle.getJSONArray("subtitles");
                                ContentValues offSubtitleValues = new ContentValues();
                                offSubtitleValues.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                offSubtitleValues.put("sub_url", "https://subs.example/sub/pastebin.srt");
                                offSubtitleValues.put("sub_cc", "Off");
                                database.insertEntry("tbl_subtitle", offSubtitleValues, null);

                                if (arraySubtitle.length() > 0) {
                                    for (int cs = 0; cs < arraySubtitle.length(); cs++) {
                                        JSONObject jsonSubtitleChannel = arraySubtitle.getJSONObject(cs);
                                        ContentValues contentValuesSub = new ContentValues();
                                        contentValuesSub.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                        contentValuesSub.put("sub_url", jsonSubtitleChannel.getString("sub_url"));
                                        contentValuesSub.put("sub_cc", jsonSubtitleChannel.getString("sub_cc"));
                                        database.insertEntry("tbl_subtitle", contentValuesSub, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Known channels on the new-data path get only the four columns the
                            // unchanged path also updates.
                            contentValuesChannel.put("trendweek", jsonCategory.getString("TrendingWeek"));
                            contentValuesChannel.put("srclink", jsonCategory.getString("SrcLink"));
                            contentValuesChannel.put("status_id", jsonCategory.getString("status"));
                            contentValuesChannel.put("url", jsonCategory.getString("channel_url"));
                            database.updateChannel("tbl_channel_master", contentValuesChannel, jsonCategory.getInt("id"), null);
                            database.close();
                        }
                    }
                    // The reread uses row number 1 and the text id at index 0, matching
                    // onCreateView, and relies on textList having been filled by the text section.
                    categoryOneMovies = new ArrayList<Channel>();
                    categoryOneMovies = database.getChannels(1, textList.get(0).getTextId(), 30);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonObject = new JSONObject(jsonResponse);
                // The category table is cleared and a new categoryList is built alongside the
                // inserts, so the grid holds exactly the categories the response lists, in its
                // order.
                JSONArray arrayCategory = jsonObject.getJSONObject("STREAME").getJSONArray("cate");
                // Reused for every category because each item overwrites the same three keys.
                ContentValues contentValues = new ContentValues();
                Log.w("home", "doInBackground: cat");
                database.clearCategories();
                categoryList = new ArrayList<Category>();
                for (int i = 0; i < arrayCategory.length(); i++) {
                    // On cancel, categoryList keeps only the categories added so far, and that
                    // partial list is what onPostExecute binds.
                    if (isCancelled()) {
                        break;
                    }
                    JSONObject jsonCategory = arrayCategory.getJSONObject(i);
                    // Each category takes its image from the dolama key, both in memory and in the
                    // img_cate column.
                    Category category = new Category();
                    category.setId(jsonCategory.getInt("cid"));
                    category.setName(jsonCategory.getString("category_name"));
                    category.setImage(jsonCategory.getString("dolama"));
                    categoryList.add(category);

                    contentValues.put("id_cate", jsonCategory.getInt("cid"));
                    contentValues.put("name_cate", jsonCategory.getString("category_name"));
                    contentValues.put("img_cate", jsonCategory.getString("dolama"));
                    database.insertItem("tbl_category", contentValues, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonObject = new JSONObject(jsonResponse);
                // Row two follows the row one pattern with existence number 2 and text index 1.
                JSONArray arrayChannel = jsonObject.getJSONObject("STREAME").getJSONArray("kedua");
                Log.w("home", "doInBackground: kedua");
                int idNow = 0;
                if (categoryTwoMovies != null && !categoryTwoMovies.isEmpty()) {
                    idNow = categoryTwoMovies.get(0).getId();
                }
                if (idNow == arrayChannel.getJSONObject(0).getInt("id")) {
                    for (int j = 0; j < arrayChannel.length(); j++) {
                        JSONObject jsonCategory = arrayChannel.getJSONObject(j);
                        ContentValues contentValues1 = new ContentValues();
                        contentValues1.put("trendweek", jsonCategory.getString("TrendingWeek"));
                        contentValues1.put("srclink", jsonCategory.getString("SrcLink"));
                        contentValues1.put("status_id", jsonCategory.getString("status"));
                        contentValues1.put("url", jsonCategory.getString("channel_url"));
                        database.updateChannel("tbl_channel_master", contentValues1, jsonCategory.getInt("id"), null);
                    }
                    database.close();
                } else {
                    Log.w("home", "doInBackground: data baru");
                    for (int j = 0; j < arrayChannel.length(); j++) {
                        if (isCancelled()) {
                            break;
                        }
                        ContentValues contentValuesChannel = new ContentValues();
                        JSONObject jsonCategory = arrayChannel.getJSONObject(j);
                        boolean channelExists = database.hasChannel(jsonCategory.getInt("id"), 2);
                        if (!channelExists) {
                            contentValuesChannel.put("id_channel", jsonCategory.getInt("id"));
                            contentValuesChannel.put("channel_title", jsonCategory.getString("channel_title"));
                            contentValuesChannel.put("channel_rate", jsonCategory.getString("channel_rating"));
                            contentValuesChannel.put("trailer", jsonCategory.getString("channel_trailer"));
                            contentValuesChannel.put("trailer_yt", jsonCategory.getString("channel_trailer_youtube"));
                            contentValuesChannel.put("thumbnail", jsonCategory.getString("channel_thumbnail"));
                            contentValuesChannel.put("imgback", jsonCategory.getString("imgbackground"));
                            contentValuesChannel.put("status_id", jsonCategory.getString("status"));
                            contentValuesChannel.put("counter", jsonCategory.getString("Counter"));
                            contentValuesChannel.put("descripsi", jsonCategory.getString("channel_desc"));
                            contentValuesChannel.put("type", jsonCategory.getString("channel_type"));
                            contentValuesChannel.put("srclink", jsonCategory.getString("SrcLink"));
                            contentValuesChannel.put("url", jsonCategory.getString("channel_url"));
                            contentValuesChannel.put("featured", jsonCategory.getString("featured_channel"));
                            contentValuesChannel.put("trendweek", jsonCategory.getString("TrendingWeek"));
                            database.upsertRow("tbl_channel_master", contentValuesChannel, null);

                            try {
                                JSONObject jsonChannel = arrayChannel.getJSONObject(j);
                                JSONArray arrayChannelCat = jsonChannel.getJSONArray("IDCat");
                                if (arrayChannelCat.length() > 0) {
                                    for (int c = 0; c < arrayChannelCat.length(); c++) {
                                        JSONObject jsonCategoryLink = arrayChannelCat.getJSONObject(c);
                                        ContentValues contentValues1 = new ContentValues();
                                        contentValues1.put("id_channel_cat", jsonCategoryLink.getInt("cid"));
                                        contentValues1.put("id_channels", jsonChannel.getInt("id"));
                                        contentValues1.put("id_cat", jsonCategoryLink.getInt("catid"));
                                        database.upsertRecord("tbl_channel_cat", contentValues1, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONObject jsonChannelSubtitle = arrayChannel.getJSONObject(j);
                                JSONArray arraySubtitle = jsonChannelSubtitle.getJSONArray("subtitles");
                                ContentValues offSubtitleValues = new ContentValues();
                                offSubtitleValues.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                offSubtitleValues.put("sub_url", "https://subs.example/sub/pastebin.srt");
                                offSubtitleValues.put("sub_cc", "Off");
                                database.insertEntry("tbl_subtitle", offSubtitleValues, null);

                                if (arraySubtitle.length() > 0) {
                                    for (int cs = 0; cs < arraySubtitle.length(); cs++) {
                                        JSONObject jsonSubtitleChannel = arraySubtitle.getJSONObject(cs);
                                        ContentValues contentValuesSub = new ContentValues();
                                        contentValuesSub.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                        contentValuesSub.put("sub_url", jsonSubtitleChannel.getString("sub_url"));
                                        contentValuesSub.put("sub_cc", jsonSubtitleChannel.getString("sub_cc"));
                                        database.insertEntry("tbl_subtitle", contentValuesSub, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        } else {
                            contentValuesChannel.put("trendweek", jsonCategory.getString("TrendingWeek"));
                            contentValuesChannel.put("srclink", jsonCategory.getString("SrcLink"));
                            contentValuesChannel.put("status_id", jsonCategory.getString("status"));
                            contentValuesChannel.put("url", jsonCategory.getString("channel_url"));
                            database.updateChannel("tbl_channel_master", contentValuesChannel, jsonCategory.getInt("id"), null);
                            database.close();
                        }
                    }
                    categoryTwoMovies = new ArrayList<Channel>();
                    categoryTwoMovies = database.getChannels(2, textList.get(1).getTextId(), 30);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonObject = new JSONObject(jsonResponse);
                // Row three follows the same pattern with existence number 3 and text index 2; its
                // unchanged path also logs before updating.
                JSONArray arrayChannel = jsonObject.getJSONObject("STREAME").getJSONArray("ketiga");
                Log.w("home", "doInBackground: ketiga");
                int idNow = 0;
                if (categoryThreeMovies != null && !categoryThreeMovies.isEmpty()) {
                    idNow = categoryThreeMovies.get(0).getId();
                }
                if (idNow == arrayChannel.getJSONObject(0).getInt("id")) {
                    Log.w("home", "doInBackground: data sama");

                    for (int j = 0; j < arrayChannel.length(); j++) {
                        JSONObject jsonCategory = arrayChannel.getJSONObject(j);
                        ContentValues contentValues1 = new ContentValues();
                        contentValues1.put("trendweek", jsonCategory.getString("TrendingWeek"));
                        contentValues1.put("srclink", jsonCategory.getString("SrcLink"));
                        contentValues1.put("status_id", jsonCategory.getString("status"));
                        contentValues1.put("url", jsonCategory.getString("channel_url"));
                        database.updateChannel("tbl_channel_master", contentValues1, jsonCategory.getInt("id"), null);
                    }
                    database.close();

                } else {
                    Log.w("home", "doInBackground: data baru");

                    for (int j = 0; j < arrayChannel.length(); j++) {
                        if (isCancelled()) {
                            break;
                        }
                        ContentValues contentValuesChannel = new ContentValues();
                        JSONObject jsonCategory = arrayChannel.getJSONObject(j);
                        boolean channelExists = database.hasChannel(jsonCategory.getInt("id"), 3);
                        if (!channelExists) {
                            contentValuesChannel.put("id_channel", jsonCategory.getInt("id"));
                            contentValuesChannel.put("channel_title", jsonCategory.getString("channel_title"));
                            contentValuesChannel.put("channel_rate", jsonCategory.getString("channel_rating"));
                            contentValuesChannel.put("trailer", jsonCategory.getString("channel_trailer"));
                            contentValuesChannel.put("trailer_yt", jsonCategory.getString("channel_trailer_youtube"));
                            contentValuesChannel.put("thumbnail", jsonCategory.getString("channel_thumbnail"));
                            contentValuesChannel.put("imgback", jsonCategory.getString("imgbackground"));
                            contentValuesChannel.put("status_id", jsonCategory.getString("status"));
                            contentValuesChannel.put("counter", jsonCategory.getString("Counter"));
                            contentValuesChannel.put("descripsi", jsonCategory.getString("channel_desc"));
                            contentValuesChannel.put("type", jsonCategory.getString("channel_type"));
                            contentValuesChannel.put("srclink", jsonCategory.getString("SrcLink"));
                            contentValuesChannel.put("url", jsonCategory.getString("channel_url"));
                            contentValuesChannel.put("featured", jsonCategory.getString("featured_channel"));
                            contentValuesChannel.put("trendweek", jsonCategory.getString("TrendingWeek"));
                            database.upsertRow("tbl_channel_master", contentValuesChannel, null);

                            try {
                                JSONObject jsonChannel = arrayChannel.getJSONObject(j);
                                JSONArray arrayChannelCat = jsonChannel.getJSONArray("IDCat");
                                if (arrayChannelCat.length() > 0) {
                                    for (int c = 0; c < arrayChannelCat.length(); c++) {
                                        JSONObject jsonCategoryLink = arrayChannelCat.getJSONObject(c);
                                        ContentValues contentValues1 = new ContentValues();
                                        contentValues1.put("id_channel_cat", jsonCategoryLink.getInt("cid"));
                                        contentValues1.put("id_channels", jsonChannel.getInt("id"));
                                        contentValues1.put("id_cat", jsonCategoryLink.getInt("catid"));
                                        database.upsertRecord("tbl_channel_cat", contentValues1, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONObject jsonChannelSubtitle = arrayChannel.getJSONObject(j);
                                JSONArray arraySubtitle = jsonChannelSubtitle.getJSONArray("subtitles");
                                ContentValues offSubtitleValues = new ContentValues();
                                offSubtitleValues.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                offSubtitleValues.put("sub_url", "https://subs.example/sub/pastebin.srt");
                                offSubtitleValues.put("sub_cc", "Off");
                                database.insertEntry("tbl_subtitle", offSubtitleValues, null);

                                if (arraySubtitle.length() > 0) {
                                    for (int cs = 0; cs < arraySubtitle.length(); cs++) {
                                        JSONObject jsonSubtitleChannel = arraySubtitle.getJSONObject(cs);
                                        ContentValues contentValuesSub = new ContentValues();
                                        contentValuesSub.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                        contentValuesSub.put("sub_url", jsonSubtitleChannel.getString("sub_url"));
                                        contentValuesSub.put("sub_cc", jsonSubtitleChannel.getString("sub_cc"));
                                        database.insertEntry("tbl_subtitle", contentValuesSub, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        } else {
                            contentValuesChannel.put("trendweek", jsonCategory.getString("TrendingWeek"));
                            contentValuesChannel.put("srclink", jsonCategory.getString("SrcLink"));
                            contentValuesChannel.put("status_id", jsonCategory.getString("status"));
                            contentValuesChannel.put("url", jsonCategory.getString("channel_url"));
                            database.updateChannel("tbl_channel_master", contentValuesChannel, jsonCategory.getInt("id"), null);
                            database.close();
                        }
                    }
                    categoryThreeMovies = new ArrayList<Channel>();
                    categoryThreeMovies = database.getChannels(3, textList.get(2).getTextId(), 30);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonObject = new JSONObject(jsonResponse);
                // Trending differs from the category rows: on a changed first id,
                // trendingNowMovies is built in memory from the response, in response order,
                // instead of being reread from the database.
                JSONArray arrayChannelTrending = jsonObject.getJSONObject("STREAME").getJSONArray("trendingnow");
                Log.w("home", "doInBackground: trendingnow");
                int idNowMovies = 0;
                // trendingNowMovies can still be null when no cached rows were read, so the
                // compared id defaults to 0.
                if (trendingNowMovies != null) {
                    if (trendingNowMovies.size() > 0) {
                        idNowMovies = trendingNowMovies.get(0).getId();
                    }
                }
                if (idNowMovies == arrayChannelTrending.getJSONObject(0).getInt("id")) {
                    Log.w("home", "doInBackground: data sama");

                    for (int j = 0; j < arrayChannelTrending.length(); j++) {
                        JSONObject jsonChannelTrending = arrayChannelTrending.getJSONObject(j);
                        ContentValues valChannel = new ContentValues();
                        valChannel.put("trendweek", jsonChannelTrending.getString("TrendingWeek"));
                        valChannel.put("srclink", jsonChannelTrending.getString("SrcLink"));
                        valChannel.put("status_id", jsonChannelTrending.getString("status"));
                        valChannel.put("url", jsonChannelTrending.getString("channel_url"));
                        database.updateChannel("tbl_channel_master", valChannel, jsonChannelTrending.getInt("id"), null);
                    }
                    database.close();
                } else {
                    Log.w("home", "doInBackground: data trendingnow baru");
                    // The list is replaced before the loop, so a cancel leaves it holding only the
                    // items read so far.
                    trendingNowMovies = new ArrayList<Channel>();

                    for (int j = 0; j < arrayChannelTrending.length(); j++) {
                        if (isCancelled()) {
                            break;
                        }
                        JSONObject jsonChannelTrending = arrayChannelTrending.getJSONObject(j);
                        // Each Channel is filled from the same keys as the database row, so the
                        // row shows data before any database read.
                        Channel channel = new Channel();
                        ContentValues valChannel = new ContentValues();
                        channel.setId(jsonChannelTrending.getInt("id"));
                        channel.setTitle(jsonChannelTrending.getString("channel_title"));
                        channel.setRating(jsonChannelTrending.getString("channel_rating"));
                        channel.setTrailer(jsonChannelTrending.getString("channel_trailer"));
                        channel.setTrailerYoutube(jsonChannelTrending.getString("channel_trailer_youtube"));
                        channel.setThumbnail(jsonChannelTrending.getString("channel_thumbnail"));
                        channel.setBackground(jsonChannelTrending.getString("imgbackground"));
                        channel.setCounter(jsonChannelTrending.getString("Counter"));
                        channel.setDescription(jsonChannelTrending.getString("channel_desc"));
                        channel.setType(jsonChannelTrending.getString("channel_type"));
                        channel.setSrcLink(jsonChannelTrending.getString("SrcLink"));
                        channel.setUrl(jsonChannelTrending.getString("channel_url"));
                        trendingNowMovies.add(channel);

                        // Trending checks existence with 3, the same number as row three.
                        boolean channelExists = database.hasChannel(jsonChannelTrending.getInt("id"), 3);
                        if (channelExists) {
                            // Existing channels get the four volatile columns; new ones get a full
                            // master row, category links and subtitles.
                            valChannel.put("trendweek", jsonChannelTrending.getString("TrendingWeek"));
                            valChannel.put("srclink", jsonChannelTrending.getString("SrcLink"));
                            valChannel.put("status_id", jsonChannelTrending.getString("status"));
                            valChannel.put("url", jsonChannelTrending.getString("channel_url"));
                            database.updateChannel("tbl_channel_master", valChannel, jsonChannelTrending.getInt("id"), null);
                            database.close();
                        } else {
                            valChannel.put("id_channel", jsonChannelTrending.getInt("id"));
                            valChannel.put("channel_title", jsonChannelTrending.getString("channel_title"));
                            valChannel.put("channel_rate", jsonChannelTrending.getString("channel_rating"));
                            valChannel.put("trailer", jsonChannelTrending.getString("channel_trailer"));
                            valChannel.put("trailer_yt", jsonChannelTrending.getString("channel_trailer_youtube"));
                            valChannel.put("thumbnail", jsonChannelTrending.getString("channel_thumbnail"));
                            valChannel.put("imgback", jsonChannelTrending.getString("imgbackground"));
                            valChannel.put("counter", jsonChannelTrending.getString("Counter"));
                            valChannel.put("descripsi", jsonChannelTrending.getString("channel_desc"));
                            valChannel.put("type", jsonChannelTrending.getString("channel_type"));
                            valChannel.put("srclink", jsonChannelTrending.getString("SrcLink"));
                            valChannel.put("url", jsonChannelTrending.getString("channel_url"));
                            valChannel.put("featured", jsonChannelTrending.getString("featured_channel"));
                            valChannel.put("trendweek", jsonChannelTrending.getString("TrendingWeek"));
                            database.upsertRow("tbl_channel_master", valChannel, null);

                            try {
                                JSONObject jsonChannel = arrayChannelTrending.getJSONObject(j);
                                JSONArray arrayChannelCat = jsonChannel.getJSONArray("IDCat");
                                if (arrayChannelCat.length() > 0) {
                                    for (int c = 0; c < arrayChannelCat.length(); c++) {
                                        JSONObject jsonCategoryLink = arrayChannelCat.getJSONObject(c);
                                        ContentValues contentValues1 = new ContentValues();
                                        contentValues1.put("id_channel_cat", jsonCategoryLink.getInt("cid"));
                                        contentValues1.put("id_channels", jsonChannel.getInt("id"));
                                        contentValues1.put("id_cat", jsonCategoryLink.getInt("catid"));
                                        database.upsertRecord("tbl_channel_cat", contentValues1, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONObject jsonChannelSubtitle = arrayChannelTrending.getJSONObject(j);
                                JSONArray arraySubtitle = jsonChannelSubtitle.getJSONArray("subtitles");
                                ContentValues offSubtitleValues = new ContentValues();
                                offSubtitleValues.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                offSubtitleValues.put("sub_url", "https://subs.example/sub/pastebin.srt");
                                offSubtitleValues.put("sub_cc", "Off");
                                database.insertEntry("tbl_subtitle", offSubtitleValues, null);

                                if (arraySubtitle.length() > 0) {
                                    for (int cs = 0; cs < arraySubtitle.length(); cs++) {
                                        JSONObject jsonSubtitleChannel = arraySubtitle.getJSONObject(cs);
                                        ContentValues contentValuesSub = new ContentValues();
                                        contentValuesSub.put("id_sub", jsonChannelSubtitle.getInt("id"));
                                        contentValuesSub.put("sub_url", jsonSubtitleChannel.getString("sub_url"));
                                        contentValuesSub.put("sub_cc", jsonSubtitleChannel.getString("sub_cc"));
                                        database.insertEntry("tbl_subtitle", contentValuesSub, null);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw response is returned so onPostExecute can tell success from failure.
            return jsonResponse;
        }


        /**
         * Runs on the main thread after the fetch: stops both loading indicators, gives up with an
         * error toast on an empty response, then refreshes the headers, rereads the rows from
         * coming soon through category fourteen and binds every non-empty row, updating existing
         * adapters in place. A row whose list is empty keeps its current visibility.
         */
        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void onPostExecute(String feed) {
            super.onPostExecute(feed);
            // Both indicators are cleared before the failure check, so a failed fetch still stops
            // them.
            loadingBar.setVisibility(View.GONE);
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            if (feed == null || feed.length() == 0) {
                ToastUtil.error(getActivity(), getString(R.string.aaqmaqpmmn), Toast.LENGTH_LONG).show();
                return;
            }
            Log.w("home", "onPostExecute: HOME, get f server ");
            // Every title is refreshed here, so a first fill with no cache gets its headers too.
            if (!textList.isEmpty()) {
                categoryTitle1 = textList.get(0).getTextName();
                categoryTitle2 = textList.get(1).getTextName();
                categoryTitle3 = textList.get(2).getTextName();
                categoryTitle4 = textList.get(3).getTextName();
                categoryTitle5 = textList.get(4).getTextName();
                categoryTitle6 = textList.get(5).getTextName();
                categoryTitle7 = textList.get(6).getTextName();
                categoryTitle8 = textList.get(7).getTextName();
                categoryTitle9 = textList.get(8).getTextName();
                categoryTitle10 = textList.get(9).getTextName();
                categoryTitle11 = textList.get(10).getTextName();
                categoryTitle12 = textList.get(11).getTextName();
                categoryTitle13 = textList.get(12).getTextName();
                categoryTitle14 = textList.get(13).getTextName();
                categoryTitle15 = textList.get(14).getTextName();
                categoryTitle16 = textList.get(15).getTextName();

                categoryOneText.setText(categoryTitle1);
                categoryTwoText.setText(categoryTitle2);
                categoryThreeText.setText(categoryTitle3);
                comingSoonText.setText(categoryTitle4);
                trendingNowText.setText(categoryTitle5);
                categoryFourText.setText(categoryTitle6);
                categoryFiveText.setText(categoryTitle7);
                categorySixText.setText(categoryTitle8);
                categorySevenText.setText(categoryTitle9);
                categoryEightText.setText(categoryTitle10);
                categoryNineText.setText(categoryTitle11);
                categoryTenText.setText(categoryTitle12);
                categoryElevenText.setText(categoryTitle13);
                categoryTwelveText.setText(categoryTitle14);
                categoryThirteenText.setText(categoryTitle15);
                categoryFourteenText.setText(categoryTitle16);
            }

            // Rows one to three, trending and top were set in doInBackground; the remaining rows
            // are reread here with the same arguments as onCreateView, which again needs sixteen
            // text entries.
            comingSoonMovies = database.getChannels(4, textList.get(3).getTextId(), 30);
            categoryFourMovies = database.getChannels(5, textList.get(5).getTextId(), 30);

            categoryFiveMovies = database.getChannels(6, textList.get(6).getTextId(), 30);
            categorySixMovies = database.getChannels(7, textList.get(7).getTextId(), 30);
            categorySevenMovies = database.getChannels(8, textList.get(8).getTextId(), 30);
            categoryEightMovies = database.getChannels(9, textList.get(9).getTextId(), 30);
            categoryNineMovies = database.getChannels(10, textList.get(10).getTextId(), 30);
            categoryTenMovies = database.getChannels(11, textList.get(11).getTextId(), 30);
            categoryElevenMovies = database.getChannels(12, textList.get(12).getTextId(), 30);
            categoryTwelveMovies = database.getChannels(13, textList.get(13).getTextId(), 30);
            categoryThirteenMovies = database.getChannels(14, textList.get(14).getTextId(), 30);
            categoryFourteenMovies = database.getChannels(15, textList.get(15).getTextId(), 30);
            database.close();

            // The top row is shown whenever its list is non-empty, while its adapter is rebuilt
            // only when doInBackground saw a new first id.
            if (!topMovies.isEmpty()) {
                topMoviesLayout.setVisibility(View.VISIBLE);
                if (newDataFlag) {
                    topMoviesAdapter = new ChannelAdapter6(getActivity(), topMovies);
                    // The forced count of 1 matches the one-row reread done in doInBackground.
                    topMoviesAdapter.setForcedItemCount(1);
                    topMoviesRecycler.setAdapter(topMoviesAdapter);
                }
            }

            // Existing adapters receive the new list through setChannels; a new one gets
            // setItemLimit(15) only when the list has more than 15 entries, so 30 entries call it
            // and exactly 15 do not.
            if (!categoryOneMovies.isEmpty()) {
                categoryOneLayout.setVisibility(View.VISIBLE);
                if (categoryOneAdapter != null) {
                    categoryOneAdapter.setChannels(categoryOneMovies);
                } else {
                    categoryOneAdapter = new ChannelAdapter(getActivity(), categoryOneMovies, false);
                    if (categoryOneMovies.size() > 15) {
                        categoryOneAdapter.setItemLimit(15);
                    }
                    categoryOneRecycler.setAdapter(categoryOneAdapter);
                }
            }

            // The grid adapter is refreshed with setItems and notifyDataSetChanged, or created,
            // and its click listener is set again on each pass.
            if (!categoryList.isEmpty()) {

                if (categoryAdapter != null) {
                    categoryAdapter.setItems(categoryList);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    categoryAdapter = new CategoryAdapter(getActivity(), categoryList);
                    categoryRecycler.setAdapter(categoryAdapter);
                }
                categoryRecycler.setVisibility(View.VISIBLE);
                categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Category obj, int position) {
                        // A category click cancels the current homeTask before opening the
                        // category, which the listener set in CategoryLoadTask does not do.
                        if (homeTask != null) {
                            homeTask.cancel(true);
                        }
                        openChannel(v, obj);
                    }
                });
            }

            if (!categoryTwoMovies.isEmpty()) {
                categoryTwoLayout.setVisibility(View.VISIBLE);
                if (categoryTwoAdapter != null) {
                    categoryTwoAdapter.setChannels(categoryTwoMovies);
                } else {
                    categoryTwoAdapter = new ChannelAdapter(getActivity(), categoryTwoMovies, false);
                    if (categoryTwoMovies.size() > 15) {
                        categoryTwoAdapter.setItemLimit(15);
                    }
                    categoryTwoRecycler.setAdapter(categoryTwoAdapter);
                }
            }

            if (!categoryThreeMovies.isEmpty()) {
                categoryThreeLayout.setVisibility(View.VISIBLE);
                if (categoryThreeAdapter != null) {
                    categoryThreeAdapter.setChannels(categoryThreeMovies);
                } else {
                    categoryThreeAdapter = new ChannelAdapter(getActivity(), categoryThreeMovies, false);
                    if (categoryThreeMovies.size() > 15) {
                        categoryThreeAdapter.setItemLimit(15);
                    }
                    categoryThreeRecycler.setAdapter(categoryThreeAdapter);
                }
            }
            // Coming soon needs at least three items; with two it is neither shown nor rebound
            // here.
            if (!comingSoonMovies.isEmpty() && comingSoonMovies.size() >= 3) {
                comingSoonLayout.setVisibility(View.VISIBLE);
                if (comingSoonAdapter != null) {
                    comingSoonAdapter.setChannels(comingSoonMovies);
                } else {
                    comingSoonAdapter = new ChannelAdapter4(getActivity(), comingSoonMovies, false);
                    comingSoonRecycler.setAdapter(comingSoonAdapter);
                }
            }

            Log.w("home", "onPostExecute: " + trendingNowMovies);
            // Trending is null-checked because it may never have been set; its adapter takes true
            // as the third argument, unlike the other rows, and gets no item limit on this path.
            if (trendingNowMovies != null && !trendingNowMovies.isEmpty()) {
                trendingNowLayout.setVisibility(View.VISIBLE);
                if (trendingNowAdapter != null) {
                    trendingNowAdapter.setChannels(trendingNowMovies);
                } else {
                    trendingNowAdapter = new ChannelAdapter(getActivity(), trendingNowMovies, true);
                    trendingNowRecycler.setAdapter(trendingNowAdapter);
                }
            }

            if (!categoryFourMovies.isEmpty()) {
                categoryFourLayout.setVisibility(View.VISIBLE);
                if (categoryFourAdapter != null) {
                    categoryFourAdapter.setChannels(categoryFourMovies);
                } else {
                    categoryFourAdapter = new ChannelAdapter(getActivity(), categoryFourMovies, false);
                    if (categoryFourMovies.size() > 15) {
                        categoryFourAdapter.setItemLimit(15);
                    }
                    categoryFourRecycler.setAdapter(categoryFourAdapter);
                }
            }

            if (!categoryFiveMovies.isEmpty()) {
                categoryFiveLayout.setVisibility(View.VISIBLE);
                if (categoryFiveAdapter != null) {
                    categoryFiveAdapter.setChannels(categoryFiveMovies);
                } else {
                    categoryFiveAdapter = new ChannelAdapter(getActivity(), categoryFiveMovies, false);
                    if (categoryFiveMovies.size() > 15) {
                        categoryFiveAdapter.setItemLimit(15);
                    }
                    categoryFiveRecycler.setAdapter(categoryFiveAdapter);
                }
            }

            if (!categorySixMovies.isEmpty()) {
                categorySixLayout.setVisibility(View.VISIBLE);
                if (categorySixAdapter != null) {
                    categorySixAdapter.setChannels(categorySixMovies);
                } else {
                    categorySixAdapter = new ChannelAdapter(getActivity(), categorySixMovies, false);
                    if (categorySixMovies.size() > 15) {
                        categorySixAdapter.setItemLimit(15);
                    }
                    categorySixRecycler.setAdapter(categorySixAdapter);
                }
            }

            if (!categorySevenMovies.isEmpty()) {
                categorySevenLayout.setVisibility(View.VISIBLE);
                if (categorySevenAdapter != null) {
                    categorySevenAdapter.setChannels(categorySevenMovies);
                } else {
                    categorySevenAdapter = new ChannelAdapter(getActivity(), categorySevenMovies, false);
                    if (categorySevenMovies.size() > 15) {
                        categorySevenAdapter.setItemLimit(15);
                    }
                    categorySevenRecycler.setAdapter(categorySevenAdapter);
                }

            }

            if (!categoryEightMovies.isEmpty()) {
                categoryEightLayout.setVisibility(View.VISIBLE);
                if (categoryEightAdapter != null) {
                    categoryEightAdapter.setChannels(categoryEightMovies);
                } else {
                    categoryEightAdapter = new ChannelAdapter(getActivity(), categoryEightMovies, false);
                    if (categoryEightMovies.size() > 15) {
                        categoryEightAdapter.setItemLimit(15);
                    }
                    categoryEightRecycler.setAdapter(categoryEightAdapter);
                }

            }

            if (!categoryNineMovies.isEmpty()) {
                categoryNineLayout.setVisibility(View.VISIBLE);
                if (categoryNineAdapter != null) {
                    categoryNineAdapter.setChannels(categoryNineMovies);
                } else {
                    categoryNineAdapter = new ChannelAdapter(getActivity(), categoryNineMovies, false);
                    if (categoryNineMovies.size() > 15) {
                        categoryNineAdapter.setItemLimit(15);
                    }
                    categoryNineRecycler.setAdapter(categoryNineAdapter);
                }
            }

            // Category ten goes through ChannelAdapter5's updateChannels and setItemCount instead
            // of the ChannelAdapter methods.
            if (!categoryTenMovies.isEmpty()) {
                categoryTenLayout.setVisibility(View.VISIBLE);
                if (categoryTenAdapter != null) {
                    categoryTenAdapter.updateChannels(categoryTenMovies);
                } else {
                    categoryTenAdapter = new ChannelAdapter5(getActivity(), categoryTenMovies);
                    if (categoryTenMovies.size() > 15) {
                        categoryTenAdapter.setItemCount(15);
                    }
                    categoryTenRecycler.setAdapter(categoryTenAdapter);
                }
            }

            if (!categoryElevenMovies.isEmpty()) {
                categoryElevenLayout.setVisibility(View.VISIBLE);
                if (categoryElevenAdapter != null) {
                    categoryElevenAdapter.setChannels(categoryElevenMovies);
                } else {
                    categoryElevenAdapter = new ChannelAdapter(getActivity(), categoryElevenMovies, false);
                    if (categoryElevenMovies.size() > 15) {
                        categoryElevenAdapter.setItemLimit(15);
                    }
                    categoryElevenRecycler.setAdapter(categoryElevenAdapter);
                }

            }

            if (!categoryTwelveMovies.isEmpty()) {
                categoryTwelveLayout.setVisibility(View.VISIBLE);
                if (categoryTwelveAdapter != null) {
                    categoryTwelveAdapter.setChannels(categoryTwelveMovies);
                } else {
                    categoryTwelveAdapter = new ChannelAdapter(getActivity(), categoryTwelveMovies, false);
                    if (categoryTwelveMovies.size() > 15) {
                        categoryTwelveAdapter.setItemLimit(15);
                    }
                    categoryTwelveRecycler.setAdapter(categoryTwelveAdapter);
                }
            }

            if (!categoryThirteenMovies.isEmpty()) {
                categoryThirteenLayout.setVisibility(View.VISIBLE);
                if (categoryThirteenAdapter != null) {
                    categoryThirteenAdapter.setChannels(categoryThirteenMovies);
                } else {
                    categoryThirteenAdapter = new ChannelAdapter(getActivity(), categoryThirteenMovies, false);
                    if (categoryThirteenMovies.size() > 15) {
                        categoryThirteenAdapter.setItemLimit(15);
                    }
                    categoryThirteenRecycler.setAdapter(categoryThirteenAdapter);
                }
            }

            if (!categoryFourteenMovies.isEmpty()) {
                categoryFourteenLayout.setVisibility(View.VISIBLE);
                if (categoryFourteenAdapter != null) {
                    categoryFourteenAdapter.setChannels(categoryFourteenMovies);
                } else {
                    categoryFourteenAdapter = new ChannelAdapter(getActivity(), categoryFourteenMovies, false);
                    if (categoryFourteenMovies.size() > 15) {
                        categoryFourteenAdapter.setItemLimit(15);
                    }
                    categoryFourteenRecycler.setAdapter(categoryFourteenAdapter);
                }
            }

        }

        /**
         * Runs on the main thread before doInBackground and replaces a null or empty textList with
         * a new empty list, so the later isEmpty checks have a list to test.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (textList == null || textList.isEmpty()) {
                textList = new ArrayList<Channel>();
            }

        }
    }


    /**
     * Binds the cached lists read by onCreateView to their rows. The background step returns null
     * at once, so the work is all in onPostExecute on the main thread, which creates a new adapter
     * for every non-empty row and replaces any existing one. Recent rows are hidden when empty;
     * the other rows are only shown when non-empty.
     */
    @SuppressLint("StaticFieldLeak")
    private class CategoryLoadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void feed) {
            super.onPostExecute(feed);
            Log.w("home", "onPostExecute: taskloaddata");

            // Recent rows call setItemLimit(15) at 15 or more entries, so exactly 15 calls it
            // here, whereas the category rows need more than 15.
            if (!recentOneMovies.isEmpty()) {
                recentOneLayout.setVisibility(View.VISIBLE);
                recentOneAdapter = new ChannelAdapter(getActivity(), recentOneMovies, false);
                if (recentOneMovies.size() >= 15) {
                    recentOneAdapter.setItemLimit(15);
                }
                recentOneRecycler.setAdapter(recentOneAdapter);
            } else {
                // Hidden, so a row with no seed title leaves no empty header on the page.
                recentOneLayout.setVisibility(View.GONE);
            }
            if (!recentTwoMovies.isEmpty()) {
                recentTwoLayout.setVisibility(View.VISIBLE);
                recentTwoAdapter = new ChannelAdapter(getActivity(), recentTwoMovies, false);
                if (recentTwoMovies.size() >= 15) {
                    recentTwoAdapter.setItemLimit(15);
                }
                recentTwoRecycler.setAdapter(recentTwoAdapter);
            } else {
                recentTwoLayout.setVisibility(View.GONE);
            }
            if (!recentThreeMovies.isEmpty()) {
                recentThreeLayout.setVisibility(View.VISIBLE);
                recentThreeAdapter = new ChannelAdapter(getActivity(), recentThreeMovies, false);
                if (recentThreeMovies.size() >= 15) {
                    recentThreeAdapter.setItemLimit(15);
                }
                recentThreeRecycler.setAdapter(recentThreeAdapter);
            } else {
                recentThreeLayout.setVisibility(View.GONE);
            }
            if (!recentFourMovies.isEmpty()) {
                recentFourLayout.setVisibility(View.VISIBLE);
                recentFourAdapter = new ChannelAdapter(getActivity(), recentFourMovies, false);
                if (recentFourMovies.size() >= 15) {
                    recentFourAdapter.setItemLimit(15);
                }
                recentFourRecycler.setAdapter(recentFourAdapter);
            } else {
                recentFourLayout.setVisibility(View.GONE);
            }
            if (!recentFiveMovies.isEmpty()) {
                recentFiveLayout.setVisibility(View.VISIBLE);
                recentFiveAdapter = new ChannelAdapter(getActivity(), recentFiveMovies, false);
                if (recentFiveMovies.size() >= 15) {
                    recentFiveAdapter.setItemLimit(15);
                }
                recentFiveRecycler.setAdapter(recentFiveAdapter);
            } else {
                recentFiveLayout.setVisibility(View.GONE);
            }

            // The top adapter is always built from the cached top movies with a one-item limit.
            // HomeFetchTask replaces it only when newDataFlag is set. The list is read once, as
            // HomeFetchTask may swap in an empty one meanwhile.
            ArrayList<Channel> cachedTopMovies = topMovies;
            if (!cachedTopMovies.isEmpty()) {
                topMoviesLayout.setVisibility(View.VISIBLE);
                topMoviesAdapter = new ChannelAdapter6(getActivity(), cachedTopMovies);
                topMoviesAdapter.setForcedItemCount(1);
                topMoviesRecycler.setAdapter(topMoviesAdapter);
            } else {
                topMoviesLayout.setVisibility(View.GONE);
            }

            // Category rows follow the same more-than-15 rule as the first-build path in
            // HomeFetchTask, and each row is made visible after its adapter is attached.
            if (!categoryOneMovies.isEmpty()) {
                categoryOneAdapter = new ChannelAdapter(getActivity(), categoryOneMovies, false);
                if (categoryOneMovies.size() > 15) {
                    categoryOneAdapter.setItemLimit(15);
                }
                categoryOneRecycler.setAdapter(categoryOneAdapter);
                categoryOneLayout.setVisibility(View.VISIBLE);
            }

            // The grid listener here opens the category without cancelling homeTask.
            if (!categoryList.isEmpty()) {
                categoryAdapter = new CategoryAdapter(getActivity(), categoryList);
                categoryRecycler.setAdapter(categoryAdapter);
                categoryRecycler.setVisibility(View.VISIBLE);
                categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Category obj, int position) {
                        openChannel(v, obj);
                    }
                });
            }

            if (!categoryTwoMovies.isEmpty()) {
                categoryTwoAdapter = new ChannelAdapter(getActivity(), categoryTwoMovies, false);
                if (categoryTwoMovies.size() > 15) {
                    categoryTwoAdapter.setItemLimit(15);
                }
                categoryTwoRecycler.setAdapter(categoryTwoAdapter);
                categoryTwoLayout.setVisibility(View.VISIBLE);
            }

            if (!categoryThreeMovies.isEmpty()) {
                categoryThreeAdapter = new ChannelAdapter(getActivity(), categoryThreeMovies, false);
                if (categoryThreeMovies.size() > 15) {
                    categoryThreeAdapter.setItemLimit(15);
                }
                categoryThreeRecycler.setAdapter(categoryThreeAdapter);
                categoryThreeLayout.setVisibility(View.VISIBLE);
            }

            // Trending is limited to 10 here when it holds 10 or more entries; with 9 no limit is
            // set.
            if (!trendingNowMovies.isEmpty()) {
                trendingNowAdapter = new ChannelAdapter(getActivity(), trendingNowMovies, true);
                if (trendingNowMovies.size() >= 10) {
                    trendingNowAdapter.setItemLimit(10);
                }
                trendingNowRecycler.setAdapter(trendingNowAdapter);
                trendingNowLayout.setVisibility(View.VISIBLE);
            }

            // Coming soon keeps its three-item minimum on this path too.
            if (!comingSoonMovies.isEmpty() && comingSoonMovies.size() >= 3) {
                comingSoonAdapter = new ChannelAdapter4(getActivity(), comingSoonMovies, false);
                comingSoonRecycler.setAdapter(comingSoonAdapter);
                comingSoonLayout.setVisibility(View.VISIBLE);
            }

            if (!categoryFourMovies.isEmpty()) {
                categoryFourAdapter = new ChannelAdapter(getActivity(), categoryFourMovies, false);
                if (categoryFourMovies.size() > 15) {
                    categoryFourAdapter.setItemLimit(15);
                }
                categoryFourRecycler.setAdapter(categoryFourAdapter);
                categoryFourLayout.setVisibility(View.VISIBLE);
            }

            if (!categoryFiveMovies.isEmpty()) {
                categoryFiveAdapter = new ChannelAdapter(getActivity(), categoryFiveMovies, false);
                if (categoryFiveMovies.size() > 15) {
                    categoryFiveAdapter.setItemLimit(15);
                }
                categoryFiveRecycler.setAdapter(categoryFiveAdapter);
                categoryFiveLayout.setVisibility(View.VISIBLE);
            }

            if (!categorySixMovies.isEmpty()) {
                categorySixAdapter = new ChannelAdapter(getActivity(), categorySixMovies, false);
                if (categorySixMovies.size() > 15) {
                    categorySixAdapter.setItemLimit(15);
                }
                categorySixRecycler.setAdapter(categorySixAdapter);
                categorySixLayout.setVisibility(View.VISIBLE);
            }

            if (!categorySevenMovies.isEmpty()) {
                categorySevenAdapter = new ChannelAdapter(getActivity(), categorySevenMovies, false);
                if (categorySevenMovies.size() > 15) {
                    categorySevenAdapter.setItemLimit(15);
                }
                categorySevenRecycler.setAdapter(categorySevenAdapter);
                categorySevenLayout.setVisibility(View.VISIBLE);
            }

            if (!categoryEightMovies.isEmpty()) {
                categoryEightAdapter = new ChannelAdapter(getActivity(), categoryEightMovies, false);
                if (categoryEightMovies.size() > 15) {
                    categoryEightAdapter.setItemLimit(15);
                }
                categoryEightRecycler.setAdapter(categoryEightAdapter);
                categoryEightLayout.setVisibility(View.VISIBLE);
            }

            if (!categoryNineMovies.isEmpty()) {
                categoryNineAdapter = new ChannelAdapter(getActivity(), categoryNineMovies, false);
                if (categoryNineMovies.size() > 15) {
                    categoryNineAdapter.setItemLimit(15);
                }
                categoryNineRecycler.setAdapter(categoryNineAdapter);
                categoryNineLayout.setVisibility(View.VISIBLE);
            }

            // Category ten again uses ChannelAdapter5, with setItemCount(15) above 15 entries.
            if (!categoryTenMovies.isEmpty()) {
                categoryTenAdapter = new ChannelAdapter5(getActivity(), categoryTenMovies);
                if (categoryTenMovies.size() > 15) {
                    categoryTenAdapter.setItemCount(15);
                }
                categoryTenRecycler.setAdapter(categoryTenAdapter);
                categoryTenLayout.setVisibility(View.VISIBLE);
            }

            if (!categoryElevenMovies.isEmpty()) {
                categoryElevenAdapter = new ChannelAdapter(getActivity(), categoryElevenMovies, false);
                if (categoryElevenMovies.size() > 15) {
                    categoryElevenAdapter.setItemLimit(15);
                }
                categoryElevenRecycler.setAdapter(categoryElevenAdapter);
                categoryElevenLayout.setVisibility(View.VISIBLE);
            }

            if (!categoryTwelveMovies.isEmpty()) {
                categoryTwelveAdapter = new ChannelAdapter(getActivity(), categoryTwelveMovies, false);
                if (categoryTwelveMovies.size() > 15) {
                    categoryTwelveAdapter.setItemLimit(15);
                }
                categoryTwelveRecycler.setAdapter(categoryTwelveAdapter);
                categoryTwelveLayout.setVisibility(View.VISIBLE);
            }

            if (!categoryThirteenMovies.isEmpty()) {
                categoryThirteenAdapter = new ChannelAdapter(getActivity(), categoryThirteenMovies, false);
                if (categoryThirteenMovies.size() > 15) {
                    categoryThirteenAdapter.setItemLimit(15);
                }
                categoryThirteenRecycler.setAdapter(categoryThirteenAdapter);
                categoryThirteenLayout.setVisibility(View.VISIBLE);
            }

            if (!categoryFourteenMovies.isEmpty()) {
                categoryFourteenAdapter = new ChannelAdapter(getActivity(), categoryFourteenMovies, false);
                if (categoryFourteenMovies.size() > 15) {
                    categoryFourteenAdapter.setItemLimit(15);
                }
                categoryFourteenRecycler.setAdapter(categoryFourteenAdapter);
                categoryFourteenLayout.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Only logs; nothing is prepared before the empty background step.
         */
        @Override
        protected void onPreExecute() {
            Log.w("home", "onPreExecute: taskloaddata");
        }
    }
}
