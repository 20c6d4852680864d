/*
 * Builds and drives a navigation drawer menu. onAttach keeps the host activity as the context.
 * onCreateView inflates the layout, sets the header image and attaches a MenuAdapter over
 * drawerItems. The host then calls setup to pass the parallel title, id and drawable lists and to
 * wire the drawer toggle and the toolbar menu button. buildItems turns those three lists into
 * DrawerItem objects in the shared drawerItems list and refreshes the adapter, so setup and
 * updateDrawer must run after the view exists. updateDrawer swaps in new lists and a new adapter,
 * and selectedPosition picks the header image in both paths.
 */
package com.tormero.aartisangrah.frag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MenuAdapter;

import ui.rater.BaseRateActivity;

import callback.DrawerCallbacks;

import java.util.ArrayList;
import java.util.List;

import model.DrawerItem;

import res.ArrayRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

public class HomeNavigationDrawerFragment extends Fragment {
    private String TAG = "HomeNavigationDrawerFragment";
    private MenuAdapter adapter;
    private DrawerCallbacks drawerCallbacks;
    private RecyclerView recyclerView;

    private DrawerLayout drawerLayout;
    private View drawerContainerView;

    /**
     * Parallel to ids and drawables: the item at index i is built from element i of each list, so
     * ids and drawables need at least as many entries as titles.
     */
    private List titles;
    private List drawables;
    private List ids;
    /**
     * Shared with the adapter as its backing list; buildItems fills it in place, and updateDrawer
     * replaces it before creating a new adapter over it.
     */
    private List drawerItems = new ArrayList<>();

    /**
     * Kept current by the drawer toggle callbacks, true between onDrawerOpened and onDrawerClosed.
     */
    public boolean drawerOpened;

    private Context context;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Index into the day_images array for the header background; it stays 0 until setup or
     * updateDrawer sets it, so the first header shows the first image.
     */
    private int selectedPosition = 0;

    private RelativeLayout headerLayout;

    private void hideKeyboard() {
        // Hides the keyboard only when some view in the activity has focus, since the window token
        // comes from that view.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    private void buildItems() {
        drawerItems.clear();
        // Elements are cast to String, Integer and Drawable, so the lists must hold those types or
        // the casts throw ClassCastException.
        for (int i = 0; i < titles.size(); i++) {
            DrawerItem item = new DrawerItem((String) titles.get(i),
                    (Integer) ids.get(i), (Drawable) drawables.get(i));
            drawerItems.add(item);
        }
        // Relies on the adapter created in onCreateView, so this throws if setup runs before the
        // view exists.
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        adapter = new MenuAdapter(drawerItems,
                ((BaseRateActivity) context).typeface, context, true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        recyclerView
                .setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(IdRes.recycler_view);
        headerLayout = view.findViewById(IdRes.header_layout);

        // The header background is set before the list is set up, both against views that were
        // just looked up.
        setHeaderBackground();
        setupRecyclerView();
    }

    private void setHeaderBackground() {
        // The typed array is recycled right after one drawable is read, so it cannot be reused.
        TypedArray array = getResources().obtainTypedArray(ArrayRes.day_images);
        headerLayout.setBackground(array.getDrawable(selectedPosition));
        array.recycle();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerContainerView);
    }

    public void setup(int fragmentId, DrawerLayout drawerLayout,
                      final Toolbar toolbar, List titles, List ids, List drawables,
                      int selectedPosition) {
        this.titles = titles;
        this.ids = ids;
        this.drawables = drawables;
        this.selectedPosition = selectedPosition;
        buildItems();
        drawerContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // Wraps the stock toggle so the drawerOpened flag and the toolbar alpha follow the drawer
        // state.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, StringRes.drawer_open, StringRes.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerOpened = true;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar only while the drawer is less than 60% open. For example, an
                // offset of 0.5 gives alpha 0.5. Past 0.6 the alpha keeps its last value, and
                // closing the drawer brings it back toward 1.
                if (slideOffset < 0.6) {
                    toolbar.setAlpha(1 - slideOffset);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerOpened = false;
            }
        };

        ImageView menuButton = toolbar.findViewById(IdRes.menu_button);
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The keyboard is hidden before the drawer opens over the content.
                hideKeyboard();
                HomeNavigationDrawerFragment.this.drawerLayout
                        .openDrawer(drawerContainerView);
            }
        });
        HomeNavigationDrawerFragment.this.drawerLayout
                .setDrawerListener(drawerToggle);
    }

    public void updateDrawer(List titles, List drawables,List ids, int selectedPosition) {
        this.titles = titles;
        this.drawables = drawables;
        this.ids = ids;

        this.selectedPosition = selectedPosition;

        // A fresh list and adapter are made before buildItems, so the notifyDataSetChanged call in
        // buildItems reaches the adapter that is now on the RecyclerView.
        drawerItems = new ArrayList<>();
        adapter = new MenuAdapter(drawerItems,
                ((BaseRateActivity) context).typeface, context, true);
        recyclerView.setAdapter(adapter);
        setHeaderBackground();
        buildItems();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DrawerCallbacks, or this cast throws when the fragment
        // attaches.
        drawerCallbacks = (DrawerCallbacks) context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_navigation_drawer, container,
                false);
        bindViews(view);
        return view;
    }

}
