/*
 * Binds a list of Channel records into rows that show a thumbnail, title, star rating, view count
 * and a watched-time progress bar, and turns taps into actions. When online, a row tap either
 * opens a bottom info dialog or, when LaunchActivity.redirectId is "true", shows an ad and then
 * opens the detail screen. The close icon asks before removing the record from ChannelMetaStore.
 * The info dialog offers play (through PlayClickListener), a favourite toggle, a trailer link,
 * sharing and the detail screen. Each ad-gated action stores an ItemLoadListener in the listener
 * field before calling MainActivity.showAd, and both callbacks run the same action, so it goes
 * ahead whether or not the ad loads. Several handlers rewrite HomeFragment's static lists and
 * adapters.
 */
package app.channel.list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.rentetra.eptv.ExpandableTextView;
import com.quatevio.hdmoviesonline2023.R;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import app.util.ConnectivityUtil;
import com.quatevio.hdmoviesonline2023.MovieDetailActivity;
import com.quatevio.hdmoviesonline2023.LiveStreamActivity;
import com.quatevio.hdmoviesonline2023.LaunchActivity;

import app.model.Channel;
import app.animation.AnimationUtil;
import app.database.FavoriteDatabase;
import app.database.ChannelMetaStore;
import app.home.HomeFragment;

import app.resource.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChannelAdapter3
extends RecyclerView.Adapter<ChannelAdapter3.ChannelViewHolder> {
    /**
     * Backing list, held as the caller's own list; updateChannels replaces it whole.
     */
    private ArrayList<Channel> channels;
    final Context context;
    /**
     * PlayClickListener rebuilds these two lists on every play tap, keeping index i of each list
     * paired; openPlayerActivity sends both as extras.
     */
    ArrayList<String> subtitles;
    ArrayList<String> subtitleUrls;
    /**
     * Holds the ad callback set most recently. Each ad-gated action overwrites it just before
     * MainActivity.showAd is given its value, so the callback must be set first.
     */
    ItemLoadListener listener;
    /**
     * Points at the latest info dialog. It is package-private because PlayClickListener dismisses
     * it after a play tap, which relies on showInfoDialog having run.
     */
    Dialog infoDialog;
    private Dialog notificationDialog;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Defaults to 0, which makes getItemCount report channels.size().
     */
    int itemCountOverride;

    public ChannelAdapter3(Context context, ArrayList<Channel> channels) {
        this.channels = channels;
        this.context = context;
    }

    /**
     * Replaces the callback rather than adding one, so only the latest callback receives the ad
     * result.
     */
    public void setActionCallback(ItemLoadListener actionCallback) {
        listener = actionCallback;
    }

    // Animate each position only the first time it is bound.
    private void animateItem(View view, int position) {
        // Example: binding positions 0, 1 and 2 animates each and leaves the marker at 2.
        // Scrolling back to 1 then fails 1 > 2 and skips, so rows above the furthest point reached
        // rebind without animation.
        if (position > lastAnimatedPosition) {
            AnimationUtil.animate(view, -1, 2);
            lastAnimatedPosition = position;
        }
    }

    @SuppressLint(value={"NotifyDataSetChanged"})
    public void updateChannels(ArrayList<Channel> updatedChannels) {
        // Later changes made to the caller's list appear only after another notify.
        channels = updatedChannels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anqnqzqnnp, parent, false);
        return new ChannelViewHolder(view);
    }

    @SuppressLint(value={"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        Channel channel = channels.get(position);
        holder.title.setText(channel.getTitle());
        Glide.with(context).load("https://" + channel.getImageBackground()).placeholder(R.color.black).error(R.color.black).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
        // Prefixes the rating with a star character.
        holder.rating.setText("\u2605" + channel.getRating());
        holder.viewCounter.setText(channel.getViews());
        // Both durations must be numeric strings: Integer.parseInt throws NumberFormatException on
        // anything else, and a full duration of 0 throws ArithmeticException in the division
        // below.
        int fullDuration = Integer.parseInt(channel.getDurationFull());
        int watchedDuration = Integer.parseInt(channel.getDuration());
        // Integer percentage of watched time. Multiplying before dividing keeps it from truncating
        // to 0: 45 of 90 gives 4500 / 90 = 50, and 1 of 3 gives 100 / 3 = 33.
        int progress = watchedDuration * 100 / fullDuration;
        holder.progressBar.setProgress(progress);
        // Connectivity is checked at tap time rather than bind time, so a row follows the current
        // network state.
        holder.rootLayout.setOnClickListener(view -> {
            if (ConnectivityUtil.isConnected(context)) {
                    // Compared with the string "true"; any other value shows the info dialog.
                    if (!LaunchActivity.redirectId.equals("true")) {
                        showInfoDialog(context, channel, position);
                    } else {
                        // Both outcomes run initAds and then open the detail screen, so a failed
                        // ad never blocks navigation.
                        setActionCallback(new ItemCallbackF(this, channel));
                        // Must come after setActionCallback, because showAd is given the listener
                        // value at this moment.
                        MainActivity.showAd(context, listener);
                    }
            } else {
                ToastUtil.error(context, context.getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
            }
        });
        holder.closeButton.setOnClickListener(view -> showRemoveDialog(context, channel));
        // Runs after every view is filled, so the animation plays on a complete row.
        animateItem(holder.itemView, position);
    }

    // A non-zero override replaces the real item count.
    @Override
    public int getItemCount() {
        // Example with 5 channels: an override of 0 returns 5, and an override of 3 returns 3, so
        // only the first three rows are bound.
        if (itemCountOverride == 0) {
            return channels.size();
        }
        return itemCountOverride;
    }

    /**
     * Looks up each row view once, at creation, so binding only sets values.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView rating;
        public TextView viewCounter;
        public LinearLayout rootLayout;
        public AnimateHorizontalProgressBar progressBar;
        public ImageView closeButton;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text);
            rating = itemView.findViewById(R.id.rating);
            viewCounter = itemView.findViewById(R.id.view_counter);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            progressBar = itemView.findViewById(R.id.animate_progress_bar);
            closeButton = itemView.findViewById(R.id.closerecent);
        }
    }

    /**
     * Builds a new dialog on every call and stores it in infoDialog. Favourite state is read once
     * here for the initial icon and read again on every add tap.
     */
    private void showInfoDialog(Context context, Channel channel, int position) {
        infoDialog = new Dialog(context);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.nzpnnqnmqn);
        ImageView imageView = infoDialog.findViewById(R.id.image);
        ImageView closeButton = infoDialog.findViewById(R.id.imageclose);
        ImageView btnadd = infoDialog.findViewById(R.id.btnadd);
        TextView title= infoDialog.findViewById(R.id.titlename);
        ExpandableTextView txtDetails = infoDialog.findViewById(R.id.txt_details);
        LinearLayout playButton = infoDialog.findViewById(R.id.play);
        LinearLayout add = infoDialog.findViewById(R.id.addd);
        LinearLayout download = infoDialog.findViewById(R.id.down);
        LinearLayout share = infoDialog.findViewById(R.id.sheree);
        RelativeLayout godetail = infoDialog.findViewById(R.id.godetail);
        // One FavoriteDatabase instance serves both the initial check and every later toggle made
        // in this dialog.
        FavoriteDatabase favoriteDatabase = new FavoriteDatabase(context.getApplicationContext());
        String channelid = String.valueOf(channel.getId());
        boolean isFavorite = favoriteDatabase.hasFavorite(channelid);
        if (isFavorite) {
            btnadd.setImageResource(R.drawable.qmpqqnqpmn);
        } else {
            btnadd.setImageResource(R.drawable.anaamqznzq);
        }
        Glide.with(context).load("https://" + channel.getImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        title.setText(channel.getTitle());
        // The description is stored as HTML and rendered as styled text.
        txtDetails.setText(Html.fromHtml(channel.getDescription()));
        txtDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtDetails.animateExpand();
            }
        });
        // Replaces the default window background with a transparent one; requireNonNull throws at
        // once if the dialog has no window.
        Objects.requireNonNull(infoDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        infoDialog.setCancelable(true);
        // Builds fresh LayoutParams instead of editing the window's current attributes. They are
        // applied at the end, together with the animation style, just before show.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.gravity = Gravity.BOTTOM;
        // Clears the dim flag so the content behind the dialog is not darkened.
        lWindowParams.flags &=~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
            }
        });
        // PlayClickListener reads and writes this adapter's subtitle lists and listener, and
        // dismisses infoDialog.
        playButton.setOnClickListener(new PlayClickListener(this, context, channel));
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues values = new ContentValues();
                Toast toaster;
                // Checks the database again instead of reusing isFavorite, so repeated taps in the
                // same dialog alternate between remove and add.
                if (favoriteDatabase.hasFavorite(channelid)) {
                    favoriteDatabase.removeFavorite(channelid);
                    btnadd.setImageResource(R.drawable.anaamqznzq);
                    toaster = ToastUtil.error(context, context.getString(R.string.pmqpnqpzna), Toast.LENGTH_SHORT);
                } else {
                    // Column names are those of the favourites table; the view count goes into
                    // "liat".
                    values.put("id", channel.getId());
                    values.put("title", channel.getTitle());
                    values.put("rating", channel.getRating());
                    values.put("channel_trailer", channel.getTrailer());
                    values.put("channel_trailer_youtube", channel.getTrailerYoutube());
                    values.put("image", channel.getImage());
                    values.put("Imageimgbackground", channel.getImageBackground());
                    values.put("channel_desc", channel.getDescription());
                    values.put("channel_type", channel.getType());
                    values.put("SrcLink", channel.getSrcLink());
                    values.put("channel_url", channel.getUrl());
                    values.put("liat", channel.getViews());
                    favoriteDatabase.insertRow("fitspw", values, null);
                    btnadd.setImageResource(R.drawable.qmpqqnqpmn);
                    toaster = ToastUtil.success(context, context.getString(R.string.mqanzppmaz), Toast.LENGTH_SHORT);
                }
                toaster.show();
                // After either change, the home favourites row is rebuilt from the database
                // through HomeFragment's static fields, with a new ChannelAdapter each time, so
                // the home screen shows the toggle without a reload.
                FavoriteDatabase favoriteDb = new FavoriteDatabase(context);
                HomeFragment.favoriteMovies = new ArrayList<>();
                HomeFragment.favoriteMovies = favoriteDb.getFavorites();
                // An empty list hides the whole favourites section instead of showing an empty
                // row.
                if (!HomeFragment.favoriteMovies.isEmpty()) {
                    HomeFragment.favoriteLayout.setVisibility(View.VISIBLE);
                    HomeFragment.favoriteAdapter = new ChannelAdapter(context, HomeFragment.favoriteMovies, false);
                    HomeFragment.favoriteRecycler.setAdapter(HomeFragment.favoriteAdapter);
                } else {
                    HomeFragment.favoriteLayout.setVisibility(View.GONE);
                }
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the ad, whether it loads or fails, opens the channel's trailer value as a
                // URI in whichever app handles ACTION_VIEW.
                setActionCallback(new ItemLoadListener() {

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(ChannelAdapter3.this.context);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                    }

                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(ChannelAdapter3.this.context);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                    }
                });
                MainActivity.showAd(ChannelAdapter3.this.context, listener);
                // The dialog closes at once, before the ad outcome; the callbacks use the
                // adapter's context rather than the dialog.
                infoDialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the string resource followed directly by the package name,
                // with no separator added.
                sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.nmmzzaqmza) + context.getPackageName());
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
                infoDialog.dismiss();
            }
        });
        // Same ad-then-detail sequence as the redirect branch of a row tap.
        godetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(ChannelAdapter3.this.context);
                            openDetailActivity(ChannelAdapter3.this.context, channel);
                        }

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(ChannelAdapter3.this.context);
                            openDetailActivity(ChannelAdapter3.this.context, channel);
                        }
                    });
                MainActivity.showAd(ChannelAdapter3.this.context, listener);
                infoDialog.dismiss();
            }
        });
        // The animation style is set before setAttributes so it takes effect when the dialog
        // shows.
        lWindowParams.windowAnimations = R.style.dialogstyle;
        infoDialog.getWindow().setAttributes(lWindowParams);
        infoDialog.show();
    }

    /**
     * Passes every Channel field as a String extra. The keys differ from openPlayerActivity's
     * ("ChannelName" against "title", "Counter" against "views"), so each activity reads its own
     * set.
     */
    final void openDetailActivity(Context context, Channel channel) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra("Id", String.valueOf(channel.getId()));
        intent.putExtra("ChannelName", String.valueOf(channel.getTitle()));
        intent.putExtra("channel_rating", String.valueOf(channel.getRating()));
        intent.putExtra("channel_trailer", String.valueOf(channel.getTrailer()));
        intent.putExtra("channel_trailer_youtube", String.valueOf(channel.getTrailerYoutube()));
        intent.putExtra("Image", String.valueOf(channel.getImage()));
        intent.putExtra("Imageimgbackground", String.valueOf(channel.getImageBackground()));
        intent.putExtra("Counter", String.valueOf(channel.getViews()));
        intent.putExtra("channel_desc", String.valueOf(channel.getDescription()));
        intent.putExtra("channel_type", String.valueOf(channel.getType()));
        intent.putExtra("SrcLink", String.valueOf(channel.getSrcLink()));
        intent.putExtra("channel_url", String.valueOf(channel.getUrl()));
        intent.putExtra("Duration", String.valueOf(channel.getDuration()));
        intent.putExtra("DurationFull", String.valueOf(channel.getDurationFull()));
        context.startActivity(intent);
    }

    /**
     * Also sends the subtitle name and URL lists, which PlayClickListener fills before this runs
     * through the ad callback.
     */
    final void openPlayerActivity(Context context, Channel channel) {
        Intent intent = new Intent(context, LiveStreamActivity.class);
        intent.putExtra("Id", String.valueOf(channel.getId()));
        intent.putExtra("title", String.valueOf(channel.getTitle()));
        intent.putExtra("rating", String.valueOf(channel.getRating()));
        intent.putExtra("channel_trailer", String.valueOf(channel.getTrailer()));
        intent.putExtra("channel_trailer_youtube", String.valueOf(channel.getTrailerYoutube()));
        intent.putExtra("thumb", String.valueOf(channel.getImage()));
        intent.putExtra("image_bg", String.valueOf(channel.getImageBackground()));
        intent.putExtra("views", String.valueOf(channel.getViews()));
        intent.putExtra("channel_desc", String.valueOf(channel.getDescription()));
        intent.putExtra("channel_type", String.valueOf(channel.getType()));
        intent.putExtra("SrcLink", String.valueOf(channel.getSrcLink()));
        intent.putExtra("channel_url", String.valueOf(channel.getUrl()));
        intent.putExtra("Duration", String.valueOf(channel.getDuration()));
        intent.putExtra("DurationFull", String.valueOf(channel.getDurationFull()));
        intent.putExtra("subs", subtitles);
        intent.putExtra("subs_url", subtitleUrls);
        context.startActivity(intent);
    }

    /**
     * On "Yes", deletes the record by id from ChannelMetaStore and reloads the continue-watching
     * list into HomeFragment's static fields.
     */
    private void showRemoveDialog(Context context, Channel movie) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
        alt_bld.setMessage("Do you want to Remove this ?");
        alt_bld.setCancelable(true);
        alt_bld.setPositiveButton("Yes", (dialog, which) -> {
            ChannelMetaStore metaStore = new ChannelMetaStore(context);
            metaStore.deleteMovie(String.valueOf(movie.getId()));
            HomeFragment.continueWatchMovies = metaStore.getAllMovies();
            // An empty list hides the section. Otherwise the existing adapter is refreshed, or, if
            // none exists yet, a new one is created and attached.
            if (HomeFragment.continueWatchMovies.isEmpty()) {
                HomeFragment.continueWatchLayout.setVisibility(View.GONE);
            } else {
                HomeFragment.continueWatchLayout.setVisibility(View.VISIBLE);
                if (HomeFragment.continueWatchAdapter != null) {
                    HomeFragment.continueWatchAdapter.updateChannels(HomeFragment.continueWatchMovies);
                    HomeFragment.continueWatchAdapter.notifyDataSetChanged();
                } else {
                    HomeFragment.continueWatchAdapter = new ChannelAdapter3(context, HomeFragment.continueWatchMovies);
                    HomeFragment.continueWatchRecycler.setAdapter(HomeFragment.continueWatchAdapter);
                }
            }
            dialog.dismiss();
        });
        alt_bld.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        alt_bld.show();
    }


    /**
     * Below API 26 there are no notification channels, so only the app-level switch is checked.
     * From 26 the app-level switch is checked first; if the app has no channels at all, the result
     * is true.
     */
    public boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
            if (!areNotificationsEnabled) {
                return false;
            }
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            // A single blocked channel counts as notifications being disabled.
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }

            return true;
        } else {
            return NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();

        }
    }

    public void showNotificationPermissionDialog(boolean isCancelable, Context context) {
        // Uses a full-width, full-height layout with bottom gravity and no dimming; the button
        // opens this app's system notification settings and then cancels the dialog.
        notificationDialog = new Dialog(context, R.style.Theme_Dialog);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setCancelable(isCancelable);
        notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = notificationDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        notificationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        notificationDialog.setCancelable(isCancelable);
        notificationDialog.setContentView(R.layout.zzqznzzzma);
        Button okButton = notificationDialog.findViewById(R.id.button_oke);
        okButton.setOnClickListener(
                view -> {
                    // The two version checks exclude each other, so exactly one settings intent
                    // starts. API 26 and later pass the package under
                    // android.provider.extra.APP_PACKAGE; older releases get the "app_package" and
                    // "app_uid" extras.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                .putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName()));
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", context.getPackageName());
                        intent.putExtra("app_uid", context.getApplicationInfo().uid);

                        context.startActivity(intent);
                    }

                    notificationDialog.cancel();


                });

        notificationDialog.show();
    }

}
