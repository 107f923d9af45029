/*
 * Shows Channel items as rows of image, title, star rating and view count, and routes each tap to
 * one of two flows. Offline taps only show an error toast; online taps either build the bottom
 * details dialog or hand MainActivity.showAd a listener whose success and failure both
 * reinitialise ads and open LiveStreamActivity. Every ad-gated action first stores its listener in
 * actionCallback, so the last one stored is what showAd receives. The dialog's favorite toggle
 * writes through FavoriteDatabase and rebuilds HomeFragment's static favorites list and adapter.
 * Two notification helpers, a status check and a settings dialog, stand apart from the list flow.
 */
package app.channel.list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentetra.eptv.ExpandableTextView;
import com.quatevio.hdmoviesonline2023.R;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import app.util.ConnectivityUtil;
import com.quatevio.hdmoviesonline2023.MovieDetailActivity;
import com.quatevio.hdmoviesonline2023.LiveStreamActivity;
import com.quatevio.hdmoviesonline2023.LaunchActivity;

import app.database.FavoriteDatabase;
import app.home.HomeFragment;
import app.resource.ToastUtil;
import app.model.Channel;
import app.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for Channel rows. Tapping a row opens a bottom details dialog, or, when
 * LaunchActivity.redirectId is "true", goes straight to the player after an ad.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ChannelViewHolder>{
    /**
     * Package-private; the ItemLoadListener classes in this package read it through
     * ItemClickListener's listAdapter when reinitialising ads, while openPlayerActivity receives
     * the listener's own context.
     */
    final Context context;

    /**
     * ItemClickListener fills these just before openPlayerActivity reads them. subs and subsUrl are
     * parallel lists: index i of one matches index i of the other.
     */
    ArrayList<String> subs;
    ArrayList<String> subsUrl;
    /**
     * Sent unchanged as the Duration and DurationFull extras by openPlayerActivity; like the
     * subtitle lists they stay null until first assigned.
     */
    String duration;
    String durationFull;
    /**
     * Held by reference, not copied; getItemCount treats null as an empty list.
     */
    private ArrayList<Channel> items;
    /**
     * Replaced by each showDetailsDialog call; the dialog's click handlers dismiss whatever this
     * field holds when they run, not necessarily the dialog they were built with.
     */
    Dialog  dialog;
    private Dialog  notificationDialog;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Overwritten by each ad-gated action just before MainActivity.showAd receives it, so an
     * earlier action's listener is lost once a later one is set.
     */
    ItemLoadListener actionCallback;


    public ChannelListAdapter(Context context, ArrayList<Channel> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Builds a new bottom dialog per call: reads the favorite state once to choose the add icon,
     * binds image, title and HTML description, wires the close, play, favorite, trailer, share and
     * details controls, then applies the window settings and shows it.
     */
    private void showDetailsDialog(Context context, Channel item, int position) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.nzpnnqnmqn);
        ImageView thumbnail = dialog.findViewById(R.id.image);

        ImageView imgclose = dialog.findViewById(R.id.imageclose);
        ImageView imgadd = dialog.findViewById(R.id.btnadd);
        TextView title = dialog.findViewById(R.id.titlename);
        ExpandableTextView description = dialog.findViewById(R.id.txt_details);
        LinearLayout play = dialog.findViewById(R.id.play);
        LinearLayout add = dialog.findViewById(R.id.addd);
        LinearLayout down = dialog.findViewById(R.id.down);
        LinearLayout shere = dialog.findViewById(R.id.sheree);
        RelativeLayout godetail = dialog.findViewById(R.id.godetail);
        // Created once per dialog and shared with the favorite handler, which re-queries it on
        // each tap; ids are looked up as strings.
        FavoriteDatabase favoriteDatabase = new FavoriteDatabase(context.getApplicationContext());
        if (favoriteDatabase.hasFavorite(String.valueOf(item.getId())))
        {
            imgadd.setImageResource(R.drawable.qmpqqnqpmn);
        }
        else {
            imgadd.setImageResource(R.drawable.anaamqznzq);
        }
        Glide.with(context).load("https://"+item.getImage()).placeholder(R.color.black).error(R.color.black).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbnail);
        title.setText(item.getTitle());
        // Parsed as HTML so markup in the description renders as styling; tapping the text expands
        // it with an animation.
        description.setText(Html.fromHtml(item.getDescription()));
        description.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                description.animateExpand();
            }
        });
        // requireNonNull throws at once if the dialog has no window; the transparent background
        // leaves only the layout's own drawing visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        // A fresh LayoutParams, not the window's current one, collects gravity, width, height and
        // animation; it replaces the window's attributes only at the end, after every listener is
        // wired.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wmlp.width=WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // Play delegates to ItemClickListener, built with this adapter, the dialog's context and
        // the tapped item.
        play.setOnClickListener(new ItemClickListener(this, context, item));
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast toast;
                ContentValues values = new ContentValues();
                // State is re-read at tap time, not taken from the icon, so repeated taps
                // alternate between remove and insert. Example: a favorite item's first tap
                // removes it and shows the error toast, a second tap inserts it again.
                if (favoriteDatabase.hasFavorite(String.valueOf(item.getId())))
                {
                    favoriteDatabase.removeFavorite(String.valueOf(item.getId()));
                    imgadd.setImageResource(R.drawable.anaamqznzq);
                    toast = ToastUtil.error(context,context.getString(R.string.pmqpnqpzna), Toast.LENGTH_SHORT);
                }
                else
                {
                    imgadd.setImageResource(R.drawable.qmpqqnqpmn);

                    // Keys are the column names of the row written to fitspw; the views value goes
                    // under liat, and the id is put with its own type while lookups pass
                    // String.valueOf of it.
                    values.put("id",  item.getId());
                    values.put("title", item.getTitle());
                    values.put("rating", item.getRating());
                    values.put("channel_trailer", item.getTrailer());
                    values.put("channel_trailer_youtube", item.getTrailerYoutube());
                    values.put("image", item.getImage());
                    values.put("Imageimgbackground", item.getImageBackground());
                    values.put("channel_desc", item.getDescription());
                    values.put("channel_type", item.getType());
                    values.put("SrcLink", item.getSrcLink());
                    values.put("channel_url", item.getUrl());
                    values.put("liat", item.getViews());

                    favoriteDatabase.insertRow("fitspw",values,null);

                    toast =  ToastUtil.success(context,context.getString(R.string.mqanzppmaz), Toast.LENGTH_SHORT);
                }

                toast.show();
                // After either branch the whole favorites list is reloaded into HomeFragment's
                // static field. HomeFragment's static layout and recycler must already be set, or
                // these calls throw; a non-empty list gets a brand-new ChannelAdapter, an empty
                // one hides the section.
                FavoriteDatabase favoriteDb = new FavoriteDatabase(context);
                HomeFragment.favoriteMovies = new ArrayList<>();
                HomeFragment.favoriteMovies = favoriteDb.getFavorites();

                if (!HomeFragment.favoriteMovies.isEmpty()) {
                    HomeFragment.favoriteLayout.setVisibility(View.VISIBLE);

                    HomeFragment.favoriteAdapter = new ChannelAdapter(context,
                            HomeFragment.favoriteMovies, false);

                    HomeFragment.favoriteRecycler.setAdapter(HomeFragment.favoriteAdapter);
                } else {
                    HomeFragment.favoriteLayout.setVisibility(View.GONE);
                }


            }
        });

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ad outcomes do the same work, reinitialising ads and opening the trailer
                // URL with ACTION_VIEW, so the trailer opens whether or not an ad was shown.
                setActionCallback(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(ChannelListAdapter.this.context);
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(item.getTrailer())));
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(ChannelListAdapter.this.context);
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(item.getTrailer())));
                    }
                });

                // The dialog is dismissed right after the ad is requested, without waiting for
                // either callback.
                MainActivity.showAd(ChannelListAdapter.this.context, actionCallback);
                dialog.dismiss();
            }
        });

        shere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the string resource immediately followed by the package name,
                // with no separator added here.
                sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.nmmzzaqmza) + context.getPackageName());
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);

                dialog.dismiss();
            }
        });
        godetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same ad gating as the trailer button, ending in openDetailActivity with the
                // adapter's context.
                setActionCallback(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(ChannelListAdapter.this.context);
                        openDetailActivity(ChannelListAdapter.this.context,  item);
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(ChannelListAdapter.this.context);
                        openDetailActivity(ChannelListAdapter.this.context,  item);
                    }
                });

                MainActivity.showAd(ChannelListAdapter.this.context, actionCallback);

                dialog.dismiss();
            }
        });

        // Animation style and layout are applied last, once the content view exists, and only then
        // is the dialog shown.
        wmlp.windowAnimations = R.style.dialogstyle;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();



    }

    /**
     * Opens MovieDetailActivity with every value passed as a string extra. These key names differ
     * from those in openPlayerActivity, since each set is read by a different activity.
     */
    final void openDetailActivity(Context context, Channel item) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        // Each value goes through String.valueOf, so every extra is a String and a null object
        // value arrives as the text null.
        intent.putExtra("Id",String.valueOf(item.getId()));
        intent.putExtra("ChannelName",String.valueOf(item.getTitle()));
        intent.putExtra("channel_rating",String.valueOf(item.getRating()));
        intent.putExtra("channel_trailer",String.valueOf(item.getTrailer()));
        intent.putExtra("channel_trailer_youtube",String.valueOf(item.getTrailerYoutube()));
        intent.putExtra("Image",String.valueOf(item.getImage()));
        intent.putExtra("Imageimgbackground",String.valueOf(item.getImageBackground()));
        intent.putExtra("Counter",String.valueOf(item.getViews()));
        intent.putExtra("channel_desc",String.valueOf(item.getDescription()));
        intent.putExtra("channel_type",String.valueOf(item.getType()));
        intent.putExtra("SrcLink",String.valueOf(item.getSrcLink()));
        intent.putExtra("channel_url",String.valueOf(item.getUrl()));
        context.startActivity(intent);
    }

    /**
     * Opens LiveStreamActivity. duration, durationFull, subs and subsUrl are set only by
     * ItemClickListener. On other paths they carry the last such click's values, or null if there
     * was none.
     */
    final void openPlayerActivity(Context context, Channel item) {
        Intent intent = new Intent(context, LiveStreamActivity.class);
        intent.putExtra("Id",String.valueOf(item.getId()));
        intent.putExtra("title",String.valueOf(item.getTitle()));
        intent.putExtra("rating",String.valueOf(item.getRating()));
        intent.putExtra("channel_trailer",String.valueOf(item.getTrailer()));
        intent.putExtra("channel_trailer_youtube",String.valueOf(item.getTrailerYoutube()));
        intent.putExtra("thumb",String.valueOf(item.getImage()));
        intent.putExtra("image_bg",String.valueOf(item.getImageBackground()));
        intent.putExtra("views",String.valueOf(item.getViews()));
        intent.putExtra("channel_desc",String.valueOf(item.getDescription()));
        intent.putExtra("channel_type",String.valueOf(item.getType()));
        intent.putExtra("SrcLink",String.valueOf(item.getSrcLink()));
        intent.putExtra("channel_url",String.valueOf(item.getUrl()));
        // These four come from fields, not from item; the two lists are ArrayLists and so travel
        // as Serializable extras.
        intent.putExtra("Duration",duration);
        intent.putExtra("DurationFull",durationFull);
        intent.putExtra("subs",subs);
        intent.putExtra("subs_url",subsUrl);
        context.startActivity(intent);
    }

    // Animates each row only the first time it scrolls into view.
    private void animateItemEntrance(View view, int position) {
        // Example: binding positions 0, 1, 2 animates each and leaves lastAnimatedPosition at 2;
        // scrolling back to 1 skips the animation because 1 is not above 2.
        if (position > lastAnimatedPosition) {
            AnimationUtil.animate(view, -1, 2);
            lastAnimatedPosition = position;
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<Channel> items) {
        // The new list is held by reference and every row is redrawn; lastAnimatedPosition is not
        // reset, so rows at positions already reached do not animate again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size(): 0;
    }

    /**
     * Caches the row's views, looked up once by id when the holder is created.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView rating;
        public TextView viewCounter;

        public ImageView image;
        public LinearLayout rootLayout;

        public ChannelViewHolder(View itemView) {

            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text);
            rating = itemView.findViewById(R.id.rating);
            viewCounter = itemView.findViewById(R.id.view_counter);
            rootLayout = itemView.findViewById(R.id.rootLayout);

        }

    }
    /**
     * From API 26 returns false if app notifications are off or any notification channel has
     * IMPORTANCE_NONE, and true otherwise, including when no channels exist; below API 26 only the
     * app-level switch from NotificationManagerCompat is checked.
     */
    public boolean isNotificationEnabled(Context context) {
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        context = context.getApplicationContext();
        if (SDK_INT >= Build.VERSION_CODES.O) { //API 26
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!mNotificationManager.areNotificationsEnabled()) {
                return false;
            } else {
                List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
                for (NotificationChannel channel : channels) {
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) //Check if the channel is enabled
                    {
                        return false;
                    }
                }
                return true;
            }
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        }
    }

    public void showNotificationDialog(boolean permission, Context context) {
        // Builds a cancelable, bottom-gravity dialog sized to match the parent in both directions,
        // whose confirm button opens the app's notification settings and then cancels the dialog.
        notificationDialog = new Dialog(context, R.style.Theme_Dialog);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setCancelable(true);
        notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = notificationDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        notificationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        notificationDialog.setCancelable(true);
        notificationDialog.setContentView(R.layout.zzqznzzzma);
        notificationDialog.findViewById(R.id.button_oke).setOnClickListener(v -> {
            // The two version checks are mutually exclusive, so exactly one settings intent is
            // sent: the platform action with EXTRA_APP_PACKAGE from API 26, or the same action
            // string with app_package and app_uid extras below it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
            }
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) { //API26
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                //for Android 5-7
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(intent);
            }

            notificationDialog.cancel();
        });

        notificationDialog.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ChannelViewHolder holder, int position) {
        // The click lambda captures this item and position at bind time, so a tap acts on the item
        // bound then.
        Channel item = items.get(position);
        holder.title.setText(item.getTitle());

        Glide.with(context).load("https://"+item.getImage()).placeholder(R.color.black).error(R.color.black).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);

        // Rating text is the star character followed by the raw rating.
        holder.rating.setText("★"+item.getRating());
        holder.viewCounter.setText(item.getViews());

        // Connectivity is checked on every tap; when offline only an error toast appears.
        holder.rootLayout.setOnClickListener(v -> {
            if (ConnectivityUtil.isConnected(context)) {
                // Any redirectId other than exactly "true" opens the dialog; the field must be
                // non-null, since equals is called on it.
                if (!LaunchActivity.redirectId.equals("true")) {
                    showDetailsDialog(context, item, position);
                } else {
                    setActionCallback(new ItemLoadListener() {
                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(context);
                            openPlayerActivity(context, item);
                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(context);
                            openPlayerActivity(context, item);
                        }
                    });

                    MainActivity.showAd(context, actionCallback);

                }}
            else ToastUtil.error(context, context.getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
        });
        animateItemEntrance(holder.itemView, position);

    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.pmqmznmanz, parent, false);
        return new ChannelViewHolder(rowItem);
    }
    public void setActionCallback(ItemLoadListener adCallback) {
        this.actionCallback = adCallback;
    }
    @SuppressLint("NotifyDataSetChanged")
    public void refresh(int pos) {

        notifyDataSetChanged();
    }

}
