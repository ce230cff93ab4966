/*
 * Shows each Organization in the base list as a checkbox row labelled with its name, checked when
 * its state is "1" and unchecked when it is "0". Toggling a checkbox flips the organization's
 * state between "0" and "1" and adds it to or removes it from a separate selection list, which
 * callers read through getOrList. The checkbox's view id is set to the row position so the
 * listener can find the item again.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elbevia.student.R;
import com.elbevia.student.util.Organization;

import java.util.ArrayList;
import java.util.List;

public class FormerOrganizationAdapter extends MyBaseAdapter {

	private ViewHolder holder = null;
	/**
	 * Organizations the user has checked through this adapter; items already at "1" when bound are
	 * not in here unless they are unchecked and checked again.
	 */
	private ArrayList<Organization> organization_list = new ArrayList<Organization>();

	public FormerOrganizationAdapter(Context context,
			List<? extends Object> list) {
		super(context, list);
	}
	public ArrayList<Organization> getOrList(){
		return organization_list;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		final Organization organization = (Organization) getList()
				.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.former_organization_item,
					null);
			convertView.setTag(holder);

			holder.Organization_btn = (CheckBox) convertView
					.findViewById(R.id.Organization_btn);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.Organization_btn.setText(organization.getName());
		// The listener reads this id back as the list index.
		holder.Organization_btn.setId(position);

		// getState must not be null here, since equals is called on it; only the strings "0" and
		// "1" are mapped to a check state.
		if (organization.getState().equals("0")) {
			holder.Organization_btn.setChecked(false);
		} else if (organization.getState().equals("1")) {
			holder.Organization_btn.setChecked(true);
		}
		holder.Organization_btn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Looks the item up by the checkbox id, which is the position set in
						// getView.
						Organization organ = (Organization) getList().get(buttonView.getId());

						// The state check makes each change apply once: checking an item already
						// at "1" or unchecking one at "0" does nothing, so repeated callbacks add
						// no duplicates to the selection list.
						if(organ.getState().equals("0"))
						{
							if(isChecked)
							{
								organ.setState("1");
								organization_list.add(organ);
							}
						}else if(organ.getState().equals("1"))
						{
							if(!isChecked)
							{
								organ.setState("0");
								organization_list.remove(organ);
							}
						}
					}
				});

		return convertView;
	}

	static class ViewHolder {
		public CheckBox Organization_btn;
	}
}
