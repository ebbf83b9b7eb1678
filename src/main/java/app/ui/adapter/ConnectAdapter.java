package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter;
import app.lighting.main.R;

import com.talnedor.base.data.local.Connect;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists Connect entries with a display name, a colour for the enabled state and a marker for the
 * pinned entry.
 */
public final class ConnectAdapter extends BaseListAdapter<Connect, ConnectAdapter.ConnectHolder> {
    public ConnectAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public ConnectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_connect, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ConnectHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ConnectHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onBindViewHolder(holder, position);
        Connect connect = getItems().get(position);
        // Falls back to the IP address only when the alias is null or has length zero. An alias of
        // spaces is still shown.
        if (connect.getAliasName() == null || connect.getAliasName().length() == 0) {
            TextView textView = (TextView) holder.itemView.findViewById(R.id.mWifiName);
            Intrinsics.checkNotNullExpressionValue(textView, "holder.itemView.mWifiName");
            textView.setText(connect.getIpAddress());
        } else {
            TextView textView2 = (TextView) holder.itemView.findViewById(R.id.mWifiName);
            Intrinsics.checkNotNullExpressionValue(textView2, "holder.itemView.mWifiName");
            textView2.setText(connect.getAliasName());
        }
        // Colour is set in both branches on every bind so a recycled row never keeps the previous
        // item's colour.
        if (connect.isEnabled()) {
            ((TextView) holder.itemView.findViewById(R.id.mWifiName)).setTextColor(Color.GREEN);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.mWifiName)).setTextColor(Color.GRAY);
        }
        if (connect.isPinned()) {
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_selected);
            Intrinsics.checkNotNullExpressionValue(imageView, "holder.itemView.iv_selected");
            imageView.setVisibility(View.VISIBLE);
            // The early return skips the hide below. Both paths set visibility, so a recycled row
            // never keeps a stale marker.
            return;
        }
        ImageView imageView2 = (ImageView) holder.itemView.findViewById(R.id.iv_selected);
        Intrinsics.checkNotNullExpressionValue(imageView2, "holder.itemView.iv_selected");
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift.
        imageView2.setVisibility(View.INVISIBLE);
    }

    public static final class ConnectHolder extends RecyclerView.ViewHolder {
        public ConnectHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
