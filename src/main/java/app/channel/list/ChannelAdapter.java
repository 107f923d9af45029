/*
 * Shows a list of Channel records as rows with a poster, title, star rating, view count and an
 * optional 1-based rank. When the device is online, tapping a row opens a bottom detail dialog
 * with play, favorite, trailer, share and detail buttons. Play, trailer and detail each store an
 * ItemLoadListener with setActionListener and then hand it to MainActivity.showAd. Both callbacks
 * of that listener run the same navigation, so the target opens whether the ad loads or fails. The
 * dialogs and selectedPosition are static, so every adapter instance shares them. The play handler
 * fills duration, durationFull, subs and subsUrl, and the activity launchers later read them.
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
import android.util.Log;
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
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentetra.eptv.ExpandableTextView;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.LaunchActivity;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.MovieDetailActivity;
import com.quatevio.hdmoviesonline2023.LiveStreamActivity;
import com.quatevio.hdmoviesonline2023.R;
import com.quatevio.hdmoviesonline2023.WebPlayerActivity;

import app.animation.AnimationUtil;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.database.FavoriteDatabase;
import app.home.HomeFragment;
import app.model.Channel;
import app.util.ConnectivityUtil;

import app.resource.ToastUtil;

import java.util.ArrayList;
import java.util.Objects;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    /**
     * Zero means the whole list is shown. Any other value is returned as the item count as it is,
     * and setItemLimit sets it.
     */
    int itemLimit;
    /**
     * Holds the listener from the last setActionListener call. Each click handler must set it
     * before calling MainActivity.showAd, because showAd receives this field rather than a fresh
     * argument.
     */
    ItemLoadListener actionListener;
    /**
     * Kept by reference and swapped by setChannels. onBindViewHolder binds nothing when it is
     * null.
     */
    private ArrayList<Channel> channels;
    final Context context;
    /**
     * When true, each row's number view shows its 1-based position.
     */
    private final Boolean showNumbers;

    /**
     * Holds the detail dialog most recently built by any instance. Button callbacks dismiss
     * through this field, so they act on whichever dialog was opened last.
     */
    public static Dialog detailDialog;
    /**
     * Holds the last dialog built by showNotificationDialog. Its OK button cancels it through this
     * field.
     */
    public static Dialog notificationDialog;

    /**
     * Static, so it is shared by every ChannelAdapter instance. It holds the position whose detail
     * dialog was opened last, or -1 for none. A tap on that same position while the dialog shows
     * closes it instead of reopening it.
     */
    public static int selectedPosition = -1;
    /**
     * Parallel list to subs: index i of both comes from the same subtitle record.
     * openPlayerActivity passes it as the "subs_url" extra.
     */
    ArrayList<String> subsUrl;
    /**
     * Subtitle names collected by the play handler. They are sent to LiveStreamActivity as the
     * "subs" extra.
     */
    ArrayList<String> subs;
    /**
     * itemLimit starts at 0, so a new adapter shows every channel in the list it is given.
     */
    public ChannelAdapter(Context context, ArrayList<Channel> channelList, Boolean showNumbers) {
        this.channels = channelList;
        this.context = context;
        this.showNumbers = showNumbers;
    }

    /**
     * Looks up the row's views once per inflated row, so that binding a recycled row only sets
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView title, rating, views, number;
        public LinearLayout rootLayout;
        public ViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.image);
            title = view.findViewById(R.id.text);
            rating = view.findViewById(R.id.rating);
            views = view.findViewById(R.id.view_counter);
            rootLayout = view.findViewById(R.id.rootLayout);
            number = view.findViewById(R.id.textnumber);
        }
    }

    /**
     * Swaps in a new list and rebinds every row. lastAnimatedPosition is not reset, so positions
     * that have already animated do not animate again.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setChannels(ArrayList<Channel> channelList) {
        this.channels = channelList;
        notifyDataSetChanged();
    }

    /**
     * Filled from ChannelMetaStore, keyed by channel id, only when the play button is tapped. Both
     * activity launchers pass whatever the most recent play tap on this adapter loaded, or null
     * before any.
     */
    String duration;
    String durationFull;

    /**
     * Records the tapped position, builds a new dialog and fills it from the channel. It then
     * wires the five buttons, applies bottom-aligned, full-width window attributes, and finally
     * shows the dialog.
     */
    private void showDetailDialog(Context context, Channel channel, int position) {
        selectedPosition = position;
        detailDialog = new Dialog(context);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.setContentView(R.layout.nzpnnqnmqn);

        ImageView image = detailDialog.findViewById(R.id.image);
        ImageView imageclose = detailDialog.findViewById(R.id.imageclose);
        ImageView btnadd = detailDialog.findViewById(R.id.btnadd);
        TextView titleText = detailDialog.findViewById(R.id.titlename);
        ExpandableTextView txtdetails = detailDialog.findViewById(R.id.txt_details);

        LinearLayout play = detailDialog.findViewById(R.id.play);
        LinearLayout addd = detailDialog.findViewById(R.id.addd);
        LinearLayout down = detailDialog.findViewById(R.id.down);
        LinearLayout sheree = detailDialog.findViewById(R.id.sheree);
        RelativeLayout godetail = detailDialog.findViewById(R.id.godetail);

        // The favorite icon is chosen from the database state at open time. The toggle re-reads
        // that state on every tap.
        final FavoriteDatabase favorite = new FavoriteDatabase(context.getApplicationContext());
        boolean favoriteState = favorite.hasFavorite(String.valueOf(channel.getId()));
        btnadd.setImageResource(favoriteState ? R.drawable.qmpqqnqpmn : R.drawable.anaamqznzq);

        Glide.with(context)
                .load("https://" + channel.getImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);

        titleText.setText(channel.getTitle());
        // The description is parsed as HTML, and tapping the text expands it.
        txtdetails.setText(Html.fromHtml(channel.getDescription()));
        txtdetails.setOnClickListener(view -> txtdetails.animateExpand());


        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull(detailDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        detailDialog.setCancelable(true);
        // These parameters are built fresh rather than read from the window. They are applied only
        // after all listeners are wired: bottom gravity, dimming cleared, full width and content
        // height.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        imageclose.setOnClickListener(view -> detailDialog.dismiss());

        // Cancels the home screen task if one exists, and clears selectedPosition so that the next
        // tap on the same row reopens the dialog. It then gathers subtitles and durations before
        // any navigation.
        play.setOnClickListener(view -> {
            if (HomeFragment.homeTask!=null){
                HomeFragment.homeTask.cancel(true);
            }
            selectedPosition=-1;
            subs=new ArrayList<>();
            subsUrl=new ArrayList<>();
            ChannelDatabase channelDatabase = new ChannelDatabase(context.getApplicationContext());
            ChannelMetaStore metaStore = new ChannelMetaStore(context.getApplicationContext());
            // Each subtitle record adds its name to subs and its URL to subsUrl at the same index.
            // An empty result leaves both lists empty but not null.
            ArrayList<Channel> subtitles = channelDatabase.getSubtitles(String.valueOf(channel.getId()), context);
            String key = String.valueOf(channel.getId());
            duration=metaStore.getDuration(key);
            durationFull=metaStore.getDurationFull(key);
            if (!subtitles.isEmpty()){
                for (int i=0; i<subtitles.size();i++){
                    subs.add(subtitles.get(i).getSubtitle());
                    subsUrl.add(subtitles.get(i).getSubtitleUrl());
                }
            }
            // Below API 33 the checks run in order: notifications first, then connectivity. From
            // API 33 only the notification check runs here. A failed check shows a dialog or toast
            // and returns before any ad is requested.
            if (Build.VERSION.SDK_INT < 33){
                if (!checkNotificationsEnabled(context)){
                    showNotificationDialog(true,context);
                    return;
                }else if (!ConnectivityUtil.isConnected(context)){
                    ToastUtil.error(context,context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                    return;
                } else if (channel.getType().equals("live_url")){
                    if (channel.getSrcLink().equals("GOOGLE")){
                        setActionListener(new ItemLoadListener() {
                            @Override
                            public void onLoaded() {
                                // Both callbacks open the player and dismiss the dialog, so a
                                // failed ad never blocks playback.
                                MainActivity.initAds(ChannelAdapter.this.context);
                                openPlayerActivity(context,channel);
                                detailDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                MainActivity.initAds(ChannelAdapter.this.context);
                                openPlayerActivity(context,channel);
                                detailDialog.dismiss();
                            }
                        });
                    }else {
                        setActionListener(new ItemLoadListener() {
                            @Override
                            public void onLoaded() {
                                MainActivity.initAds(ChannelAdapter.this.context);
                                // ACTION_VIEW hands the channel URL to whichever installed app
                                // handles it, instead of an in-app player.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                                detailDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                MainActivity.initAds(ChannelAdapter.this.context);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                                detailDialog.dismiss();
                            }
                        });
                    }
                } else {
                    setActionListener(new ItemLoadListener() {
                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(ChannelAdapter.this.context);
                            // WebPlayerActivity receives only the channel URL, under the "url"
                            // key.
                            Intent intent = new Intent(context, WebPlayerActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                            detailDialog.dismiss();
                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(ChannelAdapter.this.context);
                            Intent intent = new Intent(context, WebPlayerActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                            detailDialog.dismiss();
                        }
                    });
                }
            } else {
                // From API 33 the connectivity check is skipped here. The row tap that opened this
                // dialog already required a connection.
                if (!checkNotificationsEnabled(context)){
                    showNotificationDialog(true,context);
                    return;
                } else if (channel.getType().equals("live_url")){
                    if (channel.getSrcLink().equals("GOOGLE")){
                        setActionListener(new ItemLoadListener() {
                            @Override
                            public void onLoaded() {
                                MainActivity.initAds(ChannelAdapter.this.context);
                                openPlayerActivity(context,channel);
                                detailDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                MainActivity.initAds(ChannelAdapter.this.context);
                                openPlayerActivity(context,channel);
                                detailDialog.dismiss();
                            }
                        });
                    }else {
                        setActionListener(new ItemLoadListener() {
                            @Override
                            public void onLoaded() {
                                MainActivity.initAds(ChannelAdapter.this.context);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                                detailDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                MainActivity.initAds(ChannelAdapter.this.context);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                                detailDialog.dismiss();
                            }
                        });
                    }
                } else {
                    setActionListener(new ItemLoadListener() {
                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(ChannelAdapter.this.context);
                            Intent intent = new Intent(context, WebPlayerActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                            detailDialog.dismiss();
                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(ChannelAdapter.this.context);
                            Intent intent = new Intent(context, WebPlayerActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                            detailDialog.dismiss();
                        }
                    });
                    // Only this API 33+ web branch shows the ad, dismisses the dialog immediately
                    // and returns, so it skips the shared showAd call below. In the other branches
                    // the dialog closes inside the callbacks.
                    MainActivity.showAd(this.context, actionListener);
                    detailDialog.dismiss();
                    return;
                }
            }
            // Shared ad call for every branch that did not return early. It uses the listener just
            // stored by the chosen branch.
            MainActivity.showAd(this.context, actionListener);

        });
        // Toggles the favorite on each tap by checking the database again, so repeated taps
        // alternate between remove and insert.
        addd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues values = new ContentValues();
                Toast toast;
                if (favorite.hasFavorite(String.valueOf(channel.getId()))){
                    favorite.removeFavorite(String.valueOf(channel.getId()));
                    btnadd.setImageResource(R.drawable.anaamqznzq);
                    toast = ToastUtil.error(context,context.getString(R.string.pmqpnqpzna), Toast.LENGTH_SHORT);
                } else {
                    // Keys are the table's column names. The row goes into table "fitspw" with a
                    // null third argument.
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
                    favorite.insertRow("fitspw", values, null);
                    btnadd.setImageResource(R.drawable.qmpqqnqpmn);
                    toast = ToastUtil.success(context, context.getString(R.string.mqanzppmaz), Toast.LENGTH_SHORT);
                }
                toast.show();

                // refresh the favorites row on the home screen
                FavoriteDatabase favorite = new FavoriteDatabase(context);
                // The home screen's favorites row gets a new ChannelAdapter, without numbers, on
                // every toggle, and is hidden when no favorites remain. The HomeFragment static
                // views must already exist when this runs.
                HomeFragment.favoriteMovies = new ArrayList<>();
                HomeFragment.favoriteMovies = favorite.getFavorites();
                if (!HomeFragment.favoriteMovies.isEmpty()){
                    HomeFragment.favoriteLayout.setVisibility(View.VISIBLE);
                    HomeFragment.favoriteAdapter = new ChannelAdapter(context,HomeFragment.favoriteMovies,false);
                    HomeFragment.favoriteRecycler.setAdapter(HomeFragment.favoriteAdapter);
                } else {
                    HomeFragment.favoriteLayout.setVisibility(View.GONE);
                }
            }
        });
        // Opens the channel's trailer URL with ACTION_VIEW after the ad. Unlike the play button,
        // the dialog is dismissed right away rather than inside the callbacks.
        down.setOnClickListener(view -> {
            if (HomeFragment.homeTask!=null){
                HomeFragment.homeTask.cancel(true);
            }
            selectedPosition=-1;
            setActionListener(new ItemLoadListener() {
                @Override
                public void onLoaded() {
                    MainActivity.initAds(ChannelAdapter.this.context);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                }

                @Override
                public void onFailed() {
                    MainActivity.initAds(ChannelAdapter.this.context);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                }
            });
            MainActivity.showAd(this.context, actionListener);
            detailDialog.dismiss();

        });
        // Shares plain text made of a string resource followed by the app's package name. No ad is
        // involved.
        sheree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.nmmzzaqmza)
                        + context.getPackageName());
                share.setType("text/plain");
                context.startActivity(share);
                detailDialog.dismiss();
            }
        });
        // Opens MovieDetailActivity after the ad through openDetailActivity. It does not reload
        // durations, so it sends the values from the last play tap.
        godetail.setOnClickListener(view -> {
            if (HomeFragment.homeTask!=null){
                HomeFragment.homeTask.cancel(true);
            }
            selectedPosition=-1;
            setActionListener(new ItemLoadListener() {
                @Override
                public void onLoaded() {
                    MainActivity.initAds(ChannelAdapter.this.context);
                    openDetailActivity(ChannelAdapter.this.context,channel);
                }

                @Override
                public void onFailed() {
                    MainActivity.initAds(ChannelAdapter.this.context);
                    openDetailActivity(ChannelAdapter.this.context,channel);
                }
            });
            MainActivity.showAd(this.context, actionListener);
            detailDialog.dismiss();
        });
        // Cancelling only writes a log line; selectedPosition is not cleared here.
        detailDialog.setOnCancelListener(dialog -> {
            Log.w("recycler", "onCancel: dissmis");
        });

        wlp.windowAnimations = R.style.dialogstyle;
        detailDialog.getWindow().setAttributes(wlp);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the list behind, so other
        // rows stay tappable while it shows. FLAG_WATCH_OUTSIDE_TOUCH still reports those touches
        // to the dialog.
        detailDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        detailDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();
    }

    /**
     * From API 26, returns false if notifications are off for the app or if any of its
     * notification channels has IMPORTANCE_NONE. An app with no channels passes. Below API 26 the
     * compat check decides alone.
     */
    public boolean checkNotificationsEnabled(Context context) {
        int build= Build.VERSION.SDK_INT;
        Context appContext = context.getApplicationContext();
        if (build >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.areNotificationsEnabled()) {
                return false;
            }
            for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            return NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        }
    }

    /**
     * Every channel field is wrapped in String.valueOf, so a null field arrives as the text
     * "null". The duration extras are passed raw and may be null. The keys differ from
     * openPlayerActivity, for example "ChannelName" here and "title" there.
     */
    void openDetailActivity(Context context,Channel channel){
        final Intent detail = new Intent(context, MovieDetailActivity.class);

        detail.putExtra("Id", String.valueOf(channel.getId()));
        detail.putExtra("ChannelName", String.valueOf(channel.getTitle()));
        detail.putExtra("channel_rating", String.valueOf(channel.getRating()));
        detail.putExtra("channel_trailer", String.valueOf(channel.getTrailer()));
        detail.putExtra("channel_trailer_youtube", String.valueOf(channel.getTrailerYoutube()));
        detail.putExtra("Image", String.valueOf(channel.getImage()));
        detail.putExtra("Imageimgbackground", String.valueOf(channel.getImageBackground()));
        detail.putExtra("Counter", String.valueOf(channel.getViews()));
        detail.putExtra("channel_desc", String.valueOf(channel.getDescription()));
        detail.putExtra("channel_type", String.valueOf(channel.getType()));
        detail.putExtra("SrcLink", String.valueOf(channel.getSrcLink()));
        detail.putExtra("channel_url", String.valueOf(channel.getUrl()));
        detail.putExtra("Duration", duration);
        detail.putExtra("DurationFull", durationFull);

        context.startActivity(detail);
    }
    /**
     * Same fields as openDetailActivity under player-specific keys, plus the two subtitle lists.
     * Those lists must already be filled by the play handler, which runs first in the callbacks'
     * flow.
     */
    void openPlayerActivity(Context context,Channel channel){
        final Intent detail = new Intent(context, LiveStreamActivity.class);

        detail.putExtra("Id", String.valueOf(channel.getId()));
        detail.putExtra("title", String.valueOf(channel.getTitle()));
        detail.putExtra("rating", String.valueOf(channel.getRating()));
        detail.putExtra("channel_trailer", String.valueOf(channel.getTrailer()));
        detail.putExtra("channel_trailer_youtube", String.valueOf(channel.getTrailerYoutube()));
        detail.putExtra("thumb", String.valueOf(channel.getImage()));
        detail.putExtra("image_bg", String.valueOf(channel.getImageBackground()));
        detail.putExtra("views", String.valueOf(channel.getViews()));
        detail.putExtra("channel_desc", String.valueOf(channel.getDescription()));
        detail.putExtra("channel_type", String.valueOf(channel.getType()));
        detail.putExtra("SrcLink", String.valueOf(channel.getSrcLink()));
        detail.putExtra("channel_url", String.valueOf(channel.getUrl()));
        detail.putExtra("Duration", duration);
        detail.putExtra("DurationFull", durationFull);
        detail.putExtra("subs",subs);
        detail.putExtra("subs_url",subsUrl);

        context.startActivity(detail);
    }

    /**
     * Builds a full-screen, transparent dialog whose OK button opens this app's notification
     * settings and then cancels the dialog. The actionNext parameter is not read in this method.
     */
    public void showNotificationDialog(boolean actionNext, Context context) {
        notificationDialog = new Dialog(context, R.style.Theme_Dialog);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setCancelable(true);
        notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = notificationDialog.getWindow();
        // Unlike the detail dialog, this dialog starts from the window's current attributes,
        // changes gravity and dimming, and writes them back.
        WindowManager.LayoutParams wlp = window.getAttributes();
        notificationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        notificationDialog.setCancelable(true);

        notificationDialog.setContentView(R.layout.zzqznzzzma);
        final Button buttonOke = notificationDialog.findViewById(R.id.button_oke);
            buttonOke.setOnClickListener(view -> {
                // From API 26 the platform action with EXTRA_APP_PACKAGE is used. Older versions
                // send the same action string with "app_package" and "app_uid" extras instead.
                // Only one branch runs on any device.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                    );
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // before Android O
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", context.getPackageName());
                    intent.putExtra("app_uid", context.getApplicationInfo().uid);
                    context.startActivity(intent);
                }
                notificationDialog.cancel();


            });
        notificationDialog.show();

    }
    /**
     * Highest position animated so far. It is never lowered, so only positions beyond it animate.
     */
    private int lastAnimatedPosition = -1;
    @Override
    public int getItemCount() {
        // Example: with 25 channels, a limit of 0 gives 25 and a limit of 10 gives 10. The limit
        // is returned unchanged even when it exceeds the list size.
        return itemLimit == 0 ? channels.size() : itemLimit;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        if (channels != null) {
            final Channel model = channels.get(position);
            viewHolder.title.setText(model.getTitle());
            Glide.with(context.getApplicationContext())
                    .load("https://" + model.getImage())
                    .placeholder(R.color.black)
                    .error(R.color.black)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.poster);
            // A star character is prefixed to the rating as given, so a rating of 7.5 shows as
            // "★7.5".
            viewHolder.rating.setText("\u2605" + model.getRating());
            viewHolder.views.setText(model.getViews());

            // Positions are 0-based, so the first row, position 0, shows "1".
            if (showNumbers) {
                String pos = String.valueOf(position + 1);
                viewHolder.number.setText(pos);
            }

            // Offline taps only show a toast. Online taps either go straight to an ad or open,
            // switch or close the detail dialog.
            viewHolder.rootLayout.setOnClickListener(view -> {
                if (ConnectivityUtil.isConnected(context)){
                    // When redirectId is "true" no dialog is shown; the tap goes straight to the
                    // ad with an ItemCallbackA listener.
                    if (!LaunchActivity.redirectId.equals("true")){
                        // A showing detail dialog from ChannelAdapter4 is dismissed first and the
                        // selection cleared, so the tap below always opens a new dialog.
                        if (ChannelAdapter4.detailDialog!=null && ChannelAdapter4.detailDialog.isShowing()){
                            ChannelAdapter4.detailDialog.dismiss();
                            selectedPosition=-1;
                        }
                        // a second tap on the same item closes its dialog while it shows
                        if (selectedPosition != position || !detailDialog.isShowing()){
                            if (detailDialog != null){
                                detailDialog.dismiss();
                            }
                            showDetailDialog(context, model,position);
                        } else {
                            if (detailDialog != null){
                                detailDialog.dismiss();
                            }
                            selectedPosition=-1;
                        }
                    }else {
                        // The listener is stored before showAd, which reads it from the field.
                        setActionListener(new ItemCallbackA(this, model));
                        MainActivity.showAd(context, actionListener);
                    }
                }else {
                    ToastUtil.error(context,context.getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
                }
            });
            // Runs on every bind. animateItem decides whether this position animates.
            animateItem(viewHolder.itemView, position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed, so the row's layout parameters apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pazppmmpmn, parent, false);
        return new ViewHolder(itemView);
    }
    // animates each position only the first time it appears
    private void animateItem(View viewToAnimate, int position) {
        // Example: scrolling down binds positions 0 to 7, and each animates once. Scrolling back
        // to position 2 does not animate it, because 2 is not greater than 7.
        if (position > lastAnimatedPosition) {
            AnimationUtil.animate(viewToAnimate, -1, 2);
            lastAnimatedPosition = position;
        }
    }
    /**
     * Must be called before MainActivity.showAd, since every caller passes this field to it.
     */
    public void setActionListener(ItemLoadListener actionListener) {
        this.actionListener = actionListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItemLimit(int limit) {
        this.itemLimit = limit;
        notifyDataSetChanged();
    }
}
