/*
 * Builds custom tab views from the tab_item layout that show either a title or an icon, and later
 * updates the count badge on such a tab. The public overloads all lead into one private builder,
 * which hides both badges. updateTabBadgeCount then reads the title visibility set by that builder
 * to choose whether the text badge or the icon badge shows the count.
 */
package com.belsalin.youos.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.youos.R;

import org.apache.commons.lang3.StringUtils;

public class TabLayoutUtils {
    public static View createTabView(Context context, String tabTitle) {
        return createTabView(context, tabTitle, false);
    }

    public static View createTabView(Context context, String tabTitle, boolean secondary) {
        return createTabView(context, tabTitle, -1, secondary);
    }

    public static View createTabView(Context context, int tabIconId) {
        return createTabView(context, tabIconId, false);
    }

    public static View createTabView(Context context, int tabIconId, boolean secondary) {
        return createTabView(context, null, tabIconId, secondary);
    }

    private static View createTabView(Context context, String tabTitle, int tabIconId, boolean secondary) {
        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView title = (TextView) tabView.findViewById(R.id.text1);
        ImageView icon = (ImageView) tabView.findViewById(R.id.icon);
        TextView iconBadge = (TextView) tabView.findViewById(R.id.iconBadge);
        TextView textBadge = (TextView) tabView.findViewById(R.id.textBadge);
        // A null, empty or whitespace-only title takes the icon branch, so the icon overloads,
        // which pass a null title, always show the icon.
        if (StringUtils.isNoneBlank(tabTitle)) {
            title.setText(tabTitle);
            title.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(tabIconId);
            icon.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        textBadge.setVisibility(View.GONE);
        iconBadge.setVisibility(View.GONE);
        // Secondary tabs switch both badge backgrounds to the tab_secondary_badge drawable;
        // otherwise the layout's own backgrounds stay.
        if (secondary) {
            textBadge.setBackground(context.getResources().getDrawable(R.drawable.tab_secondary_badge));
            iconBadge.setBackground(context.getResources().getDrawable(R.drawable.tab_secondary_badge));
        }
        // Matches the parent in both directions so the custom view fills the tab's whole area.
        tabView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tabView;
    }
    /**
     * Expects a tab whose custom view came from createTabView; a null tab or custom view is
     * ignored. Example: a count of 3 on a titled tab shows "3" in the text badge and hides the
     * icon badge, while 0 or a negative count hides both.
     */
    public static void updateTabBadgeCount(TabLayout.Tab tab, int totalCount) {
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView text = (TextView) tabView.findViewById(R.id.text1);
                TextView textBadge = (TextView) tabView.findViewById(R.id.textBadge);
                TextView iconBadge = (TextView) tabView.findViewById(R.id.iconBadge);
                if (totalCount > 0) {
                    if(text.getVisibility() == View.VISIBLE) {
                        textBadge.setText(String.valueOf(totalCount));
                        textBadge.setVisibility(View.VISIBLE);
                        iconBadge.setVisibility(View.GONE);
                    } else {
                        iconBadge.setText(String.valueOf(totalCount));
                        iconBadge.setVisibility(View.VISIBLE);
                        textBadge.setVisibility(View.GONE);
                    }

                } else {
                    textBadge.setVisibility(View.GONE);
                    iconBadge.setVisibility(View.GONE);
                }
            }
        }
    }
}
