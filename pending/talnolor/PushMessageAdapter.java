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

public final class PushMessageAdapter extends androidx.recyclerview.widget.w {
    public final OnPushMessageClickListener listener;

    public interface OnPushMessageClickListener {
        void onClick(Object message);
    }

    public final class PushMessageViewHolder extends RecyclerView.e0 {
        public final ImageView iconView;
        public final TextView headerView;
        public final TextView badgeView;
        public final TextView messageView;

        public PushMessageViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.image_push_msg_subscr_type);
            this.headerView = (TextView) view.findViewById(R.id.text_push_msg_header);
            this.badgeView = (TextView) view.findViewById(R.id.text_push_msg_badge);
            this.messageView = (TextView) view.findViewById(R.id.text_push_msg_main);
        }
    }

    public PushMessageAdapter(OnPushMessageClickListener onPushMessageClickListener) {
        super(new androidx.recyclerview.widget.o.e() {
            @Override
            public final boolean a(Object obj, Object obj2) {
                saa item = (saa) obj;
                saa other = (saa) obj2;
                // Items count as the same when their g flags match.
                return item.g == other.g;
            }

            @Override
            public final boolean b(Object obj, Object obj2) {
                saa item = (saa) obj;
                saa other = (saa) obj2;
                // A null e on either side counts as changed, so the row is rebound.
                return Objects.equals(item.d, other.d) && item.e != null && other.e != null && Objects.equals(item.e.toString(), other.e.toString()) && Objects.equals(item.f, other.f);
            }
        });
        this.listener = onPushMessageClickListener;
    }

    @Override
    public final RecyclerView.e0 onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new PushMessageViewHolder(inflater.inflate(R.layout.haf_view_push_message, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.e0 viewHolder, int i) {
        PushMessageViewHolder holder = (PushMessageViewHolder) viewHolder;
        saa item = (saa) c(i);
        holder.getClass();
        // The click listener is set again on every bind to follow the bound item.
        holder.d.setOnClickListener(new PlaceSelectClickListener(holder));
        Drawable drawable = item.h;
        ImageView imageView = holder.iconView;
        ViewUtils.setImageDrawable(imageView, drawable);
        ViewUtils.setText(holder.headerView, item.d);
        // The badge shows only when g is set.
        ViewUtils.setVisible(holder.badgeView, item.g);
        ViewUtils.setText(holder.messageView, item.e);
    }
}
