/*
 * Binds a two-level expandable list from the bignerdranch library: parent rows show a
 * SubcategoryParentListItem title, and child rows show a SubcategoryChildListItem title. Child
 * clicks and parent expansions are forwarded to the PreviewAddPhotosFragment given to the
 * constructor, which must be non-null when those events arrive. A collapse is only passed to the
 * library, with a toast.
 */
package com.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.beans.expandablelistdetails.SubcategoryChildListItem;
import com.android.beans.expandablelistdetails.SubcategoryParentListItem;
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.zenbetec.eu.PreviewAddPhotosFragment;
import com.zenbetec.eu.R;

import java.util.List;

public class CategoryExpandableRecyclerAdapter extends ExpandableRecyclerAdapter<CategoryExpandableRecyclerAdapter.MyParentViewHolder, CategoryExpandableRecyclerAdapter.MyChildViewHolder>
{

    /**
     * Taken from the context's layout inflater service in the constructor and used for both the
     * parent and the child row layouts.
     */
    private LayoutInflater mInflater;
    Context context;
    PreviewAddPhotosFragment fragment;

    public class MyChildViewHolder extends ChildViewHolder
    {
        public TextView txtListChild;
        public LinearLayout mainlayoutofaddphotolist;

        public MyChildViewHolder(View itemView)
        {
            super(itemView);

            txtListChild = (TextView)itemView.findViewById(R.id.textView);
            mainlayoutofaddphotolist = (LinearLayout)itemView.findViewById(R.id.mainlayoutofaddphotolist);

        }
    }

    public class MyParentViewHolder extends ParentViewHolder {
        public TextView lblListHeader;
        public ImageView imIcon;

        public MyParentViewHolder(View itemView) {
            super(itemView);

            lblListHeader = (TextView) itemView
                    .findViewById(R.id.tv_allimages);
            imIcon = (ImageView) itemView.findViewById(R.id.im_all_folder);
        }


    }




    /**
     * The parent list goes to the library superclass, which builds the rows from it.
     */
    public CategoryExpandableRecyclerAdapter(Context context, List<ParentListItem> parentItemList, PreviewAddPhotosFragment fragment) {
        super(parentItemList);
        try {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.fragment = (PreviewAddPhotosFragment) fragment;



        } catch (ClassCastException e) {

            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public CategoryExpandableRecyclerAdapter.MyParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View parentView = mInflater.inflate(R.layout.popupparentview, parentViewGroup, false);
        return new MyParentViewHolder(parentView);
    }

    @Override
    public CategoryExpandableRecyclerAdapter.MyChildViewHolder onCreateChildViewHolder(ViewGroup parentViewGroup) {
        View childView = mInflater.inflate(R.layout.addphotoalbumlistinfater, parentViewGroup, false);
        return new MyChildViewHolder(childView);
    }

    @Override
    public void onBindParentViewHolder(MyParentViewHolder parentViewHolder, final int position, ParentListItem parentListItem)
    {
        // Assumes every parent is a SubcategoryParentListItem; any other ParentListItem type
        // throws ClassCastException here.
        SubcategoryParentListItem parentViewHoldergroups = (SubcategoryParentListItem)parentListItem;

        parentViewHolder.lblListHeader.setText(parentViewHoldergroups.mTitle);
    }

    @Override
    public void onBindChildViewHolder(final CategoryExpandableRecyclerAdapter.MyChildViewHolder childViewHolder, final int position, Object childListItem)
    {
        // Assumes every child is a SubcategoryChildListItem, for the same reason as the parent
        // cast.
        SubcategoryChildListItem  parentViewHolderchilds = (SubcategoryChildListItem)childListItem;

        childViewHolder.txtListChild.setText(parentViewHolderchilds.mTitle);

        // The fragment receives the row's current adapter position at click time.
        // notifyDataSetChanged then rebinds every row.
        childViewHolder.mainlayoutofaddphotolist.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Rows shift when a parent above expands or collapses, so the position bound with
                // the row can be stale. NO_POSITION means the row is being removed or is not yet
                // laid out, and the click is dropped.
                int currentPosition = childViewHolder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                fragment.onItemClickAdapter(v, currentPosition);
                notifyDataSetChanged();
            }
        });
    }



    @Override
    public void onParentListItemExpanded(int position) {
        fragment.onParentItemClickAdapter(position);
        Toast.makeText(context,"onParentListItemExpanded",Toast.LENGTH_SHORT).show();
        super.onParentListItemExpanded(position);
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        // Collapse goes straight to the library, and the fragment is not told.
        super.onParentListItemCollapsed(position);
        Toast.makeText(context,"onParentListItemCollapsed",Toast.LENGTH_SHORT).show();
    }
}
