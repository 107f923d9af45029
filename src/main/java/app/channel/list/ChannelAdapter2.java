/*
 * Binds a list of Channel items into RecyclerView rows showing a poster, title, rating, view count
 * and HTML description. A tap either opens a bottom detail dialog or, in redirect mode, goes
 * straight to an ad. The dialog's buttons toggle a favorite row, share the app, open the trailer,
 * open MovieDetailActivity, or hand playback to ItemClickListener. Navigation goes through
 * MainActivity.showAd with the callback held in clickCallback, so the action runs only when the ad
 * reports loaded or failed. The subtitles, duration and durationFull fields are shared state:
 * ItemClickListener fills them, and openVideoActivity and openDetailActivity copy them into intent
 * extras.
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
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentetra.eptv.ExpandableTextView;
import com.safedk.android.utils.Logger;
import app.util.ConnectivityUtil;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.LaunchActivity;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.LiveStreamActivity;
import com.quatevio.hdmoviesonline2023.MovieDetailActivity;
import com.quatevio.hdmoviesonline2023.R;

import app.model.Channel;
import app.animation.AnimationUtil;
import app.database.FavoriteDatabase;
import app.resource.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChannelAdapter2 extends RecyclerView.Adapter<ChannelAdapter2.ChannelViewHolder> {

    /**
     * Held by reference, not copied, so later changes the caller makes to the list appear after
     * the adapter is notified; a null list shows as empty.
     */
    private final ArrayList<Channel> channels;
    final Context context;
    /**
     * The most recently built detail dialog; each showDetailDialog call replaces it, and
     * ItemClickListener dismisses it after requesting the ad.
     */
    Dialog detailDialog;
    /**
     * Subtitle names and their URLs at matching indexes, rebuilt by ItemClickListener on each play
     * tap and sent to LiveStreamActivity as the "subs" and "subs_url" extras.
     */
    ArrayList<String> subtitles, subtitleUrls;
    /**
     * Read from ChannelMetaStore by ItemClickListener for the channel being played and forwarded
     * unchanged as the "Duration" and "DurationFull" extras; both stay null until the first play
     * tap.
     */
    String duration, durationFull;
    /**
     * The callback passed to MainActivity.showAd; it is overwritten before each showAd call, so
     * only the latest tap's action is pending.
     */
    ItemLoadListener clickCallback;
    /**
     * Highest position already animated; -1 means none yet, so position 0 animates on its first
     * bind.
     */
    private int lastAnimatedPosition = -1;

    public ChannelAdapter2(Context context, final ArrayList<Channel> listdata) {
        this.channels = listdata;
        this.context = context;
    }

    /**
     * Builds a new dialog for one channel, wires each button to its action, then shows it at the
     * bottom of the screen at full width with the dialog animation style.
     */
    private void showDetailDialog(final Context context, final Channel channel, final int position) {
        detailDialog = new Dialog(context);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.setContentView(R.layout.nzpnnqnmqn);
        ImageView image = detailDialog.findViewById(R.id.image);
        ImageView cancel = detailDialog.findViewById(R.id.imageclose);
        ImageView add = detailDialog.findViewById(R.id.btnadd);
        TextView titlename = detailDialog.findViewById(R.id.titlename);
        ExpandableTextView txtdetails = detailDialog.findViewById(R.id.txt_details);
        LinearLayout play = detailDialog.findViewById(R.id.play);
        LinearLayout addd = detailDialog.findViewById(R.id.addd);
        LinearLayout down = detailDialog.findViewById(R.id.down);
        LinearLayout shar = detailDialog.findViewById(R.id.sheree);
        final RelativeLayout godetails = detailDialog.findViewById(R.id.godetail);

        // One database instance serves both the initial icon and the toggle listener, both keyed
        // by the channel id as a string.
        FavoriteDatabase favoriteDatabase = new FavoriteDatabase(context.getApplicationContext());
        // The icon starts from the stored favorite state, so the first tap toggles in the right
        // direction.
        add.setImageResource(favoriteDatabase.hasFavorite(String.valueOf(channel.getId())) ? R.drawable.qmpqqnqpmn : R.drawable.anaamqznzq);

        Glide.with(context)
                .load("https://" + channel.getImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);

        titlename.setText(channel.getTitle());
        // Parsed as HTML so tags in the description render as formatting instead of raw text.
        txtdetails.setText(Html.fromHtml(channel.getDescription()));
        txtdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtdetails.animateExpand();
            }
        });

        // A transparent window background lets the layout's own shape show; requireNonNull fails
        // at once if the dialog has no window.
        Objects.requireNonNull(detailDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailDialog.setCancelable(true);
        // A fresh params object rather than the window's current one; only the fields set here and
        // the animation style are applied just before show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.gravity = Gravity.BOTTOM;
        // Clearing the dim flag keeps the screen behind the dialog from being darkened.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });

        // Play delegates to ItemClickListener, which needs this adapter to store subtitle and
        // duration state and to dismiss detailDialog.
        play.setOnClickListener(new ItemClickListener(this, context, channel));

        addd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues contentValues = new ContentValues();
                Toast toast;
                // An existing favorite is removed; otherwise each channel field is written as a
                // new row in the "fitspw" table. The icon and toast then follow the new state.
                if (favoriteDatabase.hasFavorite(String.valueOf(channel.getId()))) {
                    favoriteDatabase.removeFavorite(String.valueOf(channel.getId()));
                    add.setImageResource(R.drawable.anaamqznzq);
                    toast = ToastUtil.error(context, context.getString(R.string.pmqpnqpzna), Toast.LENGTH_SHORT);
                } else {
                    contentValues.put("id", channel.getId());
                    contentValues.put("title", channel.getTitle());
                    contentValues.put("rating", channel.getRating());
                    contentValues.put("channel_trailer", channel.getTrailer());
                    contentValues.put("channel_trailer_youtube", channel.getTrailerYoutube());
                    contentValues.put("image", channel.getImage());
                    contentValues.put("Imageimgbackground", channel.getImageBackground());
                    contentValues.put("channel_desc", channel.getDescription());
                    contentValues.put("channel_type", channel.getType());
                    contentValues.put("SrcLink", channel.getSrcLink());
                    contentValues.put("channel_url", channel.getUrl());
                    contentValues.put("liat", channel.getViews());

                    favoriteDatabase.insertRow("fitspw", contentValues, null);
                    add.setImageResource(R.drawable.qmpqqnqpmn);
                    toast = ToastUtil.success(context, context.getString(R.string.mqanzppmaz), Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ad outcomes run the same action, so the trailer opens whether or not the ad
                // loads; initAds is called first in each case.
                setClickCallback(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(ChannelAdapter2.this.context);
                        // The trailer value is parsed as a URI and offered to any app that can
                        // view it.
                        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(ChannelAdapter2.this.context);
                        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                    }
                });
                MainActivity.showAd(ChannelAdapter2.this.context, clickCallback);
                // The dialog closes as soon as the ad is requested, not when the callback runs.
                detailDialog.dismiss();
            }
        });

        shar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is a string resource followed directly by this app's package
                // name.
                intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.nmmzzaqmza) + context.getPackageName());
                intent.setType("text/plain");
                startActivitySafely(context, intent);
                detailDialog.dismiss();
            }
        });

        godetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the trailer button, but it opens MovieDetailActivity, whose
                // duration extras carry whatever the last play tap stored.
                setClickCallback(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(ChannelAdapter2.this.context);
                        openDetailActivity(ChannelAdapter2.this.context, channel);
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(ChannelAdapter2.this.context);
                        openDetailActivity(ChannelAdapter2.this.context, channel);
                    }
                });
                MainActivity.showAd(ChannelAdapter2.this.context, clickCallback);
                detailDialog.dismiss();
            }
        });

        // Applied after setContentView and before show, so the bottom gravity, full width and
        // animation take effect on first display.
        lp.windowAnimations = R.style.dialogstyle;
        detailDialog.getWindow().setAttributes(lp);
        detailDialog.show();
    }

    /**
     * Each getter result goes through String.valueOf, so a null value arrives as the text "null"
     * rather than as a missing extra; the duration fields are passed as stored and may be null.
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
        intent.putExtra("SrcLink", String.valueOf(channel.getSrcLink()));
        intent.putExtra("channel_url", String.valueOf(channel.getUrl()));
        intent.putExtra("Duration", duration);
        intent.putExtra("DurationFull", durationFull);
        startActivitySafely(context, intent);
    }

    /**
     * Same channel data as the detail screen but under the player's key names, plus both subtitle
     * lists; ItemClickListener fills those lists before any ad callback can reach this method.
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
        intent.putExtra("SrcLink", String.valueOf(channel.getSrcLink()));
        intent.putExtra("channel_url", String.valueOf(channel.getUrl()));
        intent.putExtra("Duration", duration);
        intent.putExtra("DurationFull", durationFull);
        intent.putExtra("subs", subtitles);
        intent.putExtra("subs_url", subtitleUrls);
        startActivitySafely(context, intent);
    }

    /**
     * Positions at or below the mark are skipped, so scrolling back never replays the animation;
     * the mark is never reset, so rows bound again after a data change do not animate either.
     */
    private void animateItem(View view, int position) {
        // Each position is animated only the first time it is shown
        if (position > lastAnimatedPosition) {
            AnimationUtil.animate(view, -1, 2);
            lastAnimatedPosition = position;
        }
    }

    /**
     * Only a null intent is filtered out; an intent that no app can handle makes startActivity
     * throw ActivityNotFoundException to the caller.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * On API 26 and later it returns false if app notifications are off or if any notification
     * channel has importance NONE; an app with no channels counts as enabled. Below 26 it defers
     * to NotificationManagerCompat.
     */
    public boolean notificationsEnabled(@NonNull Context context) {
        boolean enable;

        final int version = Build.VERSION.SDK_INT;
        final Context contextAppliction = context.getApplicationContext();

        if (version >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) contextAppliction.getSystemService(Context.NOTIFICATION_SERVICE);
            enable = notificationManager.areNotificationsEnabled();
            if (!enable) return false;
            List<NotificationChannel> list = notificationManager.getNotificationChannels();
            for (NotificationChannel channel : list) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            return NotificationManagerCompat.from(contextAppliction).areNotificationsEnabled();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called for it.
        return (channels != null) ? channels.size() : 0;
    }

    /**
     * The notification prompt, kept apart from detailDialog so showing one does not replace the
     * other.
     */
    private Dialog dialog;

    /**
     * Shows a full-screen prompt whose button opens this app's system notification settings, then
     * cancels the prompt. API 26 and later use EXTRA_APP_PACKAGE; older versions send the same
     * action string with "app_package" and "app_uid" extras.
     */
    public void showNotificationDialog(final boolean check, final Context context) {
        dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.zzqznzzzma);
        Button okButton = dialog.findViewById(R.id.button_oke);
        okButton.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                startActivitySafely(context, intent);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("app_package", context.getPackageName());
                localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
                startActivitySafely(context, localIntent);
            }
            dialog.cancel();
        });
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        final Channel channel = channels.get(position);
        holder.title.setText(channel.getTitle());

        Glide.with(context)
                .load("https://" + channel.getImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.poster);

        // The rating is prefixed with a star, for example 7.5 shows as "★7.5".
        holder.rating.setText("★" + channel.getRating());
        holder.viewCount.setText(channel.getViews());
        holder.description.setText(Html.fromHtml(channel.getDescription()));

        holder.rootLayout.setOnClickListener(v -> {
            // Offline taps only show an error toast. Online, any redirectId other than "true",
            // including "false", opens the detail dialog; redirectId must be non-null or equals
            // throws.
            if (ConnectivityUtil.isConnected(context)) {
                if (!LaunchActivity.redirectId.equals("true")) {
                    showDetailDialog(context, channel, position);
                } else {
                    // Redirect mode skips the dialog and goes straight to the ad with
                    // ItemCallbackC.
                    setClickCallback(new ItemCallbackC(this, channel));
                    MainActivity.showAd(context, clickCallback);
                }
            } else {
                ToastUtil.error(context, context.getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
            }
        });
        // Called on every bind, but it only acts on positions not yet seen.
        animateItem(holder.itemView, position);
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so RecyclerView adds the row itself while the row still gets the
        // parent's layout params.
        final View listItem = layoutInflater.inflate(R.layout.pqamnqapnq, parent, false);
        return new ChannelViewHolder(listItem);
    }

    /**
     * Replaces any pending callback; the new one is used by the next showAd call that reads
     * clickCallback.
     */
    public void setClickCallback(ItemLoadListener listener) {
        this.clickCallback = listener;
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the view tree again.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public TextView title;
        public TextView rating;
        public LinearLayout rootLayout;
        public TextView description, viewCount;

        public ChannelViewHolder(@NonNull View view) {
            super(view);
            this.poster = view.findViewById(R.id.image);
            this.title = view.findViewById(R.id.text);
            this.rating = view.findViewById(R.id.rating);
            this.viewCount = view.findViewById(R.id.view_counter);
            this.rootLayout = view.findViewById(R.id.rootLayout);
            this.description = view.findViewById(R.id.textdescr);
        }
    }
}
