/*
 * Shows push message items in a RecyclerView list. The diff callback treats two items as the same
 * by abo id when both wrap an abo and otherwise by header. Contents count as equal only when
 * header, message text and timestamp match. Each row is inflated from one layout, and binding sets
 * the icon, header, badge visibility and message and attaches a click listener built from the
 * holder.
 */
package talnolor;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.utils.ViewUtils;

import java.util.Objects;

public final class PushMessageAdapter extends androidx.recyclerview.widget.ListAdapter<PushPlaceItem, RecyclerView.ViewHolder> {
    public final OnPushMessageClickListener listener;

    public interface OnPushMessageClickListener {
        void onClick(Object message);
    }

    public final class PushMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets code holding only the holder reach the enclosing adapter, such as the click
         * listener made in onBindViewHolder.
         */
        public final PushMessageAdapter adapter = PushMessageAdapter.this;
        public final ImageView iconView;
        public final TextView headerView;
        public final TextView badgeView;
        public final TextView messageView;

        public PushMessageViewHolder(View view) {
            super(view);
            // The four views are looked up once per holder and reused on every bind.
            this.iconView = (ImageView) view.findViewById(R.id.image_push_msg_subscr_type);
            this.headerView = (TextView) view.findViewById(R.id.text_push_msg_header);
            this.badgeView = (TextView) view.findViewById(R.id.text_push_msg_badge);
            this.messageView = (TextView) view.findViewById(R.id.text_push_msg_main);
        }
    }

    public PushMessageAdapter(OnPushMessageClickListener onPushMessageClickListener) {
        super(new androidx.recyclerview.widget.DiffUtil.ItemCallback<PushPlaceItem>() {
            @Override
            public final boolean areItemsTheSame(PushPlaceItem item, PushPlaceItem other) {
                // Items count as the same when they stand for the same abo.
                if (item.place instanceof AboWrapper && other.place instanceof AboWrapper) {
                    // Ids are compared with Objects.equals, so two null ids count as the same abo.
                    return Objects.equals(((AboWrapper) item.place).getAbo().getId(), ((AboWrapper) other.place).getAbo().getId());
                }
                // A mixed pair, one abo and one not, falls back to header equality.
                return Objects.equals(item.header, other.header);
            }

            // Messages are compared by their toString text, so distinct objects with equal text do
            // not cause a rebind.
            @Override
            public final boolean areContentsTheSame(PushPlaceItem item, PushPlaceItem other) {
                // A null message on either side counts as changed, so the row is rebound.
                return Objects.equals(item.header, other.header) && item.message != null && other.message != null && Objects.equals(item.message.toString(), other.message.toString()) && Objects.equals(item.timestamp, other.timestamp);
            }
        });
        this.listener = onPushMessageClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new PushMessageViewHolder(inflater.inflate(R.layout.haf_view_push_message, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PushMessageViewHolder holder = (PushMessageViewHolder) viewHolder;
        PushPlaceItem item = getItem(i);
        holder.getClass();
        // A new click listener is set on every bind, so a recycled row never keeps the one from
        // its previous item.
        holder.itemView.setOnClickListener(new PlaceSelectClickListener(holder));
        Drawable drawable = item.icon;
        ImageView imageView = holder.iconView;
        ViewUtils.setImageDrawable(imageView, drawable);
        ViewUtils.setText(holder.headerView, item.header);
        // The badge shows only when badge is set.
        ViewUtils.setVisible(holder.badgeView, item.badge);
        ViewUtils.setText(holder.messageView, item.message);
    }
}
