/*
 * Shows contacts as the groups of an expandable list, with each contact's addresses as its
 * children, and tracks which addresses are selected. originalList holds every contact passed in.
 * continentList is what the list widget reads, and filterData rebuilds it. A filtered group is a
 * new ContectDTO whose address list is built from the AddressPojo objects reached through
 * originalList. syncCheckedCount then recomputes each shown group's checked count and flag from
 * its addresses' isSelected values. addremoveAddressToList toggles one address and keeps its
 * group's count in step, and getSelectedAddressList merges the shown selection into a caller's
 * list.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.beans.AddressPojo;
import com.android.beans.ContectDTO;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ContectDTO> continentList;
    private List<ContectDTO> originalList;

    public ExpandableListAdapter(Context context, List<ContectDTO> continentList) {
        this.context = context;
        // Both lists are fresh copies, so clearing continentList in filterData leaves originalList
        // and the caller's list intact.
        this.continentList = new ArrayList<ContectDTO>();
        this.continentList.addAll(continentList);
        this.originalList = new ArrayList<ContectDTO>();
        this.originalList.addAll(continentList);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Positions index continentList, the filtered view, so after filterData runs the same
        // position can name a different contact.
        List<AddressPojo> addressPojo = continentList.get(groupPosition).getListAddress();
        return addressPojo.get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final AddressPojo addressPojo = (AddressPojo) getChild(groupPosition, childPosition);
        // A recycled row still holds the previous address's text and toggle state, so the lines
        // below overwrite both on every bind.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.listitem_mycontects_address, null);
        }
        final TextView tv_Address = (TextView) convertView.findViewById(R.id.tv_Name);
        final ToggleButton buttonCHecked = (ToggleButton) convertView.findViewById(R.id.tb_address);
        LinearLayout parent_addres = (LinearLayout) convertView.findViewById(R.id.parent);
        String ele = addressPojo.getFormatedAddress();
        tv_Address.setText(ele);
        buttonCHecked.setChecked(addressPojo.isSelected());
        // The TextView's tag holds the row's ToggleButton, so code that has the TextView can reach
        // the toggle through getTag.
        tv_Address.setTag(buttonCHecked);

        return convertView;
    }

    /**
     * Flips the selected flag of address child_position in shown group position and mirrors the
     * new value on buttonCHecked. It then moves the group's checked count by one and sets the
     * group flag while the count is above zero. Example: a group with count 1 whose selected
     * address is toggled ends with the button unchecked, a count of 0 and the flag false. The
     * count stays correct only if it matched the selected addresses before the call, which
     * syncCheckedCount sets up after filtering.
     */
    public void addremoveAddressToList(final ToggleButton buttonCHecked, final ToggleButton buttonCHecked_header, int position,
            int child_position) {
        ContectDTO continent = continentList.get(position);
        boolean ischecked = continent.getListAddress().get(child_position).isSelected();
        continentList.get(position).getListAddress().get(child_position).setSelected(!ischecked);
        buttonCHecked.setChecked(!ischecked);
        // The button was just set to the new selection, so this branch follows whether the address
        // became selected.
        if (buttonCHecked.isChecked()) {
            continent.setIscheckedcount(continent.getIscheckedcount() + 1);
        } else {
            continent.setIscheckedcount(continent.getIscheckedcount() - 1);
        }
        if (continent.getIscheckedcount() > 0) {
            continent.setIschecked(true);
        } else {
            continent.setIschecked(false);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AddressPojo> addressPojo = continentList.get(groupPosition).getListAddress();
        return addressPojo.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return continentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return continentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ContectDTO continent = (ContectDTO) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.listitem_mycontects, null);
        }

        final TextView item = (TextView) convertView.findViewById(R.id.tv_Name);
        final ToggleButton buttonCHecked = (ToggleButton) convertView.findViewById(R.id.tb_Name);
        ImageView arrow_header_img = (ImageView) convertView.findViewById(R.id.group_header_arrow);
        RelativeLayout parent_Group = (RelativeLayout) convertView.findViewById(R.id.parent);
        // The header toggle is checked and shown only when the contact has at least one selected
        // address; INVISIBLE hides it but keeps its place in the layout.
        buttonCHecked.setChecked(continent.isIschecked());
        Log.i("continent.isIschecked()  ", "continent.isIschecked()  " + continent.isIschecked());
        // The arrow follows the expanded state and is set on every bind because group rows are
        // recycled.
        if (isExpanded) {
            arrow_header_img.setImageResource(R.drawable.icon_collapse);
        } else {
            arrow_header_img.setImageResource(R.drawable.icon_expand);
        }

        if (continent.isIschecked()) {
            buttonCHecked.setVisibility(View.VISIBLE);
        } else {
            buttonCHecked.setVisibility(View.INVISIBLE);
        }

        item.setText(continent.getName().trim());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Rebuilds continentList from originalList, using the query lowercased in the default locale
     * and trimmed, then redraws the list. An empty query restores every contact after recounting
     * selections. Otherwise a contact keeps each address whose formatted text contains the query,
     * or all of its addresses if its name contains the query. A contact left with no addresses is
     * dropped. Example: " Ber " becomes "ber"; contact Bert keeps both addresses, while contact
     * Ann keeps only the address containing Berlin.
     */
    @SuppressLint("DefaultLocale")
    public void filterData(String query) {
        query = query.toLowerCase().trim();
        Log.v("MyListAdapter", String.valueOf(continentList.size()));
        continentList.clear();
        if (query.isEmpty()) {
            for (ContectDTO cto : originalList) {
                syncCheckedCount(cto);
            }
            continentList.addAll(originalList);
        } else {
            for (ContectDTO cto : originalList) {
                List<AddressPojo> mAddressList = cto.getListAddress();
                List<AddressPojo> newList = new ArrayList<AddressPojo>();
                for (AddressPojo addressPojo : mAddressList) {
                    // The name test sits inside the address loop, so a contact with no addresses
                    // never appears under a non-empty query, even when its name matches.
                    if (addressPojo.getFormatedAddress().toLowerCase().trim().contains(query) || cto.getName().toLowerCase().contains(query)) {
                        newList.add(addressPojo);
                    }
                }
                if (newList.size() > 0) {
                    ContectDTO nContect = new ContectDTO(cto.getName(), cto.getNumber(), "", newList);
                    // The filtered group is a new object holding a subset, so its count covers
                    // only the selected addresses within that subset.
                    syncCheckedCount(nContect);
                    continentList.add(nContect);
                }
            }
        }
        Log.v("MyListAdapter", String.valueOf(continentList.size()));
        notifyDataSetChanged();

    }

    /**
     * Sets the group's checked count and flag from the selection of its addresses.
     */
    private void syncCheckedCount(ContectDTO contect) {
        int count = 0;
        for (AddressPojo addressPojo : contect.getListAddress()) {
            if (addressPojo.isSelected()) {
                count++;
            }
        }
        // The count is rebuilt from scratch and replaces whatever addremoveAddressToList had
        // accumulated on this object.
        contect.setIscheckedcount(count);
        contect.setIschecked(count > 0);
    }

    /**
     * Walks only the shown groups. A selected address is collected if listSelectedAddress has no
     * entry with an equal CONTACT_ID and equal id. An unselected address has its first such match
     * removed from listSelectedAddress. The collected addresses are then appended to
     * listSelectedAddress, which is changed in place and returned; if the argument is null, the
     * collected list is returned alone. Entries for addresses hidden by a filter are not touched.
     * Example: with argument [A], A shown unselected and B shown selected, the result is [B].
     */
    public List<AddressPojo> getSelectedAddressList(List<AddressPojo> listSelectedAddress) {
        List<AddressPojo> tempList = new ArrayList<AddressPojo>();
        for (int i = 0; i < continentList.size(); i++) {
            for (int j = 0; j < continentList.get(i).getListAddress().size(); j++) {
                AddressPojo addresspojo = continentList.get(i).getListAddress().get(j);
                if (addresspojo.isSelected()) {
                    // With a null or empty argument there is nothing to compare against, so each
                    // selected address is collected without a duplicate check.
                    if (listSelectedAddress != null && listSelectedAddress.size() > 0) {
                        boolean b_toadd = true;
                        for (int k = 0; k < listSelectedAddress.size(); k++) {
                            AddressPojo tAddresspojo = listSelectedAddress.get(k);
                            if (addresspojo.getCONTACT_ID().equals(tAddresspojo.getCONTACT_ID()) && addresspojo.getId() == tAddresspojo.getId()) {
                                b_toadd = false;
                            }
                        }
                        if (b_toadd) {
                            tempList.add(addresspojo);
                        }
                    } else {
                        tempList.add(addresspojo);
                    }
                } else {
                    // remove from list
                    if (listSelectedAddress != null && listSelectedAddress.size() > 0) {
                        for (int k = 0; k < listSelectedAddress.size(); k++) {
                            AddressPojo tAddresspojo = listSelectedAddress.get(k);
                            if (addresspojo.getCONTACT_ID().equals(tAddresspojo.getCONTACT_ID()) && addresspojo.getId() == tAddresspojo.getId()) {
                                listSelectedAddress.remove(k);
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (listSelectedAddress != null) {
            listSelectedAddress.addAll(tempList);
            return listSelectedAddress;
        } else {
            return tempList;
        }
    }
}
