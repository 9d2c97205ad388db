/*
 * Builds the landing screen: an autocomplete station search, a horizontal list of stations picked
 * earlier, and a three-column grid of transport options. Picking a station, from the search or
 * from the list, leads to openAdvSearch. If the station has one line, its id is passed straight
 * through; if it has several, showRouteDialog first asks which line. openAdvSearch shows an
 * interstitial ad if one is ready and then starts AdvSearchActivity. onCreate sets up ads, then
 * the view model, then the binding that uses it, and fills options before the option listener
 * indexes into it.
 */
package com.tordador.mrmapp.activity.landing

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordador.mrmapp.MRMApp
import com.tordador.mrmapp.R
import com.tordador.mrmapp.activity.AdvSearchActivity
import com.tordador.mrmapp.activity.BaseActivity
import com.tordador.mrmapp.binding.LandingActivityBinding
import com.tordador.mrmapp.dao.Station
import com.tordador.mrmapp.fragment.StationListFragment
import com.tordador.mrmapp.ui.listener.RecyclerClickListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class LandingPageActivity: BaseActivity() {
    /**
     * Station matched from the search text; set back to null when the field is emptied.
     */
    private var selectedStation: Station? = null
    private lateinit var binding: LandingActivityBinding
    private lateinit var viewModel : LandingViewModel
    /**
     * Filled once by setupOptions. The grid adapter and the option click listener both index this
     * same list, so a tapped position maps straight to its entry.
     */
    private val options : ArrayList<NavOption> = ArrayList()
    /**
     * Set in initAds, which onCreate calls first, so showAdIfLoaded only works after onCreate has
     * run.
     */
    private lateinit var interstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initAds()

        // The view model must exist before binding.handler is set and before setupStationSearch,
        // whose click handler calls viewModel.addStation.
        viewModel = ViewModelProviders.of(this, LandingViewModel.LandingViewModelFactory(this)).get(LandingViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_landing_page)
        binding.handler = viewModel
        setupStationSearch()

        binding.selectedStationlist.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.selectedStationlist.adapter = viewModel.getAdapter()

        binding.selectedStationlist.addOnItemTouchListener(RecyclerClickListener(this, binding.selectedStationlist, object : RecyclerClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The adapter is backed by the view model's station items, so the tapped position
                // indexes that list directly.
                var s = viewModel.getStationItems()[position].station!!
                // trailing empty entries are dropped from the comma separated line ids
                var address = s.lineIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // More than one id means the station lies on several lines and the user picks one.
                // For example, "2,3" opens a dialog listing Central Line and Harbour Line.
                if(address.size > 1){
                    showRouteDialog(address, s, true);
                }else{
                    openAdvSearch(s, Integer.parseInt(address[0]), true)
                }
            }

            override fun onItemLongClick(view: View, position: Int) {

            }
        }))

        setupOptions()
        setupDrawer()
        binding.navIcon.setOnClickListener {
            showDrawer()
        }

        binding.options.addOnItemTouchListener(RecyclerClickListener(this, binding.selectedStationlist, object : RecyclerClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The label, not the position, is what onOptionSelected matches on.
                onOptionSelected(options[position].label)
            }

            override fun onItemLongClick(view: View, position: Int) {

            }
        }))


    }

    /**
     * The ad check runs before the station and flag checks, so an ad can appear even when no
     * search is opened. The extras "stnId" and "lineId" are what AdvSearchActivity receives.
     */
    private fun openAdvSearch(station: Station?, lineId: Int, openSearch : Boolean){
        showAdIfLoaded()
        if(station != null && openSearch) {
            val intent = Intent(this, AdvSearchActivity::class.java)
            // The !! throws if the station has no id; the id is narrowed to Int for the extra.
            intent.putExtra("stnId", station.id!!.toInt())
            intent.putExtra("lineId", lineId)
            startActivity(intent)
        }
    }

    /**
     * Names are built in the same order as address, so the dialog index `which` reads the matching
     * line id back from address.
     */
    private fun showRouteDialog(address: Array<String>, station: Station, openSearch : Boolean) {
        var routeNames = HashMap<Int, String>()
        routeNames.put(1, "Western Line")
        routeNames.put(2, "Central Line")
        routeNames.put(3, "Harbour Line")
        routeNames.put(4, "Trans-Harbour")
        routeNames.put(5, "Non-suburban")
        routeNames.put(6, "Shuttle")
        routeNames.put(7, "Mono Rail")
        routeNames.put(8, "Metro Rail")

        val names = ArrayList<String>()
        for(s in address){
            names.add(routeNames[s.toInt()].toString())
        }
        val dialogList = AlertDialog.Builder(this)
        dialogList.setTitle("Choose a route")
        dialogList.setItems(names.toTypedArray<CharSequence>()) { dialog, which -> openAdvSearch(station, Integer.parseInt(address[which]), openSearch) }
        // Not cancelable, so the dialog closes only when the user picks a route.
        dialogList.setCancelable(false)
        dialogList.show()
    }

    private fun setupStationSearch() {
        binding.cancelAction.visibility = View.GONE
        val stations = MRMApp.getInstance().stations
        val names = ArrayList<String>()
        for(station in stations){
            names.add(station.name)
        }
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        binding.stationlist.setAdapter(adapter)
        // The click position is only logged. The station is found by comparing the field text with
        // each name, ignoring case, and the first match wins.
        binding.stationlist.setOnItemClickListener { parent, view, position, id ->
            Log.d("selected", position.toString())
            for(s in stations) {
                if (!s.name.equals(binding.stationlist.getText().toString(), true)) {
                    continue
                }
                selectedStation = s
                // The station is added to the view model, which feeds the horizontal list, before
                // routing.
                viewModel.addStation(selectedStation)

                val address = selectedStation!!.lineIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if(address.size > 1){
                    showRouteDialog(address, selectedStation!!, true);
                }else{
                    openAdvSearch(selectedStation!!, Integer.parseInt(address[0]), true)
                }

                // Stops at the first matching station, so a repeated name never routes twice.
                return@setOnItemClickListener
            }
        }
        binding.stationlist.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Emptying the field clears the selection and hides the cancel button; any text
                // shows the button.
                if (TextUtils.isEmpty(binding.stationlist.getText())) {
                    selectedStation = null
                    binding.cancelAction.visibility = View.GONE
                } else {
                    binding.cancelAction.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        binding.cancelAction.setOnClickListener {
            // Setting empty text fires afterTextChanged, which resets selectedStation and hides
            // this button.
            binding.stationlist.setText("")
        }
    }

    private fun initAds(){
        MobileAds.initialize(this, getString(R.string.admob_app_id))

        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstitial_ad_unit)
        interstitialAd.loadAd(AdRequest.Builder().build())

        // The next ad is requested after each close, so a later call to showAdIfLoaded can find
        // one ready.
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
        }

    }

    fun onOptionSelected(option : String){
        // Only the local, metro and mono labels open the station list; every other option shows a
        // toast. The labels come from the same string resources setupOptions used, compared
        // ignoring case, so they match.
        if(option.equals(getString(R.string.txt_mumbai_local), true) || option.equals(getString(R.string.txt_mumbai_metro), true) || option.equals(getString(R.string.txt_mumbai_mono),true)) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Any dialog already tagged "station_list" is removed in the same transaction, so only
            // one is shown. Adding to the back stack lets Back undo the transaction.
            val prev = getSupportFragmentManager().findFragmentByTag("station_list")
            if (prev != null) {
                fragmentTransaction.remove(prev)
            }
            fragmentTransaction.addToBackStack(null)
            StationListFragment.newInstanceForOption(0, true, option).show(fragmentTransaction, "station_list")
        }else{
            Toast.makeText(this,"Coming Soon...",Toast.LENGTH_LONG).show()
        }
    }

    private fun showAdIfLoaded(){
        // If no ad is ready, nothing is shown and the caller goes on without waiting.
        if(interstitialAd.isLoaded){
            interstitialAd.show()
        }
    }

    private fun setupOptions() {
        // Three columns hold the nine options below as three rows.
        binding.options.layoutManager = GridLayoutManager(this, 3)

        options.add(NavOption(getString(R.string.txt_mumbai_local), R.drawable.ic_local))
        options.add(NavOption(getString(R.string.txt_mumbai_metro), R.drawable.ic_metro))
        options.add(NavOption(getString(R.string.txt_mumbai_mono), R.drawable.ic_monorail))
        options.add(NavOption(getString(R.string.txt_mumbai_auto), R.drawable.ic_auto))
        options.add(NavOption(getString(R.string.txt_mumbai_taxi), R.drawable.ic_taxi))
        options.add(NavOption(getString(R.string.txt_mumbai_fery), R.drawable.ic_fery))
        options.add(NavOption(getString(R.string.txt_mumbai_bus), R.drawable.ic_bus))
        options.add(NavOption(getString(R.string.txt_mumbai_out_bus), R.drawable.ic_bus_copy))
        options.add(NavOption(getString(R.string.txt_mumbai_luxury_bus), R.drawable.ic_bus_luxury))

        binding.options.adapter = NavOptionAdapter(options)
    }
}
