package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.DrawerCallbacks;

import java.util.List;

import model.DrawerItem;

import res.IdRes;
import res.LayoutRes;

/**
 * Shows DrawerItems as rows of an image and a title. A tap hands the item's id to the context,
 * which must implement DrawerCallbacks. The list is read as it is at each bind, so callers add
 * items and then call notifyDataSetChanged.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private final List<DrawerItem> items;
    private final Typeface typeface;
    private final Context context;

    /**
     * The same rows serve the drawer and the main list, so the drawer flag changes nothing.
     */
    public MenuAdapter(List<DrawerItem> items, Typeface typeface, Context context, boolean inDrawer) {
        this.items = items;
        this.typeface = typeface;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(LayoutRes.menu_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DrawerItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.title.setTypeface(typeface);
        holder.icon.setImageDrawable(item.getDrawable());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DrawerCallbacks) context).onDrawerItemClick(item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.item_title);
            icon = itemView.findViewById(IdRes.item_icon);
        }
    }
}
