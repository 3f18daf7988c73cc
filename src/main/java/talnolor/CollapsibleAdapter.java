package talnolor;

import androidx.recyclerview.widget.RecyclerView;

/** A list adapter that shows its entries collapsed while {@link #collapsed} is set. */
public abstract class CollapsibleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public boolean collapsed;
}
