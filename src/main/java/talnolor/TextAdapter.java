package talnolor;

import androidx.recyclerview.widget.RecyclerView;

/** List adapter that shows a text, which its observer sets. */
public abstract class TextAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public CharSequence text;
}
