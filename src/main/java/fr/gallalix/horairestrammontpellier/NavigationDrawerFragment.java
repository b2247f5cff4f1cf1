package fr.gallalix.horairestrammontpellier;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Whether the user has already seen the drawer.
     */
    private boolean userLearnedDrawer;

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;

    private DrawerLayout drawerLayout;
    private View fragmentContainerView;

    private int currentPosition = 0;

    /**
     * Indicates whether the current instance of the activity was restored
     * from a saved instance state. Specifically, whether the `selected_navigation_drawer_position`
     * parameter existed in the bundle or not.
     */
    private boolean fromSavedState;

    /**
     * Get an instance of DrawerToggle's ActionBar.
     */
    private ActionBar getActionBar() {
        return ((AppCompatActivity)getActivity()).getSupportActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    /**
     * The host must implement NavigationDrawerCallbacks. The cast is checked at attach so a wrong
     * host fails at once with a clear message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Forced to true, so setUp never opens the drawer on its own and onDrawerOpened never
        // writes "navigation_drawer_learned".
        this.userLearnedDrawer = true;

        // Check state
        if (savedInstanceState != null) {
            // Restores the chosen entry after recreation. The selectItem call below then notifies
            // the host with that same position.
            this.currentPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            this.fromSavedState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(this.currentPosition);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // If the drawer is open, show the global app actions in the action bar.
        if (this.drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            showGlobalActionBar();
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate.
        View view = inflater.inflate(R.layout.drawer_main, container, false);

        // Load list.
        this.drawerList = (ListView) view.findViewById(R.id.list_menu);
        this.drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        final String menuTextPlan = getString(R.string.title_section1);
        final String menuTextContact = getString(R.string.title_section5);
        final String menuTextLicence = getString(R.string.title_section7);
        final String menuTextOpenSource = getString(R.string.title_section6);

        // Populate list.
        String[] entries = {
                menuTextPlan,
                menuTextContact,
                menuTextLicence,
                menuTextOpenSource
        };

        // Entry order fixes positions: 0 plan, 1 contact, 2 licence, 3 open source. The host must
        // map positions the same way. The host needs a support action bar for the themed context.
        this.drawerList.setAdapter(new ArrayAdapter<String>(getActionBar().getThemedContext(), R.layout.nav_drawer_item, entries));
        this.drawerList.setItemChecked(this.currentPosition, true);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // If the drawer toggle is enabled and the navigation icon is clicked, open the drawer.
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    public boolean isDrawerOpen() {
        return (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(this.fragmentContainerView));
    }

    /**
     * Set up the drawer.
     *
     * @param fragmentId The id of the fragment container.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {

        // This view is the one passed to openDrawer, closeDrawer and isDrawerOpen, so fragmentId
        // must identify the drawer child inside drawerLayout.
        this.fragmentContainerView = getActivity().findViewById(fragmentId);

        this.drawerLayout = drawerLayout;

        // Set a custom shadow that overlays the main content when the drawer opens.
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Get reference to the ActionBar and enable it.
        ActionBar actionBar = getActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        this.drawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    // Host Activity.
                this.drawerLayout,            // DrawerLayout object.
                R.string.navigation_drawer_open,    // "Open drawer" description for accessibility.
                R.string.navigation_drawer_close    // "Close drawer" description for accessibility.
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);

                // These callbacks can arrive after the fragment is detached, when getActivity() is
                // null.
                if (!isAdded()) {

                    return;
                }

                // If this is the first time the drawer has been opened and the user hasn't
                // demonstrated awareness of the drawer, save the flag.
                if (!NavigationDrawerFragment.this.userLearnedDrawer) {
                    NavigationDrawerFragment.this.userLearnedDrawer = true;

                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());

                    sp.edit().putBoolean("navigation_drawer_learned", true)
                            .apply();
                }

                // Rebuilding the menu makes onCreateOptionsMenu check isDrawerOpen again.
                getActivity().supportInvalidateOptionsMenu(); // Call onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);

                if (!isAdded()) {

                    return;
                }

                getActivity().supportInvalidateOptionsMenu();
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!this.userLearnedDrawer && !this.fromSavedState) {
            this.drawerLayout.openDrawer(this.fragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.drawerToggle.syncState();
            }
        });

        // The toggle needs open and close events to animate its indicator. This call replaces any
        // listener set earlier.
        this.drawerLayout.setDrawerListener(this.drawerToggle);
    }

    /**
     * Switch to another fragment.
     */
    private void selectItem(int position) {

        // Update selected item and title, then close the drawer.
        this.currentPosition = position;

        // Both views may still be null if this runs before onCreateView or setUp has set them.
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }

        if (this.drawerLayout != null) {
            this.drawerLayout.closeDrawer(this.fragmentContainerView);
        }

        // Trigger action.
        if (callbacks != null) {
            // callbacks is null after onDetach. A selection made then is remembered but not
            // delivered.
            this.callbacks.onNavigationDrawerItemSelected(position);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onActivityCreated.
        outState.putInt("selected_navigation_drawer_position", this.currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Keeps the toggle's indicator correct after rotation. It relies on setUp having created
        // drawerToggle.
        this.drawerToggle.onConfigurationChanged(newConfig);

    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Display action bar for global application actions.
     */
    private void showGlobalActionBar() {
        // Standard mode removes any tab or list navigation while the drawer is open.
        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

}
