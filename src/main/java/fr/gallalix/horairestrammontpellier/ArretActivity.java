/*
 * Shows one stop's screen: the stop name from the launching intent becomes the title, a list
 * layout is inflated into the container, and a button opens a single-choice dialog of line labels.
 * The loading dialog factory, the schedule repository and the analytics instance all come from
 * HorairesApplication, so that class must be the app's registered Application. The loading dialog
 * is shown in onCreate and again on each line pick, and is dismissed in onDestroy. onResume logs a
 * screen view that names the stop.
 */
package fr.gallalix.horairestrammontpellier;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import model.StopDatabase;

public class ArretActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Read from the "ARRET_NAME" extra; it stays null without extras, and onResume then logs the
     * screen as "ArretActivity null".
     */
    private String arretName;
    private ScheduleRepository scheduleRepository;
    public StopDatabase stopDatabase;
    private View listContainer;
    private AbsListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FirebaseAnalytics analytics;

    /**
     * Index of the chosen entry in ligneLabels, passed back as the checked item so a reopened
     * dialog shows the previous choice.
     */
    private int selectedIndex;
    private Button selectLigneButton;
    /**
     * Stays 0 until a line is picked in the dialog.
     */
    private int ligneId;
    private CharSequence[] ligneLabels;
    private ProgressDialog progressDialog;
    /**
     * Parallel to ligneLabels by index: the dialog shows ligneLabels[which] and parses
     * lignes.get(which). Both must hold the same entries in the same order, and each lignes entry
     * must be a decimal string for Integer.parseInt.
     */
    private ArrayList lignes;

    /**
     * The activity itself, kept in a final field so the anonymous listeners can build dialogs with
     * it.
     */
    final Context context = this;

    /**
     * Public with a single View parameter, so it can serve as a click handler; it closes this
     * screen.
     */
    public void onBackButton(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrets);

        stopDatabase = new StopDatabase(this.context);

        // SwipeRefreshLayout
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        /*
         * Sets up a SwipeRefreshLayout.OnRefreshListener that is invoked when the user
         * performs a swipe-to-refresh gesture.
         */
        this.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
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
        // HorairesApplication makes this dialog non-cancelable, so the back key cannot close it.
        this.progressDialog = application.createLoadingDialog(ArretActivity.this);

        // Without extras, the title keeps its layout text.
        if (extras != null) {
            this.arretName = extras.getString("ARRET_NAME");
            TextView arretTitle = (TextView) findViewById(R.id.titleArret);
            arretTitle.setText(arretName);
        }

        this.progressDialog.show();
        this.scheduleRepository = ((HorairesApplication) getApplicationContext()).scheduleRepository;

        HorairesApplication globalVariable = (HorairesApplication) getApplicationContext();
        this.analytics = globalVariable.analytics;

        // Inflated with no parent, so the root's XML layout attributes are ignored and addView
        // gives it the container's default layout params.
        this.listContainer = LayoutInflater.from(this).inflate(R.layout.directions_liste, null);
        this.listView = (AbsListView) listContainer.findViewById(android.R.id.list);
        container.addView(listContainer);

        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Swipe-to-refresh is enabled only at the very top of the list. For example, first
                // item 0 with its top at -12 disables it, so a downward swipe scrolls the list
                // instead. An empty list counts as top 0.
                int topRowVerticalPosition =
                        (listView == null || listView.getChildCount() == 0) ? 0 : listView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));
            }
        });

        this.ligneId = 0;
        this.selectedIndex = 0;
        this.selectLigneButton = (Button) findViewById(R.id.buttonSelectLigne);
        this.selectLigneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ArretActivity.this.context);

                builder.setTitle("Sélectionner une ligne");
                // selectedIndex marks which label is checked when the dialog opens.
                builder.setSingleChoiceItems(ligneLabels, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        ligneId = Integer.parseInt((String) lignes.get(which));
                        selectedIndex = which;
                        selectLigneButton.setText(ligneLabels[which]);
                        // Closes the chooser after the first tap, since a single-choice dialog
                        // otherwise stays open.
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

        // Dismissing here keeps the dialog window from outliving the activity.
        this.progressDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Firebase Analytics
        Bundle params = new Bundle();
        // Appending the stop name makes each stop report as its own screen.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ArretActivity " + this.arretName);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

}
