/*
 * Binds a list of Channel records to RecyclerView rows that show a background image, title, HTML
 * description and view count, and turns a tap into either a bottom-sheet detail dialog or a direct
 * ad-then-play flow. The dialog's play, trailer and detail buttons share one pattern: a listener
 * is stored with setClickCallback, the clickCallback field is handed to MainActivity.showAd, and
 * the listener's onLoaded or onFailed opens the chosen screen. Playback from the dialog first
 * requires notifications to be on; if they are off, showNotificationDialog sends the user to the
 * app's notification settings instead. The play button also fills the subtitles, subtitleUrls,
 * duration and durationFull fields, which openVideoActivity and openDetailActivity read later, so
 * these fields carry state from a tap to the activity launch. Toggling a favourite writes to
 * FavoriteDatabase and rebuilds the home screen's static favourites row.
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
import android.widget.Button;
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
import com.safedk.android.utils.Logger;
import com.quatevio.hdmoviesonline2023.LaunchActivity;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.MovieDetailActivity;
import com.quatevio.hdmoviesonline2023.LiveStreamActivity;
import app.util.ConnectivityUtil;
import com.quatevio.hdmoviesonline2023.R;
import com.quatevio.hdmoviesonline2023.WebPlayerActivity;

import app.animation.AnimationUtil;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.database.FavoriteDatabase;
import app.home.HomeFragment;
import app.model.Channel;
import app.resource.ToastUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The list passed to the constructor is kept by reference, so changes made to it elsewhere reach
 * the rows only after a notify call on this adapter.
 */
public class ChannelAdapter6 extends RecyclerView.Adapter<ChannelAdapter6.ItemHolder> {
    private ArrayList<Channel> items;
    /**
     * The context from construction, used for Glide, ads and toasts; the dialog listeners mostly
     * use the method's context parameter, which is this same object because showDetailDialog is
     * only called with it.
     */
    final Context context;
    /**
     * Holds the most recent listener; each row tap or dialog button replaces it just before
     * MainActivity.showAd reads it, so the last setter wins.
     */
    ItemLoadListener clickCallback;
    /**
     * Recreated on each showDetailDialog call, so the buttons' dismiss calls close the latest
     * dialog.
     */
    Dialog detailDialog;
    /**
     * Index-aligned lists: entry i of subtitles names the file at entry i of subtitleUrls. They
     * stay null until the first play tap.
     */
    ArrayList<String> subtitles, subtitleUrls;
    /**
     * Set only by the play button's listener, so a detail launch sends the values from the latest
     * play tap on this adapter, or null if none happened.
     */
    String duration, durationFull;

    /**
     * Does not copy the list or preload anything; rows are built lazily by RecyclerView.
     */
    public ChannelAdapter6(Context context, ArrayList<Channel> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; passing the
     * parent still gives the layout params their correct type.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.qmzmzmzmmq, viewGroup, false);

        return new ItemHolder(view);
    }


    int forcedItemCount; // 0 = semua item, >0 = batasi jumlah tampil

    /**
     * Changing the cap changes what getItemCount reports, so every row is refreshed rather than a
     * computed range.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setForcedItemCount(int count) {
        this.forcedItemCount = count;
        notifyDataSetChanged(); // atau lebih efisien: notifyItemRangeRemoved/Inserted jika sudah tahu perubahan persisnya
    }

    // Logs the call and ignores a null intent
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Returns true only when the app may post notifications. Example: on Android O or later, with
     * the app-level switch on and two channels of which one has IMPORTANCE_NONE, the loop returns
     * false at that channel; with no channels created at all, the loop is skipped and the result
     * is true.
     */
    public boolean areNotificationsEnabled(Context context) {
        // Android O and above: notifications must be on and no channel may be blocked
        Context appContext = context.getApplicationContext();
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.O) {
            // The cast assumes the system service exists; it is read from the application context
            // so the check does not depend on the calling screen.
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!manager.areNotificationsEnabled()) {
                return false;
            }
            for (NotificationChannel channel : manager.getNotificationChannels()) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            // Below Android O
            return NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        }
    }

    /**
     * Example: with 20 items and forcedItemCount 6 the list shows 6 rows; with forcedItemCount 0
     * it shows all 20.
     */
    @Override
    public int getItemCount() {
        return forcedItemCount == 0 ? items.size() : forcedItemCount;
    }

    /**
     * Every channel value is sent through String.valueOf, so a getter that returns null arrives as
     * the text "null" rather than as a missing extra. Only the duration extras come from fields
     * rather than from the channel.
     */
    final void openDetailActivity(Context context, Channel channel) {
        final Intent intent = new Intent(context, MovieDetailActivity.class);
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
        intent.putExtra("SrcLink", String.valueOf(channel.getSourceLink()));
        intent.putExtra("channel_url", String.valueOf(channel.getUrl()));
        intent.putExtra("Duration", duration);
        intent.putExtra("DurationFull", durationFull);
        startActivity(context, intent);
    }


    /**
     * Uses different extra keys from openDetailActivity (title, rating, thumb, image_bg, views)
     * because it targets LiveStreamActivity; the subtitle lists go out unchanged as "subs" and
     * "subs_url".
     */
    final void openVideoActivity(Context context, Channel channel) {
        final Intent intent = new Intent(context, LiveStreamActivity.class);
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
        intent.putExtra("SrcLink", String.valueOf(channel.getSourceLink()));
        intent.putExtra("channel_url", String.valueOf(channel.getUrl()));
        intent.putExtra("Duration", duration);
        intent.putExtra("DurationFull", durationFull);
        intent.putExtra("subs", subtitles);
        intent.putExtra("subs_url", subtitleUrls);
        startActivity(context, intent);
    }

    /**
     * Recreated on each showNotificationDialog call and kept in a field so its own button can
     * cancel it.
     */
    private Dialog notificationDialog;

    /**
     * Builds a new bottom-sheet dialog on every call. The play, trailer and detail buttons each
     * store a listener, show an ad and dismiss the dialog, leaving the navigation to that
     * listener; share launches directly, and add toggles the favourite in place without closing
     * the dialog.
     */
    private void showDetailDialog(Context context, Channel channel, int position) {
        detailDialog = new Dialog(context);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.setContentView(R.layout.nzpnnqnmqn);
        ImageView image = detailDialog.findViewById(R.id.image);
        ImageView close = detailDialog.findViewById(R.id.imageclose);
        ImageView addtofav = detailDialog.findViewById(R.id.btnadd);
        TextView title = detailDialog.findViewById(R.id.titlename);
        ExpandableTextView tvDetails = detailDialog.findViewById(R.id.txt_details);

        LinearLayout llPlay = detailDialog.findViewById(R.id.play);
        LinearLayout llAdd = detailDialog.findViewById(R.id.addd);
        LinearLayout llDownload = detailDialog.findViewById(R.id.down);
        LinearLayout llShare = detailDialog.findViewById(R.id.sheree);
        RelativeLayout rlDetail = detailDialog.findViewById(R.id.godetail);

        // Chosen once from the current favourite state; the add button later swaps between the
        // same two drawables so the icon tracks each toggle.
        final int favicon;
        // This instance is also captured by the add listener, so its hasFavorite check reads the
        // state left by the previous toggle.
        FavoriteDatabase favoriteDatabase = new FavoriteDatabase(context.getApplicationContext());
        if (favoriteDatabase.hasFavorite(String.valueOf(channel.getId()))) {
            favicon = R.drawable.qmpqqnqpmn;
        } else {
            favicon = R.drawable.anaamqznzq;
        }

        addtofav.setImageResource(favicon);

        Glide.with(context)
                .load("https://" + channel.getImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);

        //Set text
        title.setText(channel.getTitle());
        // The description is rendered as HTML; tapping it runs the view's expand animation.
        tvDetails.setText(Html.fromHtml(channel.getDescription()));

        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDetails.animateExpand();
            }
        });


        // A transparent window background lets the layout's own shape show; requireNonNull throws
        // at once if the dialog has no window.
        Objects.requireNonNull(detailDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        detailDialog.setCancelable(true);

        // These fresh params are applied just before show: bottom gravity with full width and
        // wrap-content height makes a bottom sheet, and clearing FLAG_DIM_BEHIND keeps the list
        // behind undimmed.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.flags = wmlp.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.dismiss();
            }
        });

        llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the home screen's pending task, if one exists, before leaving the
                // screen.
                if (HomeFragment.homeTask != null) {
                    HomeFragment.homeTask.cancel(true);
                }


                // Fresh lists on each tap keep subtitles of a previously played channel from
                // carrying over.
                subtitles = new ArrayList<>();
                subtitleUrls = new ArrayList<>();


                ChannelDatabase databaseHelper = new ChannelDatabase(context.getApplicationContext());
                ChannelMetaStore channelMetaStore = new ChannelMetaStore(context.getApplicationContext());

                // Subtitles and both duration values are looked up by the channel id written as a
                // string, matching how the id is passed everywhere else.
                ArrayList<Channel> subs = databaseHelper.getSubtitles(String.valueOf(channel.getId()), context);
                duration = channelMetaStore.getDuration(String.valueOf(channel.getId()));
                durationFull = channelMetaStore.getDurationFull(String.valueOf(channel.getId()));

                if (!subs.isEmpty()) {
                    for (int i = 0; i < subs.size(); i++) {
                        subtitles.add(subs.get(i).getSubtitleName());
                        subtitleUrls.add(subs.get(i).getSubtitleUrl());
                    }
                }

                // Both branches require notifications and choose among the same three routes; only
                // the branch below Android 13 also stops playback with a toast when the device is
                // offline.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Returning here skips showAd and dismiss, so no ad plays and the detail
                    // dialog stays open under the notification prompt.
                    if (!areNotificationsEnabled(context)) {
                        showNotificationDialog(true, context);
                        return;
                    } else {
                        // Offline, the tap shows an error toast and returns before any listener is
                        // stored or ad shown.
                        if (!ConnectivityUtil.isConnected(context)) {
                            ToastUtil.error(context, context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // A "live_url" item with source "GOOGLE" plays in the app player.
                            // Other live items open their URL with ACTION_VIEW. Everything else
                            // opens in WebPlayerActivity. In each listener, onLoaded and onFailed do
                            // the same, so the user moves on whatever the ad result.
                            if (channel.getType().equals("live_url")) {
                                if (channel.getSourceLink().equals("GOOGLE")) {
                                    setClickCallback(new ItemLoadListener() {
                                        @Override
                                        public void onLoaded() {
                                            MainActivity.initAds(ChannelAdapter6.this.context);
                                            openVideoActivity(context, channel);
                                        }

                                        @Override
                                        public void onFailed() {
                                            MainActivity.initAds(ChannelAdapter6.this.context);
                                            openVideoActivity(context, channel);
                                        }
                                    });
                                } else {
                                    setClickCallback(new ItemLoadListener() {
                                        @Override
                                        public void onLoaded() {
                                            MainActivity.initAds(ChannelAdapter6.this.context);
                                            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                                        }

                                        @Override
                                        public void onFailed() {
                                            MainActivity.initAds(ChannelAdapter6.this.context);
                                            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                                        }
                                    });
                                }
                            } else {
                                setClickCallback(new ItemLoadListener() {
                                    @Override
                                    public void onLoaded() {
                                        MainActivity.initAds(ChannelAdapter6.this.context);
                                        Intent intent = new Intent(context, WebPlayerActivity.class);
                                        intent.putExtra("url", channel.getUrl());
                                        startActivity(context, intent);
                                    }

                                    @Override
                                    public void onFailed() {
                                        MainActivity.initAds(ChannelAdapter6.this.context);
                                        Intent intent = new Intent(context, WebPlayerActivity.class);
                                        intent.putExtra("url", channel.getUrl());
                                        startActivity(context, intent);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    if (!areNotificationsEnabled(context)) {
                        showNotificationDialog(true, context);
                        return;
                    } else {
                        // Same routing as the offline-checked branch: "live_url" with source
                        // "GOOGLE" plays in LiveStreamActivity, other live items go to
                        // ACTION_VIEW, and the rest open WebPlayerActivity.
                        if (channel.getType().equals("live_url")) {
                            if (channel.getSourceLink().equals("GOOGLE")) {
                                setClickCallback(new ItemLoadListener() {
                                    @Override
                                    public void onLoaded() {
                                        MainActivity.initAds(ChannelAdapter6.this.context);
                                        openVideoActivity(context, channel);
                                    }

                                    @Override
                                    public void onFailed() {
                                        MainActivity.initAds(ChannelAdapter6.this.context);
                                        openVideoActivity(context, channel);
                                    }
                                });
                            } else {
                                setClickCallback(new ItemLoadListener() {
                                    @Override
                                    public void onLoaded() {
                                        MainActivity.initAds(ChannelAdapter6.this.context);
                                        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                                    }

                                    @Override
                                    public void onFailed() {
                                        MainActivity.initAds(ChannelAdapter6.this.context);
                                        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                                    }
                                });
                            }
                        } else {
                            setClickCallback(new ItemLoadListener() {
                                @Override
                                public void onLoaded() {
                                    MainActivity.initAds(ChannelAdapter6.this.context);
                                    Intent intent = new Intent(context, WebPlayerActivity.class);
                                    intent.putExtra("url", channel.getUrl());
                                    startActivity(context, intent);
                                }

                                @Override
                                public void onFailed() {
                                    MainActivity.initAds(ChannelAdapter6.this.context);
                                    Intent intent = new Intent(context, WebPlayerActivity.class);
                                    intent.putExtra("url", channel.getUrl());
                                    startActivity(context, intent);
                                }
                            });
                        }
                    }
                }

                // Reached only when notifications are on (and, below Android 13, the device is
                // online); showAd receives the listener just stored, which performs the launch.
                MainActivity.showAd(ChannelAdapter6.this.context, clickCallback);

                detailDialog.dismiss();
            }
        });

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filled only in the insert branch; the remove branch needs just the id.
                ContentValues values = new ContentValues();
                Toast toast;
                // The current database state decides the direction, so repeated taps alternate
                // remove and insert.
                if (favoriteDatabase.hasFavorite(String.valueOf(channel.getId()))) {
                    favoriteDatabase.removeFavorite(String.valueOf(channel.getId()));
                    addtofav.setImageResource(R.drawable.anaamqznzq);
                    toast = ToastUtil.error(context, context.getString(R.string.pmqpnqpzna), Toast.LENGTH_SHORT);
                } else {
                    // Copies the channel's fields into the "fitspw" table; the view count goes
                    // into the "liat" column, and image keeps the scheme-less value the loaders
                    // prefix.
                    values.put("id", channel.getId());
                    values.put("title", channel.getTitle());
                    values.put("rating", channel.getRating());
                    values.put("channel_trailer", channel.getTrailer());
                    values.put("channel_trailer_youtube", channel.getTrailerYoutube());
                    values.put("image", channel.getImage());
                    values.put("Imageimgbackground", channel.getImageBackground());
                    values.put("channel_desc", channel.getDescription());
                    values.put("channel_type", channel.getType());
                    values.put("SrcLink", channel.getSourceLink());
                    values.put("channel_url", channel.getUrl());
                    values.put("liat", channel.getViews());
                    favoriteDatabase.insertRow("fitspw", values, null);
                    addtofav.setImageResource(R.drawable.qmpqqnqpmn);
                    toast = ToastUtil.success(context, context.getString(R.string.mqanzppmaz), Toast.LENGTH_SHORT);
                }
                // A toast is shown on both branches: error style after removal, success style
                // after insertion.
                toast.show();

                // Refresh the favorites row on the home screen
                FavoriteDatabase favorites = new FavoriteDatabase(context);
                HomeFragment.favoriteMovies = new ArrayList<>();
                HomeFragment.favoriteMovies = favorites.getFavorites();
                // Writes HomeFragment's static views directly, so those views must already exist
                // when a favourite is toggled; an empty result hides the whole row.
                if (!HomeFragment.favoriteMovies.isEmpty()) {
                    HomeFragment.favoriteLayout.setVisibility(View.VISIBLE);
                    HomeFragment.favoriteAdapter = new ChannelAdapter(context, HomeFragment.favoriteMovies, Boolean.FALSE);
                    HomeFragment.favoriteRecycler.setAdapter(HomeFragment.favoriteAdapter);
                } else {
                    HomeFragment.favoriteLayout.setVisibility(View.GONE);
                }
            }
        });

        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the home task like the play button, but this button checks neither
                // notifications nor connectivity.
                if (HomeFragment.homeTask != null) {
                    HomeFragment.homeTask.cancel(true);
                }
                setClickCallback(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(ChannelAdapter6.this.context);
                        // Opens the trailer address, not the channel URL, with any app that
                        // handles ACTION_VIEW for it.
                        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(ChannelAdapter6.this.context);
                        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                    }
                });
                MainActivity.showAd(ChannelAdapter6.this.context, clickCallback);
                detailDialog.dismiss();
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares plain text made of a string resource followed by the package name; no ad
                // is shown on this path.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,
                        context.getResources().getString(R.string.nmmzzaqmza) + context.getPackageName());
                intent.setType("text/plain");
                startActivity(context, intent);
                detailDialog.dismiss();
            }
        });

        rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the home task, then shows an ad whose listener opens the detail screen
                // with the adapter's stored context.
                if (HomeFragment.homeTask != null) {
                    HomeFragment.homeTask.cancel(true);
                }
                setClickCallback(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(ChannelAdapter6.this.context);
                        openDetailActivity(ChannelAdapter6.this.context, channel);
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(ChannelAdapter6.this.context);
                        openDetailActivity(ChannelAdapter6.this.context, channel);
                    }
                });
                MainActivity.showAd(ChannelAdapter6.this.context, clickCallback);
                detailDialog.dismiss();
            }
        });

        // The animation style is set on the same params before setAttributes, so it takes effect
        // on the first show.
        wmlp.windowAnimations = R.style.dialogstyle;
        detailDialog.getWindow().setAttributes(wmlp);
        detailDialog.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        final Channel channel = items.get(position);
        holder.desc.setText(Html.fromHtml(channel.getDescription()));
        holder.title.setText(channel.getTitle());

        Glide.with(context)
                .load("https://" + channel.getImageBackground())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        holder.viewCount.setText(channel.getViews());

        // Offline, a tap only shows a toast. With LaunchActivity.redirectId equal to "true", the sheet
        // is skipped and ChannelPlayCallback runs after the ad.
        holder.rootLayout.setOnClickListener(view -> {
            if (ConnectivityUtil.isConnected(context)) {
                // Any value of redirectId other than "true" opens the detail sheet; "true" skips
                // it and plays straight after the ad.
                if (!LaunchActivity.redirectId.equals("true")) {
                    showDetailDialog(context, channel, position);
                } else {
                    // Inside this lambda, this refers to the adapter, which ChannelPlayCallback
                    // receives along with the bound channel.
                    setClickCallback(new ChannelPlayCallback(this, channel));
                    MainActivity.showAd(context, clickCallback);
                }
            } else {
                // Offline taps only show a toast; no dialog opens and no listener is stored.
                ToastUtil.error(context, context.getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
            }
        });

        // Animate item (only once per position)
        animateItem(holder.itemView, position);
    }

    /**
     * Starts at -1 so position 0 animates. Example: after positions 0 to 7 have been shown,
     * rebinding position 3 while scrolling back is skipped, and binding position 8 animates and
     * raises the mark to 8.
     */
    private int lastAnimatedPosition = -1;

    private void animateItem(View view, int position) {
        // Only positions beyond the highest already animated play the entrance animation, so
        // recycled rows scrolled back into view stay still.
        if (position > lastAnimatedPosition) {
            AnimationUtil.animate(view, -1, 2);
            lastAnimatedPosition = position;
        }
    }

    /**
     * Looks up the row's views once per inflated row so that each bind only sets values.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title, desc, viewCount;
        public RelativeLayout rootLayout;

        public ItemHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.image);
            desc = view.findViewById(R.id.minidesk);

            title = view.findViewById(R.id.text);
            viewCount = view.findViewById(R.id.view_counter);

            // rootLayout takes the row's tap listener in onBindViewHolder, so taps outside it do
            // nothing.
            rootLayout = view.findViewById(R.id.rootinfo);
        }
    }

    /**
     * Replaces the stored listener; it is not cleared after use, so showAd always sees the most
     * recently set one.
     */
    public void setClickCallback(ItemLoadListener itemClickCallback) {
        clickCallback = itemClickCallback;
    }

    /**
     * Opens a full-size, transparent, undimmed dialog whose button sends the user to this app's
     * notification settings and then cancels the dialog.
     */
    public void showNotificationDialog(boolean success, Context context) {
        notificationDialog = new Dialog(context, R.style.Theme_Dialog);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setCancelable(true);
        notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = notificationDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window is forced to full width and height after the params are read; gravity and the
        // cleared dim flag are set on those params and applied next.
        notificationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = wlp.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        notificationDialog.setCancelable(true);
        notificationDialog.setContentView(R.layout.zzqznzzzma);
        Button yesButton = notificationDialog.findViewById(R.id.button_oke);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Settings.ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist from
                // Android O, so from O on the constants are used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent().setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    startActivity(context, intent);
                }
                // The two version checks do not overlap, so exactly one settings intent is
                // launched; below O the same action is given as a literal string with package name
                // and uid extras.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", context.getPackageName());
                    intent.putExtra("app_uid", context.getApplicationInfo().uid);
                    startActivity(context, intent);
                }
                // Cancels the prompt after starting the settings screen, so returning to the app
                // shows the detail dialog again.
                notificationDialog.cancel();
            }
        });

        notificationDialog.show();
    }
}
