/*
 * Gives drawer screens their navigation drawer. setupDrawer finds the DrawerLayout and puts a new
 * NavDrawFragment in its container, and then showDrawer or openDrawer slides the start drawer
 * open. drawerLayout stays null until setupDrawer runs, so opening before that throws
 * NullPointerException.
 */
package com.tordador.mrmapp.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tordador.mrmapp.R;
import com.tordador.mrmapp.fragment.NavDrawFragment;

/**
 * Base of the screens with the navigation drawer. The subclass layout holds a DrawerLayout with
 * id drawer and, as its start drawer, a container with id nav_drawer_container for NavDrawFragment.
 */
public class BaseActivity extends AppCompatActivity implements NavDrawFragment.NavigationDrawerCallbacks {

    private DrawerLayout drawerLayout;

    /**
     * Must run after setContentView, since it looks the drawer up in the layout.
     */
    public void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // replace rather than add, so a second setupDrawer swaps in a fresh fragment instead of
        // stacking a second one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_drawer_container, new NavDrawFragment())
                .commit();
    }

    public void showDrawer() {
        openDrawer();
    }

    public void openDrawer() {
        // START follows the layout direction, so in right-to-left layouts the drawer opens from
        // the right.
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
