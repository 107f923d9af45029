/*
 * Shows Channel rows in a RecyclerView and turns a tap into either a bottom-anchored detail dialog
 * or an ad followed by an ItemCallbackS action. The dialog's controls toggle a favorite and
 * rebuild the home favorite list, share the app, or run an ad before opening the trailer, the
 * detail screen or, via DetailClickListener, playback. Each ad path calls setListener before
 * MainActivity.showAd, which is passed the listener field. detailDialog, notificationDialog and
 * selectedPosition are static and shared by all instances; duration, durationFull and the subtitle
 * lists are filled by DetailClickListener and read when the activity intents are built.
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
import app.util.ConnectivityUtil;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.LaunchActivity;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.MovieDetailActivity;
import com.quatevio.hdmoviesonline2023.LiveStreamActivity;
import com.quatevio.hdmoviesonline2023.R;

import app.animation.AnimationUtil;
import app.database.FavoriteDatabase;
import app.home.HomeFragment;
import app.model.Channel;
import app.resource.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for the channel rows. A tap opens a bottom detail dialog, or, when
 * LaunchActivity.redirectId is "true", shows an ad and continues through ItemCallbackS. A
 * row that is offline shows only a toast.
 */
public class ChannelAdapter4 extends RecyclerView.Adapter<ChannelAdapter4.ChannelViewHolder> {
    /**
     * Context used for Glide loads, toasts, dialogs and every startActivity call made from this
     * adapter's rows and dialog.
     */
    final Context context;
    /**
     * Static, so the dialog opened by one adapter instance can be dismissed by another instance or
     * by DetailClickListener after it requests an ad.
     */
    public static Dialog detailDialog,notificationDialog;
    /**
     * Callback for the pending ad. Each setListener call replaces it, and showAd receives whatever
     * value it holds at that moment.
     */
    ItemLoadListener listener;
    /**
     * When true, each row shows its 1-based position, e.g. position 0 shows "1" and position 9
     * shows "10".
     */
    private final Boolean showNumbers;
    /**
     * -1 means no row is selected. A tap on the row equal to this value while the dialog shows
     * closes it instead of reopening it. It is static, so it is shared by all instances.
     */
    public static int selectedPosition = -1;
    /**
     * Set by DetailClickListener from ChannelMetaStore before playback starts. Both intent
     * builders pass it as the Duration extra, and it stays null until that click has run.
     */
    String duration;
    String durationFull;
    /**
     * Parallel lists built by DetailClickListener: the name at index i belongs to the URL at index
     * i. Both are sent to LiveStreamActivity as the subs and subs_url extras.
     */
    ArrayList<String> subsNames;
    ArrayList<String> subsUrls;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Passed unchanged as the type argument to AnimationUtil.animate for every row.
     */
    private static final int ANIMATION_TYPE = 2;
    /**
     * Zero, the int default, makes getItemCount fall back to channels.size().
     */
    int itemCountOverride;
    /**
     * Backing list, read by position in onBindViewHolder and replaced through setChannels.
     */
    private ArrayList<Channel> channels;

    /**
     * Keeps the caller's list itself, not a copy. Later changes to that list appear only after a
     * notify call such as the one in setChannels.
     */
    public ChannelAdapter4(Context context, ArrayList<Channel> channels, Boolean showNumbers) {
        this.channels = channels;
        this.context=context;
        this.showNumbers=showNumbers;
    }

    /**
     * Finds the row's views once for each inflated row, so binding does not repeat findViewById.
     * rootLayout is the tap target.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView title, rating, viewCount,number;
        public LinearLayout rootLayout;

        public ChannelViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.image);
            title = view.findViewById(R.id.text);
            number = view.findViewById(R.id.textnumber);
            rating=view.findViewById(R.id.rating);
            viewCount = view.findViewById(R.id.view_counter);
            rootLayout = view.findViewById(R.id.rootLayout);
        }
    }
    /**
     * Builds a new dialog on each call and replaces the static detailDialog. pos is recorded
     * first, so the row tap handler can tell whether the same row is tapped again while this
     * dialog shows.
     */
    private void showDetailDialog(Context context,final  Channel channel,int pos) {
        selectedPosition = pos;
        detailDialog = new Dialog(context);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.setContentView(R.layout.nzpnnqnmqn);
        ImageView image = detailDialog.findViewById(R.id.image);
        ImageView imageclose = detailDialog.findViewById(R.id.imageclose);
        ImageView btnadd = detailDialog.findViewById(R.id.btnadd);
        LinearLayout add_details = detailDialog.findViewById(R.id.addd);
        LinearLayout download_details = detailDialog.findViewById(R.id.down);
        LinearLayout play_details = detailDialog.findViewById(R.id.play);
        LinearLayout share_details = detailDialog.findViewById(R.id.sheree);
        TextView play_txt = detailDialog.findViewById(R.id.txt_play);

        RelativeLayout godetails_crd = detailDialog.findViewById(R.id.godetail);
        TextView txt_name = detailDialog.findViewById(R.id.titlename);
        final ExpandableTextView txt_details = detailDialog.findViewById(R.id.txt_details);

        // The play control's label is fixed here, whatever the channel type.
        play_txt.setText("Watch Trailer");

        // Favorite state is keyed by the channel id as a string. The starting icon shows whether
        // that key is already stored.
        FavoriteDatabase favoriteDatabase = new FavoriteDatabase(context.getApplicationContext());
        btnadd.setImageResource(favoriteDatabase.hasFavorite(String.valueOf(channel.getId())) ? R.drawable.qmpqqnqpmn : R.drawable.anaamqznzq);

        Glide.with(context)
                .load("https://"+channel.getImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);

        txt_name.setText(channel.getTitle());
        // The description is rendered as HTML. Tapping the text runs the expandable view's expand
        // animation.
        txt_details.setText(Html.fromHtml(channel.getDescription()));
        txt_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_details.animateExpand();
            }
        });
        // A transparent window background lets the layout's own shape show. requireNonNull fails
        // at once if the dialog has no window.
        Objects.requireNonNull(detailDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailDialog.setCancelable(true);
        // These params are filled step by step and applied only at the end with setAttributes,
        // after windowAnimations is set, so gravity, size and animation style are applied in one
        // call.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.BOTTOM;
        // Clears the dim flag so the list behind the dialog keeps full brightness.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        imageclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });
        // Playback is delegated to DetailClickListener, which fills this adapter's subtitle and
        // duration fields before it requests the ad.
        play_details.setOnClickListener(new DetailClickListener(this,context, channel));
        add_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the favorite. An id already stored is removed; otherwise a row with the
                // channel's fields is inserted into the fitspw table. The icon and the toast then
                // follow the new state.
                ContentValues values = new ContentValues();
                final Toast toast;
                if (favoriteDatabase.hasFavorite(String.valueOf(channel.getId()))) {
                    favoriteDatabase.removeFavorite(String.valueOf(channel.getId()));
                    btnadd.setImageResource(R.drawable.anaamqznzq); // Change to un-favored icon
                    toast=ToastUtil.error(context, context.getString(R.string.pmqpnqpzna), Toast.LENGTH_SHORT);
                } else {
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
                    btnadd.setImageResource(R.drawable.qmpqqnqpmn); // Change to favored icon
                    toast=ToastUtil.success(context, context.getString(R.string.mqanzppmaz), Toast.LENGTH_SHORT);
                }
                toast.show();

                // After the toggle, the home favorite list is reloaded from the database and given
                // a new adapter. The section is hidden when the list comes back empty, e.g. after
                // the last favorite is removed.
                FavoriteDatabase db = new FavoriteDatabase(context);
                HomeFragment.favoriteMovies = new ArrayList<>();
                HomeFragment.favoriteMovies = db.getFavorites();
                if (!HomeFragment.favoriteMovies.isEmpty()) {
                    HomeFragment.favoriteLayout.setVisibility(View.VISIBLE);
                    HomeFragment.favoriteAdapter = new ChannelAdapter(context, HomeFragment.favoriteMovies, Boolean.FALSE);
                    HomeFragment.favoriteRecycler.setAdapter(HomeFragment.favoriteAdapter);
                } else {
                    HomeFragment.favoriteLayout.setVisibility(View.GONE);
                }
            }
        });
        // Stops the home screen's background task, if any. It then sets a listener that opens the
        // trailer URL with ACTION_VIEW whether the ad loads or fails, so a failed ad never blocks
        // the trailer.
        download_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeFragment.homeTask != null) {
                    HomeFragment.homeTask.cancel(true);
                }
                setListener(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(context);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(context);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getTrailer())));
                    }
                });

                // 显示广告
                MainActivity.showAd(context, listener);
                // The dialog closes right after the ad is requested, without waiting for either
                // callback.
                detailDialog.dismiss();
            }
        });
        share_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The shared text is a string resource followed by the package name. It carries
                // nothing about this channel.
                String body = context.getResources().getString(R.string.nmmzzaqmza) + context.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                shareIntent.setType("text/plain");
                context.startActivity(shareIntent);
                detailDialog.dismiss();
            }
        });

        // Same ad-then-navigate flow as the trailer control, ending in openDetailActivity on both
        // ad outcomes.
        godetails_crd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeFragment.homeTask != null) {
                    HomeFragment.homeTask.cancel(true);
                }
                setListener(new ItemLoadListener() {
                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(context);
                        openDetailActivity(ChannelAdapter4.this.context, channel);
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(context);
                        openDetailActivity(ChannelAdapter4.this.context, channel);
                    }
                });

                // 显示广告
                MainActivity.showAd(context, listener);
                detailDialog.dismiss();
            }
        });
        // Only logs. A back press or an outside touch leaves selectedPosition unchanged, so the
        // next tap on the same row takes the reopen branch, because the dialog is no longer
        // showing.
        detailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                Log.w("oncanceled", "onCancel: dissmis");
            }
        });

        lp.windowAnimations = R.style.dialogstyle;
        detailDialog.getWindow().setAttributes(lp);
        // NOT_TOUCH_MODAL lets touches outside the dialog reach the list behind it.
        // WATCH_OUTSIDE_TOUCH still reports them to the dialog, which with
        // canceled-on-touch-outside can then close.
        detailDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        detailDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();
    }

    /**
     * Each channel field goes through String.valueOf, so a null value arrives as the text "null"
     * rather than as a missing extra. Duration and DurationFull are whatever DetailClickListener
     * last stored, or null if it has not run.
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
        intent.putExtra("Duration", duration);
        intent.putExtra("DurationFull",durationFull);
        context.startActivity(intent);
    }

    /**
     * Carries the same channel data as the detail intent under different keys (title, thumb,
     * image_bg, views), plus the two subtitle lists. The keys must match what LiveStreamActivity
     * reads.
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
        intent.putExtra("Duration", duration);
        intent.putExtra("DurationFull", durationFull);
        intent.putExtra("subs", subsNames);
        intent.putExtra("subs_url", subsUrls);
        context.startActivity(intent);
    }

    /**
     * lastAnimatedPosition only grows, so scrolling back up does not replay the animation. After
     * setChannels, only positions beyond the highest one seen animate.
     */
    private void animateItem(View view, int position) {
        // Animate each position only the first time it is shown
        if (position > lastAnimatedPosition) {
            AnimationUtil.animate(view, -1, ANIMATION_TYPE);
            lastAnimatedPosition = position;
        }
    }

    /**
     * Replaces the list and redraws every row. selectedPosition and lastAnimatedPosition are not
     * reset.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    /**
     * On API 26 and later, e.g. one muted channel out of three gives false. Below 26, only the
     * app-wide switch is checked.
     */
    public boolean canShowNotifications(Context context) {
        int version = Build.VERSION.SDK_INT;
        Context appContext = context.getApplicationContext();
        if (version >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

            if (!notificationManager.areNotificationsEnabled()) {
                // Notifications are disabled for this app
                return false;
            }
            // Any channel of this app with notifications disabled counts as disabled
            List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
            // An app with no notification channels skips the loop and counts as enabled.
            for (NotificationChannel channel : notificationChannels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(appContext);
            return notificationManagerCompat.areNotificationsEnabled();
        }
    }

    @Override
    public int getItemCount() {
        // A non-zero override, e.g. 5, is reported as is, whatever the list holds.
        return itemCountOverride == 0 ? channels.size() : itemCountOverride;
    }
    /**
     * Builds a full-screen, transparent, bottom-gravity dialog. Its button opens this app's
     * notification settings and then cancels the dialog.
     */
    public void showNotificationDialog(boolean isshowNotificationdialog, Context context) {

        notificationDialog = new Dialog(context, R.style.Theme_Dialog);
        notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notificationDialog.setCancelable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        notificationDialog.getWindow().setBackgroundDrawable(colorDrawable);

        Window window = notificationDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // setLayout gives full width and height. The gravity and the cleared dim flag are written
        // back through setAttributes.
        notificationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        notificationDialog.setCancelable(true);
        // The content view must be set before findViewById, or the button lookup finds nothing.
        notificationDialog.setContentView(R.layout.zzqznzzzma);
        Button ok_button = notificationDialog.findViewById(R.id.button_oke);

        ok_button.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Open the notification settings for your app
                context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
            }

            // The two version checks cover every API level without overlap, so exactly one
            // settings intent is started per tap.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // For older versions, pass the package and uid as legacy extras
                Intent in = new Intent();
                in.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                in.putExtra("app_package", context.getPackageName());
                in.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(in);
            }
            // cancel rather than dismiss, so any cancel listener on the dialog also runs.
            notificationDialog.cancel();
        });

        notificationDialog.show();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The click lambda captures this bind's position and channel, which is why the
        // RecyclerView lint check is suppressed on position.
        final Channel channel = channels.get(position);
        holder.title.setText(channel.getTitle());
        Glide.with(context)
                .load("https://"+channel.getImage())
                .placeholder(R.color.black)
                .error(R.color.black)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.poster);

        // The rating gets a star prefix, e.g. a rating of 7.5 shows "★7.5".
        holder.rating.setText("★" + channel.getRating());
        holder.viewCount.setText(channel.getViews());

        // When numbers are off, the number view is left as inflated.
        if (showNumbers) {
            String number = String.valueOf(position + 1);  // Create a new string
            holder.number.setText(number);  // Set the text
        }
        holder.rootLayout.setOnClickListener(view -> {
            // Offline, a tap only shows an error toast. Online, the redirect flag chooses between
            // the detail dialog and the ad-driven ItemCallbackS flow.
            if (ConnectivityUtil.isConnected(context)) {
                if (!LaunchActivity.redirectId.equals("true")) {
                    // A detail dialog opened by ChannelAdapter is closed first and the selection
                    // reset to -1, so the check below always reopens for this row.
                    if (ChannelAdapter.detailDialog != null && ChannelAdapter.detailDialog.isShowing()) {
                        ChannelAdapter.detailDialog.dismiss();
                        selectedPosition = -1;
                    }
                    // A different row closes the current dialog and opens the new one. The same
                    // row, while its dialog shows, closes it and clears the selection.
                    if (selectedPosition != position || !detailDialog.isShowing()) {
                        if (detailDialog != null) {
                            detailDialog.dismiss();
                        }

                        // e.g. with selectedPosition 3, tapping row 5 dismisses row 3's dialog and
                        // opens one for row 5, setting selectedPosition to 5.
                        showDetailDialog(context, channel, position);
                    } else {
                        if (detailDialog != null) {
                            detailDialog.dismiss();
                        }

                        selectedPosition = -1;
                    }
                } else {
                    // ItemCallbackS gets this adapter and the channel. It is stored before showAd,
                    // which is handed the listener field.
                    setListener(new ItemCallbackS(this,channel));
                    MainActivity.showAd(context, listener);
                }
            } else {
                ToastUtil.error(context, context.getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
            }
        });
        animateItem(holder.itemView, position);

    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
     */
    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pazppmmpmn, viewGroup, false);
        return new ChannelViewHolder(view);
    }
    /**
     * Only stores the listener. Call it before MainActivity.showAd(context, listener) so the ad
     * reports to the intended callback.
     */
    public void setListener(ItemLoadListener listener) {
        this.listener = listener;
    }
}
