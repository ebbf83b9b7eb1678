/*
 * Base RecyclerView adapter that holds a list of T, reports the list size as the item count, and
 * attaches a click handler to each row as it is bound. Subclasses create and fill the view holders
 * and must call super.onBindViewHolder for the click wiring to run. A click passes the item at the
 * bound position, and that position, to an optional listener. setItems swaps in a whole new list
 * and redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Starts as an empty ArrayList, so getItemCount returns 0 until setItems is called.
     */
    private List<T> items;
    private Context mContext;
    private OnItemClickListener<? super T> listener;

    public BaseListAdapter(Context context) {
        super();

        Intrinsics.checkNotNullParameter(context, "mContext");
        this.mContext = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        // The listener is fetched when the click happens, so setListener also takes effect on rows
        // that are already bound. With no listener set, a click does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                if (getListener() != null) {
                    OnItemClickListener<T> listener = getListener();
                    Intrinsics.checkNotNull(listener);
                    listener.onItemClick(getItems().get(position), position);
                }
            }
        });
    }

    public final List<T> getItems() {
        return this.items;
    }

    public final Context getContext() {
        return this.mContext;
    }

    @SuppressWarnings("unchecked")
    public final BaseListAdapter.OnItemClickListener<T> getListener() {
        return (OnItemClickListener<T>) this.listener;
    }

    public final void setListener(OnItemClickListener<? super T> listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is stored as is, not copied. Later edits to that list show up in getItems,
     * but rows are redrawn only after another notify call.
     */
    public final void setItems(List<T> sources) {
        Intrinsics.checkNotNullParameter(sources, "sources");
        this.items = sources;
        this.notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
