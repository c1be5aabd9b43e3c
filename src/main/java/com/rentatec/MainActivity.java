/*
 * The app's main screen. onCreate inflates the layout, binds it, installs the toolbar and wires
 * the bottom navigation to showTab. It then selects the starting tab, which runs showTab. showTab
 * asks createTab for a fresh fragment and swaps it into the binding's navigation frame. The
 * options menu leads to SettingsActivity.
 */
package com.rentatec;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.completed.CompleteVideoFragment;
import app.create.CreateFragment;
import app.create.PopularWebFragment;
import app.project.DraftProjectsFragment;
import app.upload.DashboardLinkProvider;
import layout.MainActivityBinding;
import layout.MainActivityBindingImpl;

/**
 * The main screen: a toolbar with the way to settings, and a bottom navigation whose tabs show the
 * app's fragments in the navigation frame. The int extra "activeTab" names the tab to open.
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used later by showTab to find the container's id, so showTab must not
     * run before onCreate assigns it.
     */
    public MainActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(root);
        // The binding wraps the root that is already on screen, so its views are the displayed
        // ones and not a second inflation.
        binding = new MainActivityBindingImpl(null, root);
        setSupportActionBar((Toolbar) findViewById(R.id.mainToolBar));
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        // Set before the next line, because selecting an item programmatically goes through this
        // listener and so places the first fragment.
        navigation.setOnNavigationItemSelectedListener(item -> showTab(item.getItemId()));
        // Opens the create tab when the intent carries no "activeTab" extra.
        navigation.setSelectedItemId(getIntent().getIntExtra("activeTab", R.id.create));
    }

    private boolean showTab(int tabId) {
        Fragment fragment = createTab(tabId);
        if (fragment == null) {
            // Returning false leaves the item unselected and the frame unchanged.
            return false;
        }
        // Replace removes whatever fragment the frame holds, so selecting a tab again shows a new
        // instance, not the old one.
        getSupportFragmentManager().beginTransaction().replace(binding.navigationFrame.getId(), fragment).commit();
        return true;
    }

    private static Fragment createTab(int tabId) {
        if (tabId == R.id.create) {
            return new CreateFragment();
        } else if (tabId == R.id.drafts) {
            return new DraftProjectsFragment();
        } else if (tabId == R.id.uploaded) {
            return new CompleteVideoFragment();
        } else if (tabId == R.id.popular) {
            return new PopularWebFragment();
        } else if (tabId == R.id.dashboard) {
            return new DashboardLinkProvider();
        }
        // Any id other than the five tabs gets no fragment.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // Items other than settings fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
