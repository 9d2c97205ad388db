/*
 * Runs the launch screen. It first asks the Play update service whether an immediate update is
 * offered and, if so, hands control to that flow; otherwise it waits until the app cache reports
 * loaded and then routes the user. Routing sends a user without the terms flag to the terms
 * screen, a user whose help flag is "no" to a six-page intro pager, and everyone else to the
 * landing page. Update outcomes come back through the install listener and onActivityResult, which
 * either repeat the check or resume the wait. The listener is registered in onCreate before the
 * first check and removed in onDestroy.
 */
package com.tordador.mrmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.activity.landing.LandingPageActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class StartActivity extends AppCompatActivity {

    /**
     * Set only in routeNext when the intro is shown, so it is null until then.
     */
    ViewPager pager;
    /**
     * Created in onCreate; the check, the listener and the completion step all use this one
     * instance, so it must exist before checkForUpdate runs.
     */
    AppUpdateManager appUpdateManager;
    private IntroPagerAdapter pagerAdapter;

    InstallStateUpdatedListener installListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            switch (state.installStatus()) {
                case InstallStatus.DOWNLOADED:
                    // Applies the downloaded update 1500 ms later, through a handler on the thread
                    // that delivers this callback, rather than at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appUpdateManager.completeUpdate();
                        }
                    }, 1500);
                    break;
                // Downloading and pending states need no action here; the listener waits for the
                // next state.
                case InstallStatus.DOWNLOADING:
                    break;
                case InstallStatus.INSTALLED:
                    waitForInit();
                    break;
                case InstallStatus.FAILED:
                // A failed or cancelled install goes back to a fresh availability check, which
                // either offers the update again or goes on to routing.
                case InstallStatus.CANCELED:
                    checkForUpdate();
                    break;
                case InstallStatus.PENDING:
                    break;
            }
        }
    };

    /**
     * Polls MRMApp.cacheLoaded every 500 ms, starting 500 ms after the call, and calls routeNext
     * once it is true, with no limit on attempts. For example, if the cache finishes at 1.2 s,
     * checks run at 0.5, 1.0 and 1.5 s, and routing happens at 1.5 s.
     */
    private void waitForInit() {
        final Handler taskHandler = new Handler();
        taskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MRMApp.cacheLoaded) {
                    routeNext();
                } else {
                    taskHandler.postDelayed(this, 500);
                }
            }
        }, 500);
    }

    private void routeNext() {
        // Only the exact value "yes" counts as read, so a missing or different value sends the
        // user to the terms screen.
        if ("yes".equals(MRMApp.getPreference("tos_read"))) {
            // Only the exact value "no" shows the intro, so a missing help flag skips the intro
            // and goes to the landing page.
            if ("no".equals(MRMApp.getPreference("help_read"))) {
                // The pager is built only when the intro is needed. The activity stays open, and
                // the last intro page finishes it.
                pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
                pager = findViewById(R.id.pager);
                pager.setAdapter(pagerAdapter);
                pager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With COUNT at 6 the last index is 5, so a click advances from pages 0 to
                        // 4 and does nothing on page 5.
                        if (pager.getCurrentItem() < (IntroPagerAdapter.COUNT - 1)) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        }
                    }
                });
            } else {
                //launch the landing page
                Intent mainIntent = new Intent(StartActivity.this, LandingPageActivity.class);
                startActivity(mainIntent);
                // As in the terms branch, the start screen is finished, so Back does not return to it.
                finish();
            }

        } else {
            Intent tosIntent = new Intent(StartActivity.this, TSActivity.class);
            startActivity(tosIntent);
            // Finishing here means that approving the terms starts a new StartActivity instead of
            // returning to this one.
            finish();
        }
    }

    /**
     * If an immediate update is available and allowed, this starts its flow, and the result comes
     * back in onActivityResult with code 12. Otherwise, or when the check or the flow fails, it goes
     * on to routing.
     */
    private void checkForUpdate() {
        // Returns a task that you use to check for an update.
        final Task<AppUpdateInfo> appUpdateInfo = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfo.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo result) {
                boolean updateAvail = (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE);
                boolean updateAllowed = result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);

                if (updateAvail && updateAllowed) {
                    try {
                        // The update UI takes over and routing does not start here; it resumes
                        // through the install listener or, on a non-OK result, through
                        // onActivityResult.
                        appUpdateManager.startUpdateFlowForResult(result,
                                AppUpdateType.IMMEDIATE,
                                StartActivity.this,
                                12);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        // A flow that cannot start goes on to routing, as when no update is offered.
                        waitForInit();
                    }
                } else {
                    waitForInit();
                }
            }
        });

        // A failed availability query is treated as no update, so the launch goes on to routing.
        appUpdateInfo.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                waitForInit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12, the code checkForUpdate uses, is handled, and a RESULT_OK result
        // needs no action here.
        switch(requestCode) {
            case 12:
                // Any non-OK code repeats the check, so the update is offered again while it stays
                // available and allowed.
                if (resultCode != RESULT_OK) {
                    Log.d("result", "Update flow failed! Result code: " + resultCode);
                    checkForUpdate();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_start);

        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Before starting an update, register a listener for updates.
        appUpdateManager.registerListener(installListener);

        TextView tv = findViewById(R.id.versionTV);
        tv.setText("version " + MRMApp.versionName);

        // Called last, so the listener and the layout exist before any callback can route or touch
        // views.
        checkForUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops install events from reaching this activity after it is destroyed.
        appUpdateManager.unregisterListener(installListener);
    }

    /**
     * Supplies the six intro pages. Position p holds section p + 1, so positions 0 to 5 map to
     * sections 1 to 6.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {
        public final static int COUNT = 6;

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return IntroFragment.newInstance(pos + 1);
        }

        @Override
        public int getCount() {
            return COUNT;
        }
    }

    /**
     * One intro page. Its section number travels in the arguments bundle and is read back in
     * onCreateView.
     */
    public static class IntroFragment extends Fragment {
        private int sectionNumber;

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static IntroFragment newInstance(int sectionNumber) {
            IntroFragment fragment = new IntroFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment

            View rootView = inflater.inflate(R.layout.f_first_run, container, false);
            // Read from the arguments set in newInstance each time the view is created; a missing
            // key yields 0.
            sectionNumber = getArguments().getInt("section_number");
            // Section 0 leaves the layout with no image.
            if (sectionNumber != 0) {

                ImageView imgv = rootView.findViewById(R.id.help_screen);
                // Stays 0 for any section outside 1 to 6, and the check below then leaves the
                // image unset.
                int img = 0;
                switch (sectionNumber) {
                    case 1:
                        img = R.drawable.intro_1;
                        break;
                    case 2:
                        img = R.drawable.intro_2;
                        break;
                    case 3:
                        img = R.drawable.intro_3;
                        break;
                    case 4:
                        img = R.drawable.intro_4;
                        break;
                    case 5:
                        img = R.drawable.intro_5;
                        break;
                    // Only the last page gets the Start text and the click handlers. The button
                    // and the image both set help_read to "yes", which makes routeNext skip the
                    // intro next time, then open the landing page and finish the host activity.
                    case 6: {
                        img = R.drawable.intro_6;
                        Button buttonStart = rootView.findViewById(R.id.button);
                        buttonStart.setText("Start");
                        buttonStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MRMApp.setPreference("help_read", "yes");
                                Intent mainIntent = new Intent(getActivity(), LandingPageActivity.class);
                                startActivity(mainIntent);
                                getActivity().finish();
                            }
                        });
                        imgv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MRMApp.setPreference("help_read", "yes");
                                Intent mainIntent = new Intent(getActivity(), LandingPageActivity.class);
                                startActivity(mainIntent);
                                getActivity().finish();
                            }
                        });
                    }
                }
                if (img > 0) {
                    imgv.setImageResource(img);
                }
            }
            return rootView;
        }
    }
}
