/*
 * Turns a list of MessageEntity items into three kinds of chat rows and routes their taps and long
 * presses to listeners. getItemViewType picks alert, mine or other for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item to the
 * holder's bind. Holders read shared adapter state at bind or click time: the item list, my user
 * id, the other user and the two listeners. Setting any of these later takes effect on the next
 * bind or click. A click looks up its item by the holder's current adapter position, not the
 * position it was bound at.
 */
package com.zalletor.datingapps.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalletor.datingapps.model.MessageType;
import com.zalletor.datingapps.model.chat.MessageEntity;
import com.zalletor.datingapps.model.session.User;
import com.zalletor.datingapps.teendating.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of one conversation (ChatActivity), newest first (the list is shown with a reversed
 * layout). My messages (owner == my user id) sit on the right in the accent colour with a sent/read
 * mark; the other user's on the left with their avatar; alerts are centred notices.
 * Photos (content: image URL) and stickers (content: image URL or path) are shown as images,
 * text and locations (content "lat:lng") as text. Photos and locations are "file" messages: their
 * clicks go to onFileMessageItemClick, the others' to onUserMessageItemClick.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are only compared with each other in getItemViewType and onCreateViewHolder, so
     * any three distinct numbers work; an unmatched type falls to the other-user layout.
     */
    private static final int VIEW_TYPE_MY_MESSAGE = 10;
    private static final int VIEW_TYPE_OTHER_MESSAGE = 11;
    private static final int VIEW_TYPE_ALERT = 12;

    /**
     * Side lengths in dp, turned into pixels by dp() in MessageHolder.bind; at density 2.0 a photo
     * becomes 400 px square.
     */
    private static final int PHOTO_SIZE_DP = 200;
    private static final int STICKER_SIZE_DP = 120;

    private Context mContext;
    private final List<MessageEntity> mItems;
    /**
     * Stays empty until setMyUserId is called. isMine treats an empty id as matching no owner, so
     * until then every non-alert message shows as the other user's.
     */
    private String mMyUserId = "";
    /**
     * Read only when binding the other user's rows, to show the avatar, so it must be set before
     * such a row is bound.
     */
    private User mUser;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public interface OnItemClickListener {
        void onUserMessageItemClick(MessageEntity message);

        void onFileMessageItemClick(MessageEntity message);
    }

    public interface OnItemLongClickListener {
        void onUserMessageItemLongClick(MessageEntity message, int position);

        void onAdminMessageItemLongClick(MessageEntity message);

        void onFileMessageItemLongClick(MessageEntity message);
    }

    /**
     * The list passed in is kept as it is, not copied, so the caller's later changes to it are
     * what the adapter shows after a notify.
     */
    public ChatAdapter(Context context, ArrayList<MessageEntity> items) {
        mContext = context;
        mItems = items;
    }

    /** The messages shown, newest first; callers change it and notify the adapter themselves. */
    public List<MessageEntity> getItems() {
        return mItems;
    }

    public void setMyUserId(String myUserId) {
        mMyUserId = myUserId;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /** A message not stored yet: it has no id until the server has given it one. */
    public boolean isTempMessage(MessageEntity message) {
        // A null id and an empty id both count as unsent; bind uses this to show the sending mark
        // on my messages.
        return message.getId() == null || message.getId().isEmpty();
    }

    /** A message whose content cannot be shown or opened: empty, or a location that is not "lat:lng". */
    public boolean isFailedMessage(MessageEntity message) {
        // Works on the String form of the content, so content made only of spaces also counts as
        // failed.
        String content = contentOf(message);
        if (content.trim().isEmpty()) {
            return true;
        }
        // For example, a location "51.5:-0.1" passes while "51.5" or "north:east" fail; other
        // types fail only when blank.
        return message.getType() == MessageType.LOCATION.getValue() && parseLocation(content) == null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        MessageEntity message = mItems.get(position);
        if (message.getType() == MessageType.ALERT.getValue()) {
            return VIEW_TYPE_ALERT;
        }
        return isMine(message) ? VIEW_TYPE_MY_MESSAGE : VIEW_TYPE_OTHER_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_ALERT:
                return new AlertMessageHolder(inflater.inflate(R.layout.item_chat_alert, parent, false));
            case VIEW_TYPE_MY_MESSAGE:
                return new MessageHolder(inflater.inflate(R.layout.item_chat_mine, parent, false), true);
            default:
                return new MessageHolder(inflater.inflate(R.layout.item_chat_other, parent, false), false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageEntity message = mItems.get(position);
        if (holder instanceof AlertMessageHolder) {
            ((AlertMessageHolder) holder).bind(message);
        } else {
            ((MessageHolder) holder).bind(message);
        }
    }

    private boolean isMine(MessageEntity message) {
        // A message counts as mine only when an id is set and it equals the owner exactly, so case
        // and spacing matter.
        return !mMyUserId.isEmpty() && mMyUserId.equals(message.getOwner());
    }

    /**
     * Photos and locations go to the file callbacks. Stickers, text and every other type go to the
     * user callbacks, even though stickers are also drawn as images.
     */
    private static boolean isFileMessage(MessageEntity message) {
        int type = message.getType();
        return type == MessageType.PHOTO.getValue() || type == MessageType.LOCATION.getValue();
    }

    private static String contentOf(MessageEntity message) {
        // Every read of the content goes through here, so the failed check, the location parse and
        // bind all see the same String form.
        return String.valueOf(message.getContent());
    }

    /** "lat:lng" as two numbers, or null. */
    private static double[] parseLocation(String content) {
        // split drops trailing empty parts, so "1.5:" gives one part and returns null. Extra parts
        // are ignored, so "1:2:3" gives [1.0, 2.0].
        String[] parts = content.split(":");
        if (parts.length < 2) {
            return null;
        }
        try {
            // Each half is trimmed first, so " 1.5 : 2 " parses as [1.5, 2.0]. A non-number on
            // either side lands in the catch and returns null.
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An image given as a URL, a URI or a file path. */
    private static Uri imageUri(String content) {
        if (content.isEmpty()) {
            return null;
        }
        // A leading slash marks a local file path and becomes a file URI; anything else, such as a
        // content or http URL, is parsed as given.
        if (content.startsWith("/")) {
            return Uri.fromFile(new File(content));
        }
        return Uri.parse(content);
    }

    private String formatTime(long updatedAt) {
        if (updatedAt <= 0) {
            return "";
        }
        // updatedAt holds Unix seconds and is scaled to milliseconds. A zero or negative value
        // means no time and returned an empty label above.
        long millis = updatedAt * 1000L; // Unix seconds
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Same day means the same year and day of year in the device calendar, so 23:50 yesterday
        // shows "d MMM, HH:mm" while 00:10 today shows "HH:mm".
        boolean sameDay = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        String pattern = sameDay ? "HH:mm" : "d MMM, HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private Context context() {
        return mContext;
    }

    private int dp(View view, int value) {
        // Multiplies dp by the screen density and rounds to whole pixels; 120 dp at density 1.5
        // gives 180.
        return Math.round(value * view.getResources().getDisplayMetrics().density);
    }

    private void dispatchClick(MessageEntity message) {
        if (mItemClickListener == null) {
            return;
        }
        if (isFileMessage(message)) {
            mItemClickListener.onFileMessageItemClick(message);
        } else {
            mItemClickListener.onUserMessageItemClick(message);
        }
    }

    /**
     * Returns true only when a listener took the long press; with no listener the event is left
     * unconsumed.
     */
    private boolean dispatchLongClick(MessageEntity message, int position) {
        if (mItemLongClickListener == null) {
            return false;
        }
        if (isFileMessage(message)) {
            mItemLongClickListener.onFileMessageItemLongClick(message);
        } else {
            mItemLongClickListener.onUserMessageItemLongClick(message, position);
        }
        return true;
    }

    /** A message of mine or of the other user. */
    private class MessageHolder extends RecyclerView.ViewHolder {
        /**
         * Fixed at creation from the view type, so a holder is only reused for rows on the same
         * side.
         */
        private final boolean mine;
        private final TextView txtMessage;
        private final SimpleDraweeView imgMessage;
        private final TextView txtTime;
        /**
         * This view exists only in my layout, and imgAvatar only in the other user's. bind checks
         * mine before touching either, so the null one is never used.
         */
        private final TextView txtRead;
        private final SimpleDraweeView imgAvatar;

        MessageHolder(View itemView, boolean mine) {
            super(itemView);
            this.mine = mine;
            txtMessage = itemView.findViewById(R.id.txt_chat_message);
            imgMessage = itemView.findViewById(R.id.img_chat_image);
            txtTime = itemView.findViewById(R.id.txt_chat_time);
            txtRead = mine ? (TextView) itemView.findViewById(R.id.txt_chat_read) : null;
            imgAvatar = mine ? null : (SimpleDraweeView) itemView.findViewById(R.id.img_chat_avatar);

            // One listener pair serves both the text and the image. It reads getAdapterPosition at
            // click time, so a recycled holder reports the item it shows now.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchClick(mItems.get(getAdapterPosition()));
                }
            };
            View.OnLongClickListener longClick = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    return dispatchLongClick(mItems.get(position), position);
                }
            };
            txtMessage.setOnClickListener(click);
            txtMessage.setOnLongClickListener(longClick);
            imgMessage.setOnClickListener(click);
            imgMessage.setOnLongClickListener(longClick);
        }

        void bind(MessageEntity message) {
            String content = contentOf(message);
            int type = message.getType();

            // Photos and stickers share the image view at different sizes. A sticker is fitted
            // whole inside 120 dp, while a photo is cropped to fill 200 dp.
            if (type == MessageType.PHOTO.getValue() || type == MessageType.STICKER.getValue()) {
                boolean sticker = type == MessageType.STICKER.getValue();
                int size = dp(imgMessage, sticker ? STICKER_SIZE_DP : PHOTO_SIZE_DP);
                ViewGroup.LayoutParams params = imgMessage.getLayoutParams();
                params.width = size;
                params.height = size;
                imgMessage.setLayoutParams(params);
                imgMessage.getHierarchy().setActualImageScaleType(
                        sticker ? ScalingUtils.ScaleType.FIT_CENTER : ScalingUtils.ScaleType.CENTER_CROP);
                imgMessage.setImageURI(imageUri(content));
                imgMessage.setVisibility(View.VISIBLE);
                // The text is hidden and also cleared, so a reused holder that last showed a text
                // message carries none of it over.
                txtMessage.setVisibility(View.GONE);
                txtMessage.setText(null);
            } else {
                if (type == MessageType.LOCATION.getValue()) {
                    double[] latLng = parseLocation(content);
                    // A parsable location is shown through the chat_location string with both
                    // numbers; a malformed one shows the raw content instead.
                    txtMessage.setText(latLng != null
                            ? context().getString(R.string.chat_location,
                                    String.valueOf(latLng[0]), String.valueOf(latLng[1]))
                            : content);
                } else {
                    txtMessage.setText(content);
                }
                txtMessage.setVisibility(View.VISIBLE);
                // Clears the image so a reused holder that last showed a photo or sticker drops it
                // before the view is hidden.
                imgMessage.setImageURI((Uri) null);
                imgMessage.setVisibility(View.GONE);
            }

            txtTime.setText(formatTime(message.getUpdatedAt()));

            if (mine) {
                int mark;
                // The order of checks matters: an unsaved message shows sending even if it is
                // marked read, and only a stored message shows read or sent.
                if (isTempMessage(message)) {
                    mark = R.string.chat_sending;
                } else if (message.isRead()) {
                    mark = R.string.chat_read;
                } else {
                    mark = R.string.chat_sent;
                }
                txtRead.setText(mark);
            } else {
                String avatar = mUser.getAvatar(); // null for a contact without one
                // Every other-user row shows this same mUser avatar, whatever the message owner
                // is.
                imgAvatar.setImageURI(avatar != null ? imageUri(avatar) : null);
            }
        }
    }

    /** A centred notice. */
    private class AlertMessageHolder extends RecyclerView.ViewHolder {
        private final TextView txtAlert;

        AlertMessageHolder(View itemView) {
            super(itemView);
            txtAlert = itemView.findViewById(R.id.txt_chat_alert);
            // Alert rows respond only to long presses on the whole row and have no tap action;
            // with no listener the press is not consumed.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemLongClickListener == null) {
                        return false;
                    }
                    mItemLongClickListener.onAdminMessageItemLongClick(mItems.get(getAdapterPosition()));
                    return true;
                }
            });
        }

        void bind(MessageEntity message) {
            txtAlert.setText(contentOf(message));
        }
    }
}
