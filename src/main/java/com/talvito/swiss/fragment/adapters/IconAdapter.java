/*
 * Adapts a list of Icon entries to grid cells, each an image from the icon's drawable id with its
 * name below.
 */
package com.talvito.swiss.fragment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvito.swiss.R;
import com.talvito.swiss.core.icon.IconLoad.Icon;

import java.util.List;

/**
 * Grid cells of icons, each the icon with its name.
 */
public class IconAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The list is kept by reference, so each call reads it as it stands at that moment.
     */
    private final List<Icon> icons;

    public IconAdapter(Context context, List<Icon> icons) {
        this.inflater = LayoutInflater.from(context);
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Icon getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is refilled rather than inflated again. Both child views are set on
        // every call, so nothing from the earlier icon is left.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.icon_grid_item, parent, false);
        Icon icon = icons.get(position);
        ((ImageView) view.findViewById(R.id.icon_image)).setImageResource(icon.drawableId);
        ((TextView) view.findViewById(R.id.icon_name)).setText(icon.name);
        return view;
    }
}
