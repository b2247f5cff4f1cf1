/*
 * Shows a tram line's stops with their next waiting time. onCreate reads the line id, color and
 * direction list from the intent, removes duplicate directions for the chooser, and asks the
 * shared ScheduleRepository to load direction index 0. Picking a direction or swiping to refresh
 * repeats the load. The repository calls onScheduleLoaded, which parses the "stops" JSON into Stop
 * objects, sorts them by id, marks the first and last, and gives them to StopAdapter. It then
 * clears the loading dialog and spinner. StopAdapter draws each row with a type-based icon tinted
 * in the line color and formatted delays.
 */
package fr.gallalix.horairestrammontpellier;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import model.Stop;

import org.json.JSONException;
import org.json.JSONObject;

public class LigneActivity extends AppCompatActivity implements ScheduleCallback, AdapterView.OnItemClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ScheduleRepository scheduleRepository;

    private View listContainer;
    private AbsListView stopsList;

    private FirebaseAnalytics analytics;

    private int ligneId;
    /**
     * Raw "LIGNE_DIRECTIONS" extra, which may repeat names. onCreate iterates it without a null
     * check, so the launching intent must supply it.
     */
    private ArrayList directions;
    private Button selectDirectionButton;
    /**
     * Index into uniqueDirections and directionLabels, sent to loadSchedule as the direction. It
     * starts at 0, so the first load uses the first direction.
     */
    private int selectedDirection = 0;
    private CharSequence[] directionLabels;
    /**
     * Directions with repeats removed, keeping first-seen order: ["A","B","A"] becomes ["A","B"].
     */
    private ArrayList uniqueDirections;
    private ProgressDialog progressDialog;
    /**
     * Null until the first successful load, then replaced by a fresh list on each success.
     */
    private ArrayList<Stop> stops;
    /**
     * Color string from the extras (e.g. "#1A7ABC"), parsed again for every row in StopAdapter.
     */
    private String ligneColor;
    private ImageView directionIcon;

    final Context context = this;

    /**
     * Fills directionLabels from the given list and shows the first label on the button. onCreate
     * calls it with uniqueDirections, so labels line up with the indices used for
     * selectedDirection.
     */
    public void populateDirections(ArrayList directions) {
        this.selectDirectionButton = (Button) findViewById(R.id.buttonSelectDir);
        this.directionLabels = new CharSequence[directions.size()];

        for (int x = 0; x < this.uniqueDirections.size(); x++) {
            this.directionLabels[x] = (CharSequence) directions.get(x);
        }

        this.selectDirectionButton.setText(this.directionLabels[0]);

        // If no direction, hide button
        if (this.directionLabels[0] == null) {
            this.selectDirectionButton.setVisibility(View.GONE);
            this.directionIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Reads only result[0]. The ligneId argument, not the field, is stamped on each stop.
     */
    @Override
    public void onScheduleLoaded(ScheduleResponse.ScheduleResult[] result, Integer ligneId, Integer direction) {

        // On failure, stops keeps the previous list, so the old rows stay visible while the dialog
        // and spinner are still cleared below.
        if (result[0].success) {

            this.stops = new ArrayList<Stop>();

            try {

                JSONObject stopsFromSchedule = result[0].data.getJSONObject("stops");

                // Keys are stop ids as strings, and JSON key order is not guaranteed, which is why
                // the list is sorted afterwards.
                Iterator<String> keys = stopsFromSchedule.keys();
                while (keys.hasNext()) {

                    Stop stop = new Stop();

                    String key = keys.next();
                    JSONObject stopItem = stopsFromSchedule.getJSONObject(key);
                    // The key must be a decimal integer; it becomes the id used for sorting.
                    stop.id = Integer.parseInt(key);
                    stop.logicalStop = stopItem.getString("logical_stop");
                    stop.ligne = ligneId.toString();
                    stop.name = stopItem.getString("nom");
                    stop.type = "arret";

                    ArrayList delays = new ArrayList<String>();

                    // next_pass is optional and may be JSON null. The delays list then stays empty
                    // and the row shows "...".
                    if (stopItem.has("next_pass") && !stopItem.isNull("next_pass")) {
                        JSONObject nextPass = stopItem.getJSONObject("next_pass");
                        if (nextPass.has("delay") && !nextPass.isNull("delay")) {
                            // Kept as a string; the adapter later takes its first space-separated
                            // token as whole minutes.
                            delays.add(nextPass.getString("delay"));
                        }
                    }

                    stop.delays = delays;

                    this.stops.add(stop);
                }

            } catch (JSONException exception) {
                // A JSON error stops the loop partway, and the stops already added stay, so a
                // partial list can still be shown below.
                FirebaseCrashlytics.getInstance().recordException(exception);
                exception.printStackTrace();
            }

        }

        // The null check covers a first load that failed before stops was ever created.
        if (this.stops != null && !this.stops.isEmpty()) {
            // Sort stops
            Collections.sort(this.stops, new Comparator<Stop>() {
                @Override
                public int compare(Stop a, Stop b) {
                    // Numeric comparison, so id 10 sorts after 9 rather than between 1 and 2 as
                    // string order would.
                    return Integer.compare(a.id, b.id);
                }
            });

            // First stop
            this.stops.get(0).type = "arret_start";

            // Last stop
            this.stops.get(this.stops.size() - 1).type = "arret_end";

            // Each load installs a new adapter. The types set above select the icons
            // ic_arret_start, ic_arret and ic_arret_end; with a single stop the second assignment
            // wins, so it shows as arret_end.
            this.stopsList.setAdapter(new StopAdapter(this, this.stops));
        }

        // Runs after both success and failure, so every callback clears the dialog and the
        // spinner.
        progressDialog.dismiss();
        this.swipeRefreshLayout.setRefreshing(false);
    }

    public void onBackButton(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ligne);

        this.directionIcon = (ImageView) findViewById(R.id.imageSelectDir);

        // SwipeRefreshLayout
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        /*
         * Sets up a SwipeRefreshLayout.OnRefreshListener that is invoked when the user
         * performs a swipe-to-refresh gesture.
         */
        this.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    // Reloads the current line and direction; onScheduleLoaded stops the spinner.
                    @Override
                    public void onRefresh() {

                        // Refresh
                        scheduleRepository.loadSchedule(LigneActivity.this, ligneId, selectedDirection);
                    }
                }
        );

        // Progress
        this.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        Bundle extras = getIntent().getExtras();

        // Creating dialog
        HorairesApplication application = (HorairesApplication) getApplicationContext();
        this.progressDialog = application.createLoadingDialog(LigneActivity.this);

        if (extras != null) {
            // getInt returns 0 when the key is missing.
            this.ligneId = extras.getInt("LIGNE_ID");
            this.ligneColor = extras.getString("LIGNE_COLOR");
            this.directions = extras.getStringArrayList("LIGNE_DIRECTIONS");

            TextView ligneTitle = (TextView) findViewById(R.id.titleLigne);
            ligneTitle.setText("Ligne " + this.ligneId);
        }

        // Loading dialog for schedule
        this.progressDialog.show();

        // Load schedule for default direction
        this.scheduleRepository = ((HorairesApplication) getApplicationContext()).scheduleRepository;
        // onScheduleLoaded sets the adapter on stopsList, which is only assigned further down this
        // method, so the callback must not run before onCreate returns.
        this.scheduleRepository.loadSchedule(this, this.ligneId, this.selectedDirection);

        HorairesApplication globalVariable = (HorairesApplication) getApplicationContext();
        this.analytics = globalVariable.analytics;

        this.uniqueDirections = new ArrayList();
        for (int i = 0; i < this.directions.size(); i++) {
            if (!this.uniqueDirections.contains(this.directions.get(i))) {
                this.uniqueDirections.add((String) this.directions.get(i));
            }
        }
        // The chooser shows the deduplicated directions, not the raw extra.
        this.populateDirections(this.uniqueDirections);

        // Stops list
        this.listContainer = LayoutInflater.from(this).inflate(R.layout.arrets_liste, null);
        this.stopsList = (AbsListView) listContainer.findViewById(android.R.id.list);
        // Row taps go to onItemClick, which shows a notice.
        this.stopsList.setOnItemClickListener(this);
        container.addView(listContainer);

        this.stopsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Same rule as in the stop screen: refresh is allowed only when the first row is
                // fully at the top.
                int topRowVerticalPosition =
                        (stopsList == null || stopsList.getChildCount() == 0) ? 0 : stopsList.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));
            }
        });

        // Direction select
        this.selectDirectionButton = (Button) findViewById(R.id.buttonSelectDir);
        this.selectDirectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(LigneActivity.this.context);

                builder.setTitle("Sélectionner une direction");
                builder.setSingleChoiceItems(directionLabels, selectedDirection, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shown before the reload; onScheduleLoaded dismisses it.
                        progressDialog.show();
                        // Stored so that a later swipe-to-refresh reloads this direction.
                        selectedDirection = which;
                        scheduleRepository.loadSchedule(LigneActivity.this, ligneId, selectedDirection);

                        // Set direction text on button
                        selectDirectionButton.setText((CharSequence) uniqueDirections.get(which));
                        // Closes the chooser right after the first tap.
                        dialog.cancel();
                    }
                });

                AlertDialog ld = builder.create();
                ld.show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.progressDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Every row tap shows the same notice, whatever the position.
        new AlertDialog.Builder(this.context)
                .setTitle("Fonctionnalité temporairement indisponible.")
                .setMessage("Cette fonctionnalité sera bientôt de retour dans une future mise à jour.\nMerci pour votre patience \uD83D\uDE4F")
                .setPositiveButton("Ok", null)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Firebase Analytics
        Bundle params = new Bundle();
        // The line number makes each line its own screen, e.g. "LigneActivity L3".
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "LigneActivity L" + this.ligneId);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * StopAdapter
     *
     * Adapter for populate list of stops with a ListView
     */
    public class StopAdapter extends BaseAdapter {
        Context context;
        List<Stop> stops;
        String lastName;

        /**
         * Keeps the list reference. A reload builds a new adapter instead of changing this one.
         */
        StopAdapter(Context context, List<Stop> stops) {
            this.context = context;
            this.stops = stops;
        }

        @Override
        public int getCount() {
            return this.stops.size();
        }

        @Override
        public Stop getItem(int position) {
            return this.stops.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since rows have no stable key here.
            return position;
        }

        @Override
        public boolean isEnabled (int position) {
            // Every row is clickable, including the start and end stops.
            return true;
        }

        /**
         * View-holder reuse: a row is inflated and its child views looked up only once, then
         * cached in the tag and reused when the row scrolls back into view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StopViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(this.context);
                convertView = inflater.inflate(R.layout.item_arrets, null);

                holder = new StopViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.arretTitle);
                holder.horairesView = (TextView) convertView.findViewById(R.id.horaires);
                holder.iconView = (ImageView) convertView.findViewById(R.id.arretIcon);

                convertView.setTag(holder);
            } else {
                // A recycled row still shows the previous stop's text and icon; every field is
                // overwritten below.
                holder = (StopViewHolder) convertView.getTag();
            }

            Stop stop = getItem(position);

            String type = stop.type;

            holder.titleView.setText(stop.name);

            this.lastName = stop.name;

            // The icon is looked up by full resource name built from the stop type, e.g. type
            // "arret_end" gives drawable ic_arret_end in the named package.
            String iconName = "fr.example.horairestrammontpellier:drawable/ic_" + type;
            int iconResourceID = getResources().getIdentifier(iconName, null, null);
            holder.iconView.setImageResource(iconResourceID);
            // Gray stays when the color is missing or parseColor rejects it.
            int icon_color = Color.GRAY;

            if (ligneColor != null) {
                try {
                    icon_color = Color.parseColor(ligneColor);
                } catch (IllegalArgumentException e) {
                }
            }

            // The tint recolors the icon in the line color.
            holder.iconView.setColorFilter(icon_color);

            // Format delays
            String formattedDelays = "";
            ArrayList<Integer> times = new ArrayList();

            // Without delays, the row shows "..." instead of times.
            if (stop.delays.size() > 0) {

                // Get all timings
                for (int i = 0; i < stop.delays.size(); i++) {
                    // Convert string into integer
                    int time = Integer.parseInt(((String) stop.delays.get(i)).split(" ")[0].trim());
                    // Sorting after each addition leaves the list ascending once the loop ends.
                    times.add(time);

                    // Sort timings ascending
                    Collections.sort(times);
                }

                // Format timings
                for (int i = 0; i < times.size(); i++) {
                    String stringTime;

                    // 1 minute reads "Proche", 0 reads "À quai", and other values read "N min".
                    // For example, [0, 4, 12] gives "À quai | 4 min | 12 min".
                    if (times.get(i) == 1) {
                        stringTime = "Proche";
                    } else if (times.get(i) == 0) {
                        stringTime = "À quai";
                    } else {
                        stringTime = times.get(i).toString() + " min";
                    }

                    formattedDelays += stringTime;

                    // Add bar (if not last item)
                    if (i+1 != times.size()) {
                        formattedDelays += " | ";
                    }

                }


            } else {
                formattedDelays += "...";
            }

            // Set timings
            holder.horairesView.setText(formattedDelays);
            convertView.setTag(holder);
            return convertView;
        }
    }

    /**
     * StopViewHolder
     *
     * Holder class for smooth ListView scrolling.
     *
     */
    static class StopViewHolder {
        TextView titleView;
        TextView horairesView;
        ImageView iconView;
    }

}
