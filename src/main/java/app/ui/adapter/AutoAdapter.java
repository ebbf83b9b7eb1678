package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.event.bus.Bus;
import app.adapter.BaseListAdapter;
import app.lighting.main.R;
import app.model2.PageId;
import app.model2.PageInfo;
import app.model2.PageNumber;

import com.talnedor.base.data.local.Auto;
import com.talnedor.base.utils.DateFormatter;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists Auto entries. Each row shows mode, time and threshold, and each of its four buttons posts
 * an event on the message bus.
 */
public final class AutoAdapter extends BaseListAdapter<Auto, AutoAdapter.AutoHolder> {
    public AutoAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public AutoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_auto, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new AutoHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AutoHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onBindViewHolder(holder, position);
        final Auto auto = getItems().get(position);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.mPoint);
        Intrinsics.checkNotNullExpressionValue(textView, "holder.itemView.mPoint");
        // Label is the localized mode word, a space, the mode number and a period, e.g. mode 3
        // gives the word followed by " 3.".
        textView.setText(getContext().getResources().getString(R.string.strMode) + " " + String.valueOf(auto.getMode()) + ".");
        Button button = (Button) holder.itemView.findViewById(R.id.mBtnTime);
        Intrinsics.checkNotNullExpressionValue(button, "holder.itemView.mBtnTime");
        button.setText(DateFormatter.instance.formatOrEmpty(auto.getTime(), "HH:mm"));
        Button button2 = (Button) holder.itemView.findViewById(R.id.mBtnPower);
        Intrinsics.checkNotNullExpressionValue(button2, "holder.itemView.mBtnPower");
        // Threshold is read as a fraction: it is scaled by 100 and truncated toward zero, so 0.456
        // shows "45%" and 1.0 shows "100%".
        button2.setText(new BigDecimal(String.valueOf(auto.getThreshold())).multiply(BigDecimal.valueOf(100)).intValue() + "%");
        ((Button) holder.itemView.findViewById(R.id.mBtnMode)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The mode button sends id and mode, while the delete button below sends only the
                // id.
                Bus.INSTANCE.send(new PageInfo(auto.getId(), auto.getMode()));
            }
        });
        ((Button) holder.itemView.findViewById(R.id.mBtnDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Bus.INSTANCE.send(new PageId(auto.getId()));
            }
        });
        ((Button) holder.itemView.findViewById(R.id.mBtnTime)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The time and power buttons post the same event type with the position captured
                // at bind time, so the event alone does not say which was tapped.
                Bus.INSTANCE.send(new PageNumber(position, auto.getId()));
            }
        });
        ((Button) holder.itemView.findViewById(R.id.mBtnPower)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Bus.INSTANCE.send(new PageNumber(position, auto.getId()));
            }
        });
    }

    public static final class AutoHolder extends RecyclerView.ViewHolder {
        public AutoHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
