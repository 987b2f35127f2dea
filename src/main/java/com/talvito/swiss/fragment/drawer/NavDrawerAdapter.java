/*
 * Draws each drawer row according to its NavDrawerItem type. Header and section rows get a fixed
 * layout with nothing bound. Main and sub entries use the layout passed in, with their label set
 * and an icon shown only for NavMenuItem. Click state comes from each item's isEnabled, so the
 * list treats header and section rows as not clickable.
 */
package com.talvito.swiss.fragment.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvito.swiss.R;

/**
 * Draws the drawer's rows: the header with the app icon and name, the main entries with their
 * icons, the section divider and the sub-items. Header and section rows cannot be clicked.
 */
public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {

    private final LayoutInflater inflater;
    private final int itemLayout;

    public NavDrawerAdapter(Context context, int itemLayout, NavDrawerItem[] objects) {
        super(context, itemLayout, objects);
        this.inflater = LayoutInflater.from(context);
        this.itemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem item = getItem(position);
        // Because getItemViewType returns this same type, the list only hands back a convertView
        // from a row of the same type. That is why returning it unchanged is enough for header and
        // section rows.
        switch (item.getType()) {
            case NavDrawerItem.HEADER:
                return convertView != null ? convertView
                        : inflater.inflate(R.layout.activity_drawer_header, parent, false);
            case NavDrawerItem.SECTION:
                return convertView != null ? convertView
                        : inflater.inflate(R.layout.activity_drawer_section, parent, false);
            default:
                View row = convertView != null ? convertView : inflater.inflate(itemLayout, parent, false);
                ((TextView) row.findViewById(R.id.navmenuitem_label)).setText(item.getLabel());
                ImageView icon = (ImageView) row.findViewById(R.id.navmenuitem_icon);
                // Sub-items are not NavMenuItem, so their icon view is hidden.
                if (item instanceof NavMenuItem) {
                    icon.setImageResource(((NavMenuItem) item).getIcon());
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                return row;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns: the four types 0 to 3 defined in
        // NavDrawerItem.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
