/*
 * Shows stored notifications as a list in a full-screen dialog. onCreateView reads them from
 * InternalDaoManager into NotificationAdapter, whose backing list is the fragment's notifications
 * list, filled in place by updateItems. The clear icon asks InternalDaoManager to clear the
 * notifications and closes the dialog, while the close icon only closes it. onAttach requires the
 * host activity to implement OnNotificationSelectedListener.
 */
package com.tordador.mrmapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;
import com.tordador.mrmapp.dao.internal.NotifyMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationListFragment extends DialogFragment {
	private OnNotificationSelectedListener listener;
	/**
	 * This is the same list object the adapter holds, so changes made through updateItems show up
	 * here too.
	 */
	private List<NotifyMsg> notifications;
	private ListView listView;
	private SharedPreferences preferences;
	private NotificationAdapter adapter;
	private ImageView clearSearchIV;
	private ImageView closeSearchIV;

	public static NotificationListFragment newInstance() {
		return new NotificationListFragment();
	}

	public NotificationListFragment() {
		// Required empty public constructor
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Try to cast the activity to our interface
			listener = (OnNotificationSelectedListener) activity;
		} catch (ClassCastException e) {
			// Otherwise throw a ClassCastException.
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_MRM_WithNavDrawer);
		this.preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_notification_list, container, false);
		assert view != null;
		listView = (ListView) view.findViewById(android.R.id.list);
		// A new list is made each time the view is built, so a rebuilt view starts without earlier
		// rows.
		this.notifications = new ArrayList<>();
		clearSearchIV = (ImageView) view.findViewById(R.id.clearSearchIV);
		closeSearchIV = (ImageView) view.findViewById(R.id.closeSearchIV);
		this.adapter = new NotificationAdapter(getActivity(), notifications);
		listView.setAdapter(this.adapter);
		// Notifications are read on the main thread while the view is built.
		adapter.updateItems(InternalDaoManager.getInstance().listNotifications());

		clearSearchIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast uses the application context, which stays valid after the dialog is
				// dismissed.
				InternalDaoManager.getInstance().clearNotifications();
				dismiss();
				Toast.makeText(MRMApp.getInstance().getApplicationContext(), "Notification cleared...", Toast.LENGTH_LONG).show();
			}
		});
		closeSearchIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.listener = null;
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnNotificationSelectedListener {
		public void onNotificationSelected(NotifyMsg notifyMsg);
	}

	private class NotificationAdapter extends ArrayAdapter<NotifyMsg> {

		private List<NotifyMsg> items = new ArrayList<>();
		private LayoutInflater inflater;
		private final Context context;
		/**
		 * Locale.US keeps month and day names in English whatever the device locale. getResources
		 * belongs to the fragment, so the adapter must be built while the fragment is attached.
		 */
		private SimpleDateFormat dateFormat = new SimpleDateFormat(getResources().getString(R.string.date_notification_format), Locale.US);

		public NotificationAdapter(Context context, List<NotifyMsg> items) {
			// The base class gets the same list, so its count always matches items.
			super(context, R.layout.v_notification_entry, items);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
			this.items = items;
		}

		private class NotificationViewHolder {
			public TextView lineText;
			public TextView titleText;
			public TextView descText;
			public TextView dateText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NotifyMsg data = items.get(position);

			// convertView is not reused: each call inflates a fresh row and fills a new holder.
			NotificationViewHolder holder = new NotificationViewHolder();
			View view = inflater.inflate(R.layout.v_notification_entry, parent, false);
			holder.lineText = (TextView) view.findViewById(R.id.lineTV);
			holder.titleText = (TextView) view.findViewById(R.id.titleTV);
			holder.descText = (TextView) view.findViewById(R.id.descTV);
			holder.dateText = (TextView) view.findViewById(R.id.msgDateTV);
			holder.lineText.setText(data.getHeader());
			holder.titleText.setText(data.getTitle());
			holder.descText.setText(data.getAlert());
			if (data.getGeneratedOn() != null) {
				// new Date reads getGeneratedOn as milliseconds since the epoch; a null value
				// hides the date view instead.
				holder.dateText.setText(dateFormat.format(new Date(data.getGeneratedOn())));
			} else {
				holder.dateText.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * Replaces the rows in place and refreshes the list. The clear icon is shown when the new
		 * list has entries, and an empty list leaves its visibility as it was.
		 */
		public void updateItems(List<NotifyMsg> list) {
			items.clear();
			items.addAll(list);
			// Uses the fragment's adapter field, which onCreateView sets before its first call
			// here.
			adapter.notifyDataSetChanged();
			if (clearSearchIV != null && list.size() > 0)
				clearSearchIV.setVisibility(View.VISIBLE);
		}

		private View.OnClickListener itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Casts the clicked view's tag to NotifyMsg, hands it to the host, then closes the
				// dialog.
				listener.onNotificationSelected((NotifyMsg) v.getTag());
				dismiss();
			}
		};

		private View.OnClickListener noOpClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		};


	}

}
