/*
 * Binds a list of Channel items into rows that show a title, a background image, a rating and a
 * view count. Tapping a row opens a bottom-anchored detail dialog for that item. When
 * LaunchActivity.redirectId is "true", the tap instead shows an ad through MainActivity.showAd,
 * with a DetailAction as the callback. The dialog's buttons play the item, toggle it as a favorite
 * in FavoriteDatabase and rebuild HomeFragment's favorites row, open the trailer, share the app,
 * or open MovieDetailActivity. Most of these actions are stored in actionCallback and run after an
 * ad. detailDialog and openedPosition are static, so every instance shares them. PlayClickListener
 * fills the duration and subtitle fields before openChannelTabs reads them.
 */
package app.channel.list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.safedk.android.utils.Logger;
import app.util.ConnectivityUtil;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.LaunchActivity;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.LiveStreamActivity;
import com.quatevio.hdmoviesonline2023.MovieDetailActivity;
import com.quatevio.hdmoviesonline2023.R;

import app.database.FavoriteDatabase;
import app.home.HomeFragment;
import app.resource.ToastUtil;

import app.model.Channel;
import app.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChannelAdapter5 extends RecyclerView.Adapter<ChannelAdapter5.ChannelViewHolder> {

    /**
     * Filled by PlayClickListener in step with subNames, so index i of both lists describes the
     * same subtitle.
     */
    ArrayList<String> subUrls;
    /**
     * Compared with the tapped position to decide between opening and dismissing, and reset to -1
     * whenever the dialog is closed from a row tap; static, so all instances share one value.
     */
    public static int openedPosition = -1;

    /**
     * Highest position animated so far, so rows rebound when scrolling back are not animated
     * again.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Held by reference; updateChannels replaces it wholesale instead of copying.
     */
    private ArrayList<Channel> channels;
    /**
     * The action to run once the ad finishes; every tap overwrites it, so showAd only ever gets
     * the latest one.
     */
    ItemLoadListener actionCallback;
    final Context context;
    /**
     * Static, so one dialog of each kind is tracked across all instances; PlayClickListener
     * dismisses ChannelAdapter5.detailDialog directly.
     */
    public static  Dialog detailDialog, notifyDialog;
    /**
     * Set by PlayClickListener from ChannelMetaStore; until the first play click these stay null,
     * and afterwards they hold the last played item's values.
     */
    String durationText;
    String durationFullText;
    ArrayList<String> subNames;
    /**
     * 0 means no override; any other value replaces channels.size() in getItemCount and must not
     * exceed it, or channels.get in onBindViewHolder throws.
     */
    int itemCountOverride = 0;

    /**
     * Keeps the caller's list itself, so later changes to it show up after a notify call.
     */
    public ChannelAdapter5(Context context, ArrayList<Channel> channels) {
        this.channels = channels;
        this.context = context;
    }


    @SuppressLint("NotifyDataSetChanged")
    public void updateChannels(ArrayList<Channel> newChannels) {
        this.channels = newChannels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nqpmznznzm, parent, false);

        return new ChannelViewHolder(view);
    }
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        Channel data = channels.get(position);

        holder.title.setText(data.getTitle());
        Glide.with(context)
                .load("https://" + data.getBackgroundImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        // Prefixes a star to the rating text, e.g. 7.5 shows as ★7.5.
        holder.rating.setText("★" + data.getRating());
        holder.views.setText(data.getViews());

        // The lambda captures this bind's data and position, so a tap acts on the item shown when
        // the row was last bound.
        holder.root.setOnClickListener(v -> {
            // When offline, the tap only shows an error toast; no dialog or ad is started.
            if (!ConnectivityUtil.isConnected(context)) {
                ToastUtil.error(context, context.getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
                return;
            }
            // With the redirect flag the ad runs first and DetailAction(this, data) carries on
            // afterwards, bypassing the dialog toggle below.
            if(LaunchActivity.redirectId.equals("true")){
                setActionCallback(new DetailAction(this, data));
                MainActivity.showAd(context, actionCallback);
            }else {
                    // Another adapter's dialog is open
                    if (ChannelAdapter.detailDialog != null && ChannelAdapter.detailDialog.isShowing()) {
                        // Dismiss it
                        ChannelAdapter.detailDialog.dismiss();
                        // Cleared so the tapped row is treated as a fresh open after the other
                        // adapter's dialog closes.
                        openedPosition = -1;
                    }

                // Example: with openedPosition at -1, tapping row 3 gives 3 != -1, so any old
                // dialog is dismissed and a new one is built for row 3.
                if (openedPosition != position || !detailDialog.isShowing()) {
                    // Dismiss the old dialog if any
                    if (detailDialog != null) {
                        // The old dialog must be dismissed before showDetailDialog overwrites the
                        // static reference, or nothing would point to it any more.
                        detailDialog.dismiss();
                    }
                    showDetailDialog(context, data, position); // Show detail for clicked item

                } else {
                    // If the dialog is already open for the clicked item, dismiss it
                    if (detailDialog != null) {
                        detailDialog.dismiss();
                    }
                    // Back to "nothing open", so the next tap on this row opens the dialog again.
                    openedPosition = -1;
                }
            }

        });
        // Runs on every bind, but animateEntry only animates positions beyond the highest already
        // animated.
        animateEntry(holder.itemView, position);
    }




    @Override
    public int getItemCount() {
        // Example: with 20 channels and setItemCount(6), only 6 rows are laid out; setItemCount(0)
        // restores all 20.
        return itemCountOverride == 0 ? channels.size() : itemCountOverride;

    }
    /**
     * Logs a fixed line through Logger.d, then starts the intent; a null intent is ignored.
     */
    public static void startActivitySafely(Context context, Intent intent){

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null){
            return;
        }
        context.startActivity(intent);

    }

    /**
     * Builds a new Dialog on every call and stores it in the static detailDialog before wiring the
     * listeners. Listeners that read detailDialog therefore act on whichever dialog is current
     * when they fire.
     */
    private void showDetailDialog(Context context, Channel info, int position) {
        openedPosition = position;
        detailDialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content is added.
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.setContentView(R.layout.nzpnnqnmqn);
        ImageView image_background = detailDialog.findViewById(R.id.image);
        ImageView btnclose = detailDialog.findViewById(R.id.imageclose);

        ImageView btnadd = detailDialog.findViewById(R.id.btnadd);
        TextView titlename = detailDialog.findViewById(R.id.titlename);
        ExpandableTextView txt_details = detailDialog.findViewById(R.id.txt_details);
        LinearLayout ll_play = detailDialog.findViewById(R.id.play);
        LinearLayout lladd = detailDialog.findViewById(R.id.addd);
        LinearLayout lldown = detailDialog.findViewById(R.id.down);
        LinearLayout llshare = detailDialog.findViewById(R.id.sheree);
        RelativeLayout ll_godetails = detailDialog.findViewById(R.id.godetail);

        // Opened with the application context; the favorite toggle below reuses this same
        // instance.
        FavoriteDatabase favoriteDb = new FavoriteDatabase(context.getApplicationContext());
        // The starting icon reflects whether the item's id, as a string, is already a favorite.
        btnadd.setImageResource(favoriteDb.hasFavorite(String.valueOf(info.getId())) ?R.drawable.qmpqqnqpmn: R.drawable.anaamqznzq);

        Glide.with(context)
                .load("https://" + info.getImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image_background);
        titlename.setText(info.getTitle());
        // The description is treated as HTML, so tags in it are rendered instead of shown
        // literally.
        txt_details.setText(Html.fromHtml(info.getDescription()));
        txt_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_details.animateExpand();
            }
        });

        // A transparent window background lets the layout's own shape show; requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(detailDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        detailDialog.setCancelable(true);



        // A fresh LayoutParams instead of the window's current attributes: bottom gravity, full
        // width, wrapped height, no dimming. It is applied only at setAttributes, after the
        // animation style is added.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();


        lp.gravity = Gravity.BOTTOM;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.dismiss();
            }


        });
        // The listener keeps this adapter, so it can write the duration and subtitle fields that
        // openChannelTabs reads.
        ll_play.setOnClickListener( new PlayClickListener(this, context, info));

        lladd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Remove from favorites
                Toast toast;
                ContentValues values = new ContentValues();
                // Checked again on every click instead of reusing the state from when the dialog
                // opened, so repeated taps alternate between removing and adding.
                if (favoriteDb.hasFavorite(String.valueOf(info.getId()))) {
                    favoriteDb.removeFavorite(String.valueOf(info.getId()));
                    // Update flag
                    btnadd.setImageResource(R.drawable.anaamqznzq);
                    toast = ToastUtil.error(context, context.getString(R.string.pmqpnqpzna), Toast.LENGTH_SHORT);
                } else {
                    // Add to favorites
                    values.put("id", info.getId());
                    values.put("title", info.getTitle());
                    values.put("rating", info.getRating());
                    values.put("channel_trailer", info.getTrailer());
                    values.put("channel_trailer_youtube", info.getTrailerYoutube());
                    values.put("image", info.getImage());
                    values.put("Imageimgbackground", info.getBackgroundImage());
                    values.put("channel_desc", info.getDescription());
                    values.put("channel_type", info.getType());
                    values.put("SrcLink", info.getSrcLink());
                    values.put("channel_url", info.getUrl());
                    values.put("liat", info.getViews());
                    // The ContentValues keys must match the column names of the fitspw table, or
                    // the insert cannot store the row.
                    favoriteDb.insertRow("fitspw", values, null);
                    // Update flag
                    btnadd.setImageResource(R.drawable.qmpqqnqpmn);
                    toast = ToastUtil.success(context, context.getString(R.string.mqanzppmaz), Toast.LENGTH_SHORT);
                }

                toast.show();
                // After either branch, all favorites are re-read and HomeFragment's favorites row
                // gets a new ChannelAdapter. HomeFragment's static views must already exist, or
                // these calls throw.
                FavoriteDatabase db_fav = new FavoriteDatabase(context);
                HomeFragment.favoriteMovies = new ArrayList<>();

                HomeFragment.favoriteMovies = db_fav.getFavorites();
                // Reload favorites
                if (!HomeFragment.favoriteMovies.isEmpty()) {
                    HomeFragment.favoriteLayout.setVisibility(View.VISIBLE);
                    HomeFragment.favoriteAdapter = new ChannelAdapter(context, HomeFragment.favoriteMovies, false );
                    HomeFragment.favoriteRecycler.setAdapter(HomeFragment.favoriteAdapter);
                } else {
                    HomeFragment.favoriteLayout.setVisibility(View.GONE);
                }

            }

        });
        // Opens the trailer URI with ACTION_VIEW from both ad callbacks, so the same action
        // follows whichever callback fires. The dialog is dismissed right after showAd, without
        // waiting for the callback.
        lldown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeFragment's background task is cancelled before navigating away; when it is
                // null there is nothing to cancel.
                if(HomeFragment.homeTask != null){
                    HomeFragment.homeTask.cancel(true);
                }
                setActionCallback(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(ChannelAdapter5.this.context);
                        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(info.getTrailer())));
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(ChannelAdapter5.this.context);
                        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(info.getTrailer())));
                    }
                });
                MainActivity.showAd(ChannelAdapter5.this.context, actionCallback);
                detailDialog.dismiss();
            }

        });
        llshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text is the string resource followed directly by the package name,
                // with nothing in between.
                sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.nmmzzaqmza) + context.getPackageName());
                sendIntent.setType("text/plain");
                startActivitySafely(context, sendIntent);
                detailDialog.dismiss();
            }
        });
        // The ad is shown first, and either callback opens MovieDetailActivity for this item.
        ll_godetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(HomeFragment.homeTask != null){
                    HomeFragment.homeTask.cancel(true);
                }
                setActionCallback(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(ChannelAdapter5.this.context);
                        openDetailActivity(ChannelAdapter5.this.context, info);

                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(ChannelAdapter5.this.context);
                        openDetailActivity(ChannelAdapter5.this.context, info);

                    }
                });
                MainActivity.showAd(ChannelAdapter5.this.context, actionCallback);
                detailDialog.dismiss();

            }
        });
        // Only logs; closing through a button calls dismiss, which does not reach this listener.
        detailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.w("oncanceled", "onCancel: dissmis");
            }
        });
        lp.windowAnimations =  R.style.dialogstyle;
        detailDialog.getWindow().setAttributes(lp);
        // NOT_TOUCH_MODAL passes touches outside the dialog to the list behind it.
        // WATCH_OUTSIDE_TOUCH also reports them to the dialog, and setCanceledOnTouchOutside turns
        // that report into a cancel.
        detailDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        detailDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();
    }

    /**
     * Called just before MainActivity.showAd so the ad gets the action for the current tap.
     */
    public void setActionCallback(ItemLoadListener actionCallback) {
        this.actionCallback = actionCallback;
    }
    /**
     * Every value goes through String.valueOf, so a null field arrives as the text "null"; the
     * duration extras come from the adapter's fields, not from info.
     */
    final void openDetailActivity(Context context, Channel info ){
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra("Id", String.valueOf(info.getId()));
        intent.putExtra("ChannelName", String.valueOf(info.getTitle()));
        intent.putExtra("channel_rating", String.valueOf(info.getRating()));
        intent.putExtra("channel_trailer", String.valueOf(info.getTrailer()));
        intent.putExtra("channel_trailer_youtube", String.valueOf(info.getTrailerYoutube()));
        intent.putExtra("Image", String.valueOf(info.getImage()));
        intent.putExtra("Imageimgbackground", String.valueOf(info.getBackgroundImage()));
        intent.putExtra("Counter", String.valueOf(info.getViews()));
        intent.putExtra("channel_desc", String.valueOf(info.getDescription()));
        intent.putExtra("channel_type", String.valueOf(info.getType()));
        intent.putExtra("SrcLink", String.valueOf(info.getSrcLink()));
        intent.putExtra("channel_url", String.valueOf(info.getUrl()));
        intent.putExtra("Duration", durationText);
        intent.putExtra("DurationFull", durationFullText);
        startActivitySafely(context, intent); // Start MovieDetailActivity with intent
    }
    /**
     * Same as openDetailActivity but for the player, with different extra names (title, thumb,
     * image_bg, views) plus the subtitle lists, which PlayClickListener fills just before.
     */
    final void openChannelTabs(Context context, Channel info ){
        Intent intent = new Intent(context, LiveStreamActivity.class);
        intent.putExtra("Id", String.valueOf(info.getId()));
        intent.putExtra("title", String.valueOf(info.getTitle()));
        intent.putExtra("rating", String.valueOf(info.getRating()));
        intent.putExtra("channel_trailer", String.valueOf(info.getTrailer()));
        intent.putExtra("channel_trailer_youtube", String.valueOf(info.getTrailerYoutube()));
        intent.putExtra("thumb", String.valueOf(info.getImage()));
        intent.putExtra("image_bg", String.valueOf(info.getBackgroundImage()));
        intent.putExtra("views", String.valueOf(info.getViews()));
        intent.putExtra("channel_desc", String.valueOf(info.getDescription()));
        intent.putExtra("channel_type", String.valueOf(info.getType()));
        intent.putExtra("SrcLink", String.valueOf(info.getSrcLink()));
        intent.putExtra("channel_url", String.valueOf(info.getUrl()));
        intent.putExtra("Duration", durationText);
        intent.putExtra("DurationFull", durationFullText);
        intent.putExtra("subs", subNames);
        intent.putExtra("subs_url", subUrls);
        startActivitySafely(context, intent); // Start LiveStreamActivity with intent
    }
    /**
     * Example: the first binds animate positions 0 to 5; scrolling back to 2 skips the animation,
     * and reaching 6 animates again.
     */
    private void animateEntry(View view, int position) {
        if (position > lastAnimatedPosition) {
            AnimationUtil.animate(view, -1, 2);
            lastAnimatedPosition = position;
        }
    }


    /**
     * Looks up the row's views once per inflated row; an id missing from the row layout leaves its
     * field null.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView rating;
        public TextView views;
        public LinearLayout root;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text);
            rating = itemView.findViewById(R.id.rating);
            views = itemView.findViewById(R.id.view_counter);
            root = itemView.findViewById(R.id.rootLayout);

        }
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setItemCount(int count) {
        itemCountOverride = count;
        notifyDataSetChanged(); // Ensure the layout adjusts properly
    }

    /**
     * On API 26 and above, returns false if app notifications are off or any notification channel
     * has importance NONE. With no channels at all, it returns true. Below 26 it uses
     * NotificationManagerCompat's check. The application context is used in both branches.
     */
    public boolean notificationsEnabled(Context context) {
        final int SDK_INT = Build.VERSION.SDK_INT;
        Context ctx = context.getApplicationContext();

        if (SDK_INT >= Build.VERSION_CODES.O) { // API 26

            NotificationManager mNotificationManager = (NotificationManager) ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            if(!mNotificationManager.areNotificationsEnabled()) {
                return false;
            }

            if(SDK_INT >= Build.VERSION_CODES.O) {
                List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
                for (NotificationChannel channel : channels) {
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        return false;
                    }
                }
            }

            return true;

        } else {
            return  NotificationManagerCompat.from(ctx).areNotificationsEnabled();
        }
    }

    /**
     * Each call builds a new full-screen, bottom-anchored, transparent dialog in the static
     * notifyDialog, whose OK button opens this app's notification settings.
     */
    public void showNotificationDialog(boolean cancel, Context context) {
        notifyDialog = new Dialog(context, R.style.Theme_Dialog);
        notifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notifyDialog.setCancelable(true);
        notifyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = notifyDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // setLayout makes the window fill the screen; the gravity and cleared dim flag are then
        // written back with setAttributes.
        notifyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        notifyDialog.setCancelable(true);
        // The content view is set only after the window is configured; findViewById needs it in
        // place, or button_oke would be null.
        notifyDialog.setContentView(R.layout.zzqznzzzma);
        Button btnoke = notifyDialog.findViewById(R.id.button_oke);


        btnoke.setOnClickListener(v -> {

            // The two version checks exclude each other, so exactly one settings intent is
            // started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startActivitySafely(context, new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)

                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
            }

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                // Below API 26 the same action string is used, but the package and uid are passed
                // under the extra names app_package and app_uid.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                startActivitySafely(context, intent);
            }
            // The dialog closes once the settings screen has been requested.
            notifyDialog.cancel();


        });
        notifyDialog.show();
    }
}
