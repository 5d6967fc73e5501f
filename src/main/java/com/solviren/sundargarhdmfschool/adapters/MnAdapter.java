/*
 * Turns a flat list of Items into RecyclerView rows, working out the visible rows again from
 * shownItems on every count and bind, so folding never copies or edits the caller's list. The only
 * fold state is the folded set of HEAD items. In mode 1 a tap on a heading toggles it in that set,
 * and notifyDataSetChanged redraws everything. One row layout serves every type: onBindViewHolder
 * shows or hides the divider, icon and text according to the type. SUB taps go to the listener;
 * DIV rows do nothing.
 */
package com.solviren.sundargarhdmfschool.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.utils.MnType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Menu list of dividers, headings and entries. An entry tap goes to the listener. In mode 1 a
 * heading tap hides or shows the entries under it; in mode 0 headings ignore taps.
 */
public class MnAdapter extends RecyclerView.Adapter<MnAdapter.MyViewHolder> {

    /**
     * Called only for SUB rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Item item);
    }

    /**
     * One row. For a SUB, Text is its heading's Text and subText its own label.
     */
    public static class Item {
        public int id;
        public String Text;
        public String subText;
        /**
         * A drawable resource id, where 0 means none; only HEAD rows ever display it.
         */
        public int icon;
        public MnType type;
        /**
         * The screen BaseActivity starts when this SUB is tapped; the heading constructors leave
         * it null.
         */
        public Class<?> activity;

        public Item(int id, String text, MnType type) {
            this.id = id;
            this.Text = text;
            this.type = type;
        }

        public Item(int id, String text, int icon, MnType type) {
            this(id, text, type);
            this.icon = icon;
        }

        public Item(int id, String text, String subText, MnType type, Class<?> activity) {
            this(id, text, type);
            this.subText = subText;
            this.activity = activity;
        }
    }

    private Context context;
    private List<Item> items;
    private OnItemClickListener listener;
    /**
     * Only the value 1 is checked, so 0 or any other value leaves headings unresponsive to taps.
     */
    private int mode = 0;
    /**
     * Item defines no equals or hashCode, so this set matches by object identity; a heading is
     * folded only if that exact Item object was tapped.
     */
    private Set<Item> folded = new HashSet<>();

    public MnAdapter(Context context, List<Item> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The folded set is kept, and shownItems does not look at mode, so headings folded in mode 1
     * stay folded after a switch to 0.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * The visible rows, read from the caller's list each time: every row, but the SUB rows that
     * follow a folded heading.
     */
    private List<Item> shownItems() {
        List<Item> shown = new ArrayList<>();
        // hide is recomputed at every row that is not a SUB. For example, folded HEAD, SUB, SUB,
        // HEAD, SUB shows as HEAD, HEAD, SUB. A DIV sets hide to false, so SUB rows after a
        // divider show even under a folded heading.
        boolean hide = false;
        for (Item item : items) {
            if (item.type != MnType.SUB) {
                hide = item.type == MnType.HEAD && folded.contains(item);
                shown.add(item);
            } else if (!hide) {
                shown.add(item);
            }
        }
        return shown;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView icon;
        TextView text;

        public MyViewHolder(View view) {
            super(view);
            divider = view.findViewById(R.id.mnDivider);
            icon = (ImageView) view.findViewById(R.id.mnIcon);
            text = (TextView) view.findViewById(R.id.mnText);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_mn_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position indexes the visible list, not the caller's list, and that visible list is
        // rebuilt for every row that is bound.
        final Item item = shownItems().get(position);
        holder.divider.setVisibility(item.type == MnType.DIV ? View.VISIBLE : View.GONE);
        // A SUB row with an icon set still hides it, although setImageResource below runs for it
        // anyway.
        holder.icon.setVisibility(item.type == MnType.HEAD && item.icon != 0 ? View.VISIBLE : View.GONE);
        // DIV rows hide the text view, so text left over from a recycled row never shows; the
        // branches below set text only for HEAD and SUB rows.
        holder.text.setVisibility(item.type == MnType.DIV ? View.GONE : View.VISIBLE);
        if (item.icon != 0) {
            holder.icon.setImageResource(item.icon);
        }
        // SUB text gets a left inset of 72 against a heading's 16, so entries read as nested under
        // their heading.
        if (item.type == MnType.HEAD) {
            holder.text.setText(item.Text);
            holder.text.setPadding(16, 24, 16, 24);
        } else if (item.type == MnType.SUB) {
            holder.text.setText(item.subText);
            holder.text.setPadding(72, 20, 16, 20);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.type == MnType.SUB) {
                    listener.onItemClick(v, item);
                } else if (item.type == MnType.HEAD && mode == 1) {
                    // remove returns false when the heading was not in the set, so this one call
                    // toggles: an unfolded heading is added, and a folded one is removed.
                    if (!folded.remove(item)) {
                        folded.add(item);
                    }
                    // The whole list is refreshed because the number of rows changes, not only
                    // this row.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the current folds, so it matches the positions onBindViewHolder looks
        // up.
        return shownItems().size();
    }
}
